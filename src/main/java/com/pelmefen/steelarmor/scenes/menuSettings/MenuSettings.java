/*
 * Runs the settings screen, which has three buttons: sound toggle, progress reset and about. A
 * finished gesture from the SwipeController reaches releaseTouch. There a tap toggles sound and
 * saves the choice, or opens the about scene, while a tap on reset does nothing. Reset works by
 * holding instead: each update advances resetProgressTime while the gesture's start point lies on
 * that button, and saved levels are wiped when the timer reaches its last frame. releaseTouch
 * rewinds the timer to frame 0 after every gesture, so lifting the finger early cancels the hold.
 */
package com.pelmefen.steelarmor.scenes.menuSettings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.misc.SwipeController;
import com.pelmefen.steelarmor.scenes.SScene;

public class MenuSettings extends SScene {
    // Resources
    private SceneResources sceneResources;

    // Scene controllers
    private SwipeController swipeController;

    // Scene properties
    private final int SETTINGS_BUTTON_POSITION = 2;
    /**
     * Size of the four per-button tables below, where index 0 is sound, 1 is reset and 2 is about.
     */
    private final int BUTTONS_COUNT = 3;

    private Point[] buttonsPositions;
    private String[] buttonsTitle;
    private int[] buttonsColors;
    private int[] buttonsIcons;

    /**
     * Hold timer for the reset button. With six frames, the on-screen countdown runs from 5 to 0
     * and the wipe fires on frame 5.
     */
    private AnimatedElement resetProgressTime;

    public MenuSettings(ScenesManager scenesManager) {
        super(scenesManager);

        // Initiate scene resources
        sceneResources = new SceneResources(resourcesManager);

        // Scene controllers
        swipeController = new SwipeController(scenesManager.canvasPositions);

        resetProgressTime = new AnimatedElement();
        resetProgressTime.totalFrames = 6;
        resetProgressTime.frameSpeed = 0.03f;

        // Settings
        int buttonsStartX = (GameManager.GAME_WIDTH - BUTTONS_COUNT * 100) / 2;
        buttonsPositions = new Point[BUTTONS_COUNT];
        buttonsPositions[0] = new Point(buttonsStartX + 80, 55);
        buttonsPositions[1] = new Point(buttonsStartX + 130, 55);
        buttonsPositions[2] = new Point(buttonsStartX + 180, 55);

        buttonsTitle = new String[BUTTONS_COUNT];
        buttonsTitle[0] = resourcesManager.getText(R.string.settings_sound);
        buttonsTitle[1] = resourcesManager.getText(R.string.settings_reset);
        buttonsTitle[2] = resourcesManager.getText(R.string.settings_about);

        buttonsIcons = new int[BUTTONS_COUNT];
        // menuIcons frame 4 stands for sound on and 5 for sound off. releaseTouch updates it when
        // the sound is toggled.
        buttonsIcons[0] = soundsManager.getEnabled() ? 4 : 5;
        buttonsIcons[1] = 6;
        buttonsIcons[2] = 7;

        buttonsColors = new int[BUTTONS_COUNT];
        buttonsColors[0] = 3;
        // menuButtons frame 2 is used while a reset is allowed and 4 otherwise. update switches it
        // to 4 after wiping.
        buttonsColors[1] = settingsManager.resetAllowed() ? 2 : 4;
        buttonsColors[2] = 1;
    }


    @Override
    public void touch(MotionEvent event) {
        if (isAnimated())
            return;

        // releaseTouch reads the controller's points, so it runs before resetTouch.
        if (swipeController.touch(event)) {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    public void releaseTouch() {
        int touchDistance = Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY);
        // Only taps are handled here. Swipes go straight to rewinding the reset timer.
        if (touchDistance < 10) {
            // Settings button
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                           0, 148 - sceneResources.controlsMain.height,
                                           sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2,
                                           sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {
                close(ScenesManager.SCENE_INTRO_MAIN, true);
            } else {
                // Check hit on menu items
                for (int i = 0; i < buttonsPositions.length; i++) {
                    if (!Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                                    buttonsPositions[i].x,
                                                    buttonsPositions[i].y,
                                                    sceneResources.menuIcons.width,
                                                    sceneResources.menuIcons.height))
                        continue;

                    // Toggles the sound before the click plays, then copies the new state into
                    // settingsManager and saves it.
                    if (i == 0) {
                        soundsManager.setEnabled(!soundsManager.getEnabled());
                        resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);

                        buttonsIcons[0] = soundsManager.getEnabled() ? 4 : 5;

                        settingsManager.soundsEnabled = soundsManager.getEnabled();
                        settingsManager.saveState();
                    } else if (i == 2) {
                        close(ScenesManager.SCENE_INTRO_ABOUT, true);
                    }
                }
            }
        }

        // Runs after every finished gesture, tap or swipe, so releasing the finger restarts the
        // reset countdown.
        resetProgressTime.setFrame(0);
    }

    @Override
    public boolean backPressed() {
        if (isAnimated())
            return false;

        close(ScenesManager.SCENE_INTRO_MAIN, true);
        return false;
    }

    @Override
    public void update() {
        super.update();

        // Reset progress process
        if (Common.checkPointCollision(
                swipeController.startTouchX,
                swipeController.startTouchY,
                buttonsPositions[1].x,
                buttonsPositions[1].y,
                sceneResources.menuIcons.width,
                sceneResources.menuIcons.height
        )) {
            resetProgressTime.updateFramesInc(true);

            // Fires once the timer reaches its last frame, and only while resetAllowed reports
            // true.
            if (resetProgressTime.currentFrame == resetProgressTime.totalFrames - 1 && settingsManager.resetAllowed()) {
                settingsManager.resetSavedLevels();

                buttonsColors[1] = 4;
            }
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        // Draw background borders
        sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
        sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);

        sceneResources.background1.draw(canvas, 0, 0, 1);
        sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);

        for (int i = 0; i < buttonsPositions.length; i++) {
            // The icon is inset 8 units inside the button, and the title is centred 22 across and
            // 45 below the button's top.
            sceneResources.menuButtons.draw(canvas, buttonsPositions[i].x, buttonsPositions[i].y, buttonsColors[i]);
            sceneResources.menuIcons.draw(canvas, buttonsPositions[i].x + 8, buttonsPositions[i].y + 8, buttonsIcons[i]);
            resourcesManager.smallFont.textOut(canvas, buttonsPositions[i].x + 22, buttonsPositions[i].y + 45, buttonsTitle[i], -2, 0, DrawFont.ALIGN_CENTER);

            // The countdown shows the frames left, so at currentFrame 2 it reads 6 - 2 - 1 = 3
            // before the seconds label.
            if (i == 1 && settingsManager.resetAllowed()) {
                resourcesManager.smallFont.textOut(canvas, buttonsPositions[i].x + 22, buttonsPositions[i].y - 20,
                                                    resourcesManager.getText(R.string.settings_hold) + "\n" +
                                                    (resetProgressTime.totalFrames - resetProgressTime.currentFrame - 1) + " " + resourcesManager.getText(R.string.seconds),
                                                   -2, 0, DrawFont.ALIGN_CENTER);
            }
        }

        resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH/2, 20, resourcesManager.getText(R.string.settings_title), 0, 150, DrawFont.ALIGN_CENTER);

        // Button menu
        sceneResources.controlsMain.draw(canvas, SETTINGS_BUTTON_POSITION, 148 - sceneResources.controlsMain.height, 1);

        // Called last, so the base scene draws over this screen.
        super.redraw(canvas);
    }
}
