/*
 * Keeps the player's progress and options in the activity's private SharedPreferences: one boolean
 * per level under keys "level0" to "level23", plus a sound flag. The constructor loads these,
 * works out tank unlocks from the highest completed level, and then selects the latest open level
 * and tank. setLevelUnlocked and resetSavedLevels repeat the same order after changing
 * completions: recompute tanks, save, reselect. isMobile comes from checking a WebView user-agent
 * string for "Mobile".
 */
package com.pelmefen.steelarmor.misc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

public class SettingsManager {
    public final int LEVELS_COUNT = 24;
    public final int TANKS_COUNT = 4;
    /**
     * Tank i unlocks once the highest completed level index reaches TANKS_UNLOCK[i]; a highest
     * index of 8 unlocks tanks 0, 1 and 2 but not tank 3.
     */
    public final int[] TANKS_UNLOCK = new int[]{0, 4, 8, 16};
    public boolean soundsEnabled, isMobile;
    public int currentLevel = 0, selectedTank;
    
    public boolean[] unlockedTanks, completedLevels;
    
    private SharedPreferences sharedPreferences;


    public SettingsManager(Activity activity){
        sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        
        unlockedTanks = new boolean[TANKS_COUNT];
        completedLevels = new boolean[LEVELS_COUNT];
        for(int i = 0; i < LEVELS_COUNT; i++)
            completedLevels[i] = sharedPreferences.getBoolean("level" + i, false);
        checkTankUnlocked();
        setLastAvailableLevel();
        soundsEnabled = sharedPreferences.getBoolean("soundsEnabled", true);
        
        WebView webView = new WebView(activity);
        String userAgent = webView.getSettings().getUserAgentString();
        isMobile = userAgent.contains("Mobile");
    }
    
    
    public boolean isLevelUnlocked(int level){
        // Level 0 is always open, and any other level opens once the one before it is completed,
        // so level 5 needs completedLevels[4]; level must lie in 0..23.
        return level == 0 || completedLevels[level - 1];
    }

    private void checkTankUnlocked(){
        // Starts at 0 even with nothing completed, so tank 0 (threshold 0) is always unlocked.
        int lastCompletedLevelNumber = 0;
        for(int i = 0; i < LEVELS_COUNT; i++)
            if(completedLevels[i])
                lastCompletedLevelNumber = i;
        for(int i = 0; i < TANKS_COUNT; i++)
            unlockedTanks[i] = TANKS_UNLOCK[i] <= lastCompletedLevelNumber;
    }

    public boolean resetAllowed(){
        return completedLevels[0];
    }

    public void resetSavedLevels(){
        for(int i = 0; i < completedLevels.length; i++)
            completedLevels[i] = false;
        // Tanks are recomputed before the reselect, which picks the highest unlocked tank.
        checkTankUnlocked();
        saveState();
        setLastAvailableLevel();
    }

    public void saveState(){
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        for(int i = 0; i < LEVELS_COUNT; i++)
            sharedPreferencesEditor.putBoolean("level" + i, completedLevels[i]);
        sharedPreferencesEditor.putBoolean("soundsEnabled", soundsEnabled);
        sharedPreferencesEditor.commit();
    }

    public void setLevelUnlocked(int level){
        // The guard makes a repeat completion a no-op, so it neither rewrites the preferences nor
        // resets the current level and tank.
        if(!completedLevels[level]){
            completedLevels[level] = true;
            checkTankUnlocked();

            saveState();
            
            setLastAvailableLevel();
        }
    }

    private void setLastAvailableLevel(){
        currentLevel = 0;
        for(int i = 0; i < LEVELS_COUNT; i++)
            if(isLevelUnlocked(i))
                currentLevel = i;
        selectedTank = 0;
        for(int i = 0; i < TANKS_COUNT; i++)
            if(unlockedTanks[i])
                selectedTank = i;
    }

    public int getCurrentChapter(){
        // Four levels per chapter, so level 9 is in chapter 2.
        return currentLevel / 4;
    }
}
