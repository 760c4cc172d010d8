/*
 * Drives the menu scenes with taps, drags and the back key, in game units through GameHarness.
 * open() jumps straight to a scene and then steps through its opening, so each test starts from a
 * menu that is ready for input. The settings field is the running ScenesManager's own
 * SettingsManager, so any change made to it before open() is what the menus read. The tests cover
 * chapters and locked levels, locked and unlocked tanks, the story pages that come before the
 * first level only, the settings menu's sound toggle, hold to reset and about page, and where the
 * title screen draws the line between a tap and a swipe.
 */
package com.pelmefen.steelarmor.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameHarness;
import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {
    private GameHarness game;
    private SettingsManager settings;

    @Before
    public void start() {
        game = new GameHarness();
        settings = game.scenes.settingsManager;
    }

    @After
    public void finish() {
        game.finish();
    }

    /**
     * settle() runs 40 updates, which covers closing the scene that was showing and opening the
     * new one.
     */
    private void open(int sceneCode) {
        game.scenes.setScene(sceneCode);
        game.settle();
    }

    /**
     * A drag sends down, a move to the midpoint, a move to the end and up, all on row y, so the
     * scene sees one continuous motion.
     */
    private void swipe(int fromX, int toX, int y) {
        game.touch(MotionEvent.ACTION_DOWN, fromX, y);
        game.touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        game.touch(MotionEvent.ACTION_MOVE, toX, y);
        game.touch(MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void levelMenuChangesChapterAndOpensOnlyUnlockedLevels() {
        // Completing levels 0 to 4 opens levels up to index 5. currentLevel is set back to 0
        // because each completion moves it on.
        for (int level = 0; level < 5; level++)
            settings.setLevelUnlocked(level);
        settings.currentLevel = 0;
        open(ScenesManager.SCENE_MENU_LEVELS);

        game.tap(198, 75);                          // right arrow: chapter 2, levels 5 to 8
        game.settle();
        game.tap(150, 105);                         // level 8 is locked
        game.settle();
        // A tap on a locked level keeps the level menu open and leaves the chosen level unchanged.
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());
        assertEquals(0, settings.currentLevel);

        swipe(110, 170, 45);                        // a drag is no tap: back to chapter 1
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());
        game.tap(150, 45);                          // level 2
        game.settle();
        // Level 2 has index 1, and choosing a level goes on to the tank menu.
        assertEquals(1, settings.currentLevel);
        assertEquals(ScenesManager.SCENE_MENU_TANKS, game.scene());

        open(ScenesManager.SCENE_MENU_LEVELS);
        // Back from the level menu returns to the title screen.
        game.back();
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_MAIN, game.scene());
    }

    @Test
    public void levelMenuTakesATapOnTheLowerHalfOfTheFirstButtonAsLevelOne() {
        open(ScenesManager.SCENE_MENU_LEVELS);
        // On a fresh settings manager only level one is open, and a tap this low on its button
        // still picks index 0.
        game.tap(110, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_TANKS, game.scene());
        assertEquals(0, settings.currentLevel);
    }

    @Test
    public void tankMenuIgnoresLockedTanksAndPicksUnlockedOnes() {
        open(ScenesManager.SCENE_MENU_TANKS);
        game.tap(198, 75);                          // right arrow: tank 2, locked
        game.settle();
        // A tap on a locked tank keeps the tank menu open.
        game.tap(133, 70);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_TANKS, game.scene());

        settings.setLevelUnlocked(4);               // level 5 completed unlocks tank 2
        // Completing level 4 selects the newly unlocked tank, so selectedTank is set back to 0
        // here to show that the pick really comes from the menu.
        settings.selectedTank = 0;
        open(ScenesManager.SCENE_MENU_TANKS);
        // Dragging right to left moves to the next tank, which the right arrow also does.
        swipe(170, 110, 70);
        game.settle();
        game.tap(133, 70);
        game.settle();
        assertEquals(1, settings.selectedTank);
        // Picking a tank opens the briefing scene.
        assertEquals(ScenesManager.SCENE_INTRO_WELCOME, game.scene());

        open(ScenesManager.SCENE_MENU_TANKS);
        game.tap(12, 138);                          // back button
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());
    }

    @Test
    public void briefingShowsTwoStoryPagesBeforeTheFirstLevelOnly() {
        settings.currentLevel = 0;
        open(ScenesManager.SCENE_INTRO_WELCOME);
        // Before the first level, the first two taps turn the two story pages with no settle
        // between them, and the game starts only on the third tap.
        game.tap(133, 75);
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_WELCOME, game.scene());
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_GAME, game.scene());

        settings.currentLevel = 1;
        open(ScenesManager.SCENE_INTRO_WELCOME);
        // For any other level a single tap starts the game.
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_GAME, game.scene());

        open(ScenesManager.SCENE_INTRO_WELCOME);
        // Back from the briefing returns to the tank menu.
        game.back();
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_TANKS, game.scene());
    }

    @Test
    public void settingsToggleSoundHoldToResetAndShowAbout() {
        settings.setLevelUnlocked(0);
        open(ScenesManager.SCENE_MENU_SETTINGS);

        game.tap(77, 69);                           // sound off, saved
        assertFalse(game.scenes.soundsManager.getEnabled());
        // getBoolean falls back to true here, so reading false proves the setting was written.
        assertFalse(game.activity.getPreferences(Context.MODE_PRIVATE).getBoolean("soundsEnabled", true));

        game.touch(MotionEvent.ACTION_DOWN, 127, 69);   // a short hold resets nothing
        // A hold of 100 updates followed by release leaves the completed levels as they were.
        game.step(100);
        game.touch(MotionEvent.ACTION_UP, 127, 69);
        game.step(100);
        assertTrue(settings.completedLevels[0]);

        game.touch(MotionEvent.ACTION_DOWN, 127, 69);   // about six seconds of holding reset
        // 6000 / SLEEP_TIME updates make about six seconds of loop time with the finger held down,
        // which is long enough to reset.
        game.step(6000 / GameManager.SLEEP_TIME);
        game.touch(MotionEvent.ACTION_UP, 127, 69);
        assertFalse(settings.completedLevels[0]);
        // The default of true once again proves the saved level entry was cleared, not just left
        // unread.
        assertFalse(game.activity.getPreferences(Context.MODE_PRIVATE).getBoolean("level0", true));

        // This spot opens the about page, and a tap anywhere on it returns to the settings menu.
        game.tap(177, 69);
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_ABOUT, game.scene());
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_SETTINGS, game.scene());
    }

    @Test
    public void titleTakesShortMovesAsTapsAndLongerOnesAsSwipes() {
        open(ScenesManager.SCENE_INTRO_MAIN);
        // A 30-unit drag counts as a swipe and opens nothing. An 8-unit drag ending in the middle
        // counts as a tap and opens the level menu.
        swipe(100, 130, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_MAIN, game.scene());
        swipe(100, 108, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());
    }
}
