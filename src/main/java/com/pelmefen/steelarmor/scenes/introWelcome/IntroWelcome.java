/*
 * Shows the briefing before a level and steps through up to three pages with taps. frameIndex
 * picks the page: level 0 walks through pages 0, 1 and 2, while any other level starts on page 2,
 * the mission text. A tap on the button box at the bottom left, or the back button, closes the
 * scene to the tank menu. A tap elsewhere plays a click and advances the page, and a tap on the
 * last page starts the game. Touch and back are ignored while isAnimated() is true.
 */
package com.pelmefen.steelarmor.scenes.introWelcome;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.misc.SwipeController;
import com.pelmefen.steelarmor.scenes.SScene;

public class IntroWelcome extends SScene {
    private SceneResources sceneResources;
    private SwipeController swipeController;
    private AnimatedElement textAnimation;


    /**
     * Current page: 0 and 1 show the intro pictures, and 2 falls to the default branch in redraw,
     * which shows the mission text.
     */
    private int frameIndex;
    /**
     * Margin in pixels: the button is drawn this far from the left edge, and the hit box is
     * widened by twice this amount.
     */
    private final int SETTINGS_BUTTON_POSITION = 2;


    //constructor
    public IntroWelcome(ScenesManager s) {
        super(s);

        sceneResources = new SceneResources(resourcesManager);
        swipeController = new SwipeController(s.canvasPositions);

        // Only currentLevel 0 gets the two intro pages; for example, currentLevel 5 opens directly
        // on page 2.
        frameIndex = (settingsManager.currentLevel == 0) ? 0 : 2;

        textAnimation = new AnimatedElement();
        textAnimation.totalFrames = 3;
        textAnimation.frameSpeed = 0.05f;
    }


    //touch
    public void touch(MotionEvent e) {
        if (!isAnimated()) {
            if (swipeController.touch(e)) {
                releaseTouch();
                swipeController.resetTouch();
            }
        }
    }

    private void releaseTouch() {
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {

            // Button hit box: x from 0 to width + 4, y from 148 - height to 152. It covers the
            // sprite, which is drawn at x 2 with its bottom edge at y 148.
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    0, 148 - sceneResources.controlsMain.height, sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2, sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {
                close(ScenesManager.SCENE_MENU_TANKS, true);
            }
            else {
                // Pages 0 and 1 advance with a click sound. Once frameIndex has reached 2, the
                // next tap closes the scene into the game.
                if (frameIndex < 2) {
                    resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
                    frameIndex++;
                }
                else {
                    close(ScenesManager.SCENE_GAME, true);
                }
            }
        }
    }

    //back pressed
    public boolean backPressed() {
        if (!isAnimated()) {
            close(ScenesManager.SCENE_MENU_TANKS, true);
        }
        // Back always returns false, whether or not the scene closed.
        return false;
    }

    //update function
    public void update() {
        super.update();
        // update non-static sprites here
        textAnimation.updateFramesLoop();
    }

    //drawing function
    public void redraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
        sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);

        // Unlike the end scene, the left edge here uses frame 1 of background1.
        sceneResources.background1.draw(canvas, 0, 0, 1);
        sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);

        switch (frameIndex) {
            case 0:
                sceneResources.introPic1.draw(canvas, GameManager.GAME_WIDTH /2-78, 45, 0);
                resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH /2+24, 40, resourcesManager.getText(R.string.intro_0), 0, 0, DrawFont.ALIGN_CENTER);
                break;
            case 1:
                sceneResources.introPic2.draw(canvas, GameManager.GAME_WIDTH /2+23, 35, 0);
                resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH /2-20, 60, resourcesManager.getText(R.string.intro_1), 0, 0, DrawFont.ALIGN_CENTER);
                break;
            default:
                sceneResources.introPic1.draw(canvas, GameManager.GAME_WIDTH /2-78, 45, 0);
                // The mission text is chosen by currentLevel modulo 4, so every level shares one
                // of four texts; for example, level 6 reads the string named mission_info_2.
                String txt = resourcesManager.getTextByCode("mission_info_" + settingsManager.currentLevel%4);
                // Centres the text vertically around y 68 at 10 pixels per line; for example,
                // three lines start at 68 - 15 = 53.
                int lines = txt.split("\n").length;
                resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH /2+24, 68-(lines*10)/2, txt, 0, 0, DrawFont.ALIGN_CENTER);
                break;
        }

        // Frame 1 of the control strip, with its bottom edge at y 148, inside the box that
        // releaseTouch tests.
        sceneResources.controlsMain.draw(canvas, SETTINGS_BUTTON_POSITION, 148 - sceneResources.controlsMain.height, 1);

        // Hidden on the last of the three text frames, so the prompt blinks.
        if (textAnimation.currentFrame<textAnimation.totalFrames-1) {
            resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH/2, 125, resourcesManager.getText(R.string.tap_to_continue), 0, 150, DrawFont.ALIGN_CENTER);
        }

        super.redraw(canvas);
    }
}
