package com.pelmefen.steelarmor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.scenes.game.Game;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Test helper: starts GameManager as Android does, pauses its loop so a test steps
 * ScenesManager.update() itself, and gives input as a player does (touches in game units on the
 * root layout, the back key through the activity).
 */
public class GameHarness {
    /**
     * Built once per harness; finish() stops and destroys it.
     */
    public final ActivityController<GameManager> controller;
    public final GameManager activity;
    public final ScenesManager scenes;
    public final Bitmap screen = Bitmap.createBitmap(800, 450, Bitmap.Config.ARGB_8888);

    public GameHarness() {
        // setup() takes the activity through create, start and resume, so the game loop is already
        // running here.
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        // From here on only the test thread calls update(), through step().
        controller.pause();
        // A real wait (Robolectric's SystemClock.sleep only moves its clock), so an update that the
        // loop thread began before the pause ends before the test steps the game itself.
        try {
            Thread.sleep(2 * GameManager.SLEEP_TIME);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Read by reflection, so renaming scenesManager in GameManager breaks every test.
        scenes = (ScenesManager) field(activity, "scenesManager");
        draw();
    }

    /**
     * Walks up from the runtime class, since getDeclaredField only sees fields declared on that
     * exact class. Fails with AssertionError when no class in the chain has the field.
     */
    public static Object field(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public void draw() {
        // Renders the game view into the 800x450 bitmap on the calling thread.
        activity.findViewById(R.id.gameView).draw(new Canvas(screen));
    }

    public void step(int updates) {
        for (int i = 0; i < updates; i++)
            scenes.update();
    }

    /** Steps through a scene's closing and the next scene's opening animation. */
    public void settle() {
        step(40);
    }

    public int scene() {
        return scenes.getSceneCode();
    }

    public Object currentScene() {
        return field(scenes, "scene");
    }

    public void touch(int action, int gameX, int gameY) {
        long now = SystemClock.uptimeMillis();
        // Game units are scaled by 3 to screen pixels, so tap(133, 75) lands at (399, 225).
        MotionEvent event = MotionEvent.obtain(now, now, action, gameX * 3f, gameY * 3f, 0);
        activity.findViewById(R.id.layout).dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(int gameX, int gameY) {
        touch(MotionEvent.ACTION_DOWN, gameX, gameY);
        touch(MotionEvent.ACTION_UP, gameX, gameY);
    }

    /**
     * Sends a whole press, down then up.
     */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Opens a level with a tank, as the level and tank menus leave them chosen. */
    public Game startGame(int level, int tank) {
        scenes.settingsManager.currentLevel = level;
        scenes.settingsManager.selectedTank = tank;
        scenes.setScene(ScenesManager.SCENE_GAME);
        Game game = (Game) currentScene();
        // The first bonus slot fills after 10 updates at a random cell; giving it the others'
        // least delay keeps a random bonus from shielding or restoring a tank that a test destroys.
        Arrays.fill((int[]) field(game.bonusesList, "bonusesDisableTime"), 1000);
        // Runs past those 10 updates, so the first bonus is already placed when the test starts.
        step(10);
        return game;
    }

    public void finish() {
        // The activity was left paused, so this goes straight to stop and destroy.
        controller.stop().destroy();
    }
}
