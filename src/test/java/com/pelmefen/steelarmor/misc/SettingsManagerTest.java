/*
 * Checks SettingsManager's rules for level and tank unlocking and for reset. Each manager is built
 * on a fresh Robolectric activity, and the reset test builds a second manager on the same activity
 * to show that the cleared state was saved and not only held in memory.
 */
package com.pelmefen.steelarmor.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity. A second
     * SettingsManager on that activity reads back what the first one wrote.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void completingALevelOpensTheNextAndMovesCurrentLevelOn() {
        SettingsManager settings = new SettingsManager(activity);
        // On a fresh install only level 0 is open, and reset is refused because nothing is
        // completed.
        assertTrue(settings.isLevelUnlocked(0));
        assertFalse(settings.isLevelUnlocked(1));
        assertFalse(settings.resetAllowed());

        // Levels are counted from 0: completing level 0 opens level 1 and makes it the current
        // one, while level 2 stays locked.
        settings.setLevelUnlocked(0);
        assertTrue(settings.isLevelUnlocked(1));
        assertFalse(settings.isLevelUnlocked(2));
        assertEquals(1, settings.currentLevel);

        // Completing it again leaves a level chosen in the menu as it is.
        settings.currentLevel = 0;
        // Completing a level again leaves currentLevel where it is, so a level picked again in the
        // menu stays picked.
        settings.setLevelUnlocked(0);
        assertEquals(0, settings.currentLevel);
    }

    @Test
    public void tanksUnlockByTheHighestCompletedLevel() {
        SettingsManager settings = new SettingsManager(activity);
        // Completing level index 3 unlocks no tank yet, while index 4 unlocks the second tank and
        // selects it.
        settings.setLevelUnlocked(3);
        assertArrayEquals(new boolean[]{true, false, false, false}, settings.unlockedTanks);
        settings.setLevelUnlocked(4);
        assertArrayEquals(new boolean[]{true, true, false, false}, settings.unlockedTanks);
        assertEquals(1, settings.selectedTank);
        settings.setLevelUnlocked(8);
        settings.setLevelUnlocked(16);
        // After indexes 8 and 16 are also completed, all four tanks are open and the last one is
        // selected.
        assertArrayEquals(new boolean[]{true, true, true, true}, settings.unlockedTanks);
        assertEquals(3, settings.selectedTank);
    }

    @Test
    public void resetClearsTheSavedLevels() {
        SettingsManager settings = new SettingsManager(activity);
        settings.setLevelUnlocked(0);
        settings.setLevelUnlocked(1);
        // Reset becomes allowed once at least one level is completed.
        assertTrue(settings.resetAllowed());

        settings.resetSavedLevels();
        assertFalse(settings.resetAllowed());
        // A new manager on the same activity shows that the reset was written to storage.
        SettingsManager reloaded = new SettingsManager(activity);
        assertFalse(reloaded.completedLevels[0]);
        assertFalse(reloaded.completedLevels[1]);
        assertEquals(0, reloaded.currentLevel);
    }

    @Test
    public void resetLocksTheTanksAgainAndGoesBackToTheFirstLevel() {
        SettingsManager settings = new SettingsManager(activity);
        // Completing levels 0 to 4 unlocks and selects tank 1, so the reset has something to take
        // back.
        for (int level = 0; level <= 4; level++)
            settings.setLevelUnlocked(level);
        assertEquals(1, settings.selectedTank);

        settings.resetSavedLevels();
        // Reset locks tanks 1 to 3 again and puts both the selected tank and the current level
        // back to 0.
        assertArrayEquals(new boolean[]{true, false, false, false}, settings.unlockedTanks);
        assertEquals(0, settings.selectedTank);
        assertEquals(0, settings.currentLevel);
    }
}
