/*
 * Runs GameManager through its lifecycle and its first scenes, with GameHarness holding the loop
 * thread paused so each test steps the scene manager by hand. The tests check the window flags,
 * that the logo intro closes by itself, the title's taps and back key, and that a scene change
 * made on another thread waits for a draw already under way. They also check that completed levels
 * and the sound setting are read back by a new activity, and that pause, resume and destroy stop,
 * restart and end the loop thread.
 */
package com.pelmefen.steelarmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.pelmefen.steelarmor.scenes.IScene;
import com.pelmefen.steelarmor.scenes.introMain.IntroMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameManagerTest {
    private GameHarness game;

    @Before
    public void start() {
        game = new GameHarness();
    }

    @After
    public void finish() {
        // Two tests destroy the activity themselves, so the teardown checks first and does not
        // destroy it a second time.
        if (!game.activity.isDestroyed())
            game.finish();
    }

    @Test
    public void startOpensFullScreenAndPlaysTheLogoIntroIntoTheTitle() {
        // The window attributes are read after setup, so both flags must already be set while the
        // activity is created.
        int flags = game.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ScenesManager.SCENE_INTRO_LOGO, game.scene());

        // Five explosions hit the gamepad before the intro closes by itself.
        game.step(150);
        assertEquals(ScenesManager.SCENE_INTRO_LOGO, game.scene());
        // After 400 updates in all, the intro has handed over to the title scene with no input.
        game.step(250);
        assertEquals(ScenesManager.SCENE_INTRO_MAIN, game.scene());
    }

    @Test
    public void titleTapsLeadToLevelsOrSettingsAndBackLeavesTheApp() {
        game.scenes.setScene(ScenesManager.SCENE_INTRO_MAIN);
        game.settle();
        // Touches are in game units, which the harness multiplies by 3 into screen pixels, so x
        // 256 lands near the right edge of the 800-pixel screen and (133, 75) lands near its
        // middle.
        game.tap(256, 10);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_SETTINGS, game.scene());

        game.scenes.setScene(ScenesManager.SCENE_INTRO_MAIN);
        game.settle();
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());

        game.scenes.setScene(ScenesManager.SCENE_INTRO_MAIN);
        game.settle();
        assertFalse(game.activity.isFinishing());
        game.back();
        // Back on the title ends the activity instead of opening another scene.
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void aSceneChangeOnTheLoopThreadWaitsForTheScreenToBeDrawn() throws Exception {
        // The latch opens as soon as redraw has begun, so the other thread changes the scene
        // during redraw's 300 ms sleep.
        CountDownLatch drawing = new CountDownLatch(1);
        boolean[] drawn = {false}, destroyedWhileDrawing = {false};
        // The title scene records in destroy whether redraw had finished, so the test can tell
        // whether the scene was torn down under the drawing.
        IScene title = new IntroMain(game.scenes) {
            @Override
            public void redraw(Canvas canvas) {
                drawing.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                super.redraw(canvas);
                drawn[0] = true;
            }

            @Override
            public void destroy() {
                destroyedWhileDrawing[0] = !drawn[0];
            }
        };
        // The scene is written straight into the private field, so this subclass, with its hooks,
        // is the one that gets drawn and then replaced.
        Field scene = ScenesManager.class.getDeclaredField("scene");
        scene.setAccessible(true);
        scene.set(game.scenes, title);

        // This thread acts as the loop thread: it waits for the draw to begin and then asks for a
        // scene change.
        Thread loop = new Thread(() -> {
            try {
                drawing.await();
            } catch (InterruptedException e) {
                return;
            }
            game.scenes.setScene(ScenesManager.SCENE_MENU_SETTINGS);
        });
        loop.start();
        // The draw runs on the test thread and holds redraw for 300 ms. The assertion below passes
        // only if setScene waits for that draw to end before it destroys the old scene.
        game.draw();
        loop.join();
        assertFalse(destroyedWhileDrawing[0]);
        assertEquals(ScenesManager.SCENE_MENU_SETTINGS, game.scene());
    }

    @Test
    public void completedLevelsAndSoundSettingSurviveARestart() {
        // Completing levels 0 and 1 opens level 2 and moves the current level on to it, which is
        // what the second activity must read back.
        game.scenes.settingsManager.setLevelUnlocked(0);
        game.scenes.settingsManager.setLevelUnlocked(1);
        game.scenes.setScene(ScenesManager.SCENE_MENU_SETTINGS);
        game.settle();
        // This spot in the settings menu turns the sound off.
        game.tap(77, 69);
        // The first activity ends before the second is built, so the second can only see what the
        // first saved.
        game.finish();

        GameHarness again = new GameHarness();
        try {
            assertTrue(again.scenes.settingsManager.completedLevels[1]);
            assertFalse(again.scenes.settingsManager.completedLevels[2]);
            assertEquals(2, again.scenes.settingsManager.currentLevel);
            assertFalse(again.scenes.settingsManager.soundsEnabled);
            assertFalse(again.scenes.soundsManager.getEnabled());
        } finally {
            again.finish();
        }
    }

    @Test
    public void pauseStopsTheLoopResumeRestartsItDestroyEndsIt() throws Exception {
        View gameView = game.activity.findViewById(R.id.gameView);
        // The loop thread is read before the activity is destroyed, so the test can still join it
        // afterwards.
        Thread loop = (Thread) GameHarness.field(game.activity, "thread");

        // The loop is paused at this point, so if no invalidation arrives over six sleep periods,
        // with the main looper drained, nothing is redrawing.
        shadowOf(gameView).clearWasInvalidated();
        Thread.sleep(6 * GameManager.SLEEP_TIME);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(gameView).wasInvalidated());

        // After resume, the loop has to invalidate the game view within the same wait.
        game.controller.resume();
        Thread.sleep(6 * GameManager.SLEEP_TIME);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(gameView).wasInvalidated());

        game.controller.pause();
        game.finish();
        // The test waits at most one second for the loop to end after destroy, and then checks
        // that it has ended.
        loop.join(1000);
        assertFalse(loop.isAlive());
    }
}
