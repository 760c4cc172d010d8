/*
 * Each scripted step becomes one device input or one lifecycle call on a single
 * ActivityController. Unlike GameHarness, nothing here pauses the loop thread, so the game runs in
 * real time between steps and coordinates are raw screen pixels, not game units scaled by 3.
 */
package com.pelmefen.steelarmor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the device's part for GameManager and nothing more. It runs the steps in the
 * system property "play", separated by ';': tap X Y, down X Y, move X Y, up X Y (screen pixels of
 * an 800x450 screen), back, wait MS, shot NAME (writes target/play/NAME.png), pause, resume,
 * restart. Left out of the normal test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private ActivityController<GameManager> controller;
    /**
     * Screenshots are drawn into this 800x450 bitmap, which matches the screen size the touch
     * coordinates assume.
     */
    private final Bitmap screen = Bitmap.createBitmap(800, 450, Bitmap.Config.ARGB_8888);

    @Test
    public void play() throws Exception {
        start();
        // When the property is missing or blank, the split yields one empty step, so the run only
        // starts and destroys the activity.
        for (String step : System.getProperty("play", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            // Empty steps, as in "tap 1 2;;back" or a trailing ';', split to a single empty word
            // and are skipped.
            if (words[0].isEmpty())
                continue;
            System.out.println("play: " + step.trim());
            // Extra words after a step are ignored. A step missing its numbers or name fails with
            // an index error.
            switch (words[0]) {
                case "tap":
                    // A tap sends down and up at the same point with no time between them.
                    touch(MotionEvent.ACTION_DOWN, words);
                    touch(MotionEvent.ACTION_UP, words);
                    break;
                case "down": touch(MotionEvent.ACTION_DOWN, words); break;
                case "move": touch(MotionEvent.ACTION_MOVE, words); break;
                case "up": touch(MotionEvent.ACTION_UP, words); break;
                case "back":
                    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait": waitFor(Long.parseLong(words[1])); break;
                case "shot": shot(words[1]); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "restart":
                    // Restart destroys the old activity fully before start() builds a new one,
                    // which reads back whatever the old one saved.
                    controller.pause().stop().destroy();
                    start();
                    break;
                // A misspelled step stops the run, so a script never silently skips part of
                // itself.
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(GameManager.class).setup();
        // One draw right after setup, as GameHarness also does, before any step runs.
        draw();
    }

    private void draw() {
        controller.get().findViewById(R.id.gameView).draw(new Canvas(screen));
    }

    private void touch(int action, String[] words) {
        long now = SystemClock.uptimeMillis();
        // The numbers go to the root layout unscaled, as screen pixels, so "tap 399 225" hits the
        // middle of the 800x450 screen.
        MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0);
        View layout = controller.get().findViewById(R.id.layout);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    private void waitFor(long millis) throws InterruptedException {
        // The wait uses the wall clock because the loop thread runs in real time; Robolectric's
        // own clock would not let it advance.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Draining the main looper every 10 ms runs the redraws and other messages that the
            // loop thread posts meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void shot(String name) throws Exception {
        // The frame is drawn again just before it is saved, so the file shows the state after
        // every earlier step.
        draw();
        File dir = new File("target/play");
        // The folder is relative to the working directory and is created if it is missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("play: wrote target/play/" + name + ".png");
    }
}
