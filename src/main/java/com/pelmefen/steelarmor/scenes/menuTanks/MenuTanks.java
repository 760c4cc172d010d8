/*
 * Tank selection scene: a horizontal carousel of tanks that the player scrolls by dragging,
 * flicking or tapping side arrows, and picks by tapping the centre tank. touch hands events to the
 * SwipeController, and when it reports a finished gesture, releaseTouch tells a tap from a swipe
 * and sets targetTank or swapSpeed. update moves the fractional activeTank toward that state each
 * frame, and redraw lays the tanks out around activeTank before framing them. Choosing an unlocked
 * tank stores it in settingsManager.selectedTank, and back returns to the levels menu.
 */
package com.pelmefen.steelarmor.scenes.menuTanks;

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

public class MenuTanks extends SScene {

    /**
     * activeTank is the carousel position as a fractional tank index used for drawing, targetTank
     * is the whole index it settles on, and swapSpeed is the flick speed left after a swipe.
     */
    private float activeTank, swapSpeed;
    private int targetTank;
    /**
     * Pixel offset of the back button from the left edge, also used doubled as padding on its hit
     * box.
     */
    private final int SETTINGS_BUTTON_POSITION = 2;
    private SceneResources sceneResources;
    private SwipeController swipeController;
    private AnimatedElement arrowsAnimation;

    public MenuTanks(ScenesManager scenesManager) {

        //scene constructor
        super(scenesManager);

        //scene resources
        sceneResources = new SceneResources(resourcesManager);

        //touch control
        swipeController = new SwipeController(scenesManager.canvasPositions);

        //tanks control properties
        activeTank = targetTank = settingsManager.selectedTank;

        //arrows animation
        arrowsAnimation = new AnimatedElement();
        // Only currentFrame is read, as a pixel nudge that makes the active arrows bob outward in
        // redraw.
        arrowsAnimation.totalFrames = 5;
    }

    @Override
    public void touch(MotionEvent event) {
        // Input is ignored while isAnimated() is true. releaseTouch runs before resetTouch so it
        // still sees the start, current and last points.
        if (!isAnimated()) {
            if (swipeController.touch(event)) {
                releaseTouch();
                swipeController.resetTouch();
            }
        }
    }

    private int limitTankIndex(int i) {
        // Clamps to 0..TANKS_COUNT-1, so -1 becomes 0 and TANKS_COUNT becomes TANKS_COUNT-1.
        return Math.max(0, Math.min(settingsManager.TANKS_COUNT - 1, i));
    }

    private void releaseTouch() {
        //touch was not moved
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
            //back button clicked
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    0, 148 - sceneResources.controlsMain.height,
                    sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2, sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {

                // A move under 10 pixels counts as a tap. The back hit box runs from x 0 and is 4
                // pixels wider and taller than the sprite drawn at x 2.
                close(ScenesManager.SCENE_MENU_LEVELS, true);

            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    GameManager.GAME_WIDTH / 2 - 70 - sceneResources.menuArrows.width, 55,
                    sceneResources.menuArrows.width + 20, sceneResources.menuArrows.height + 20)) {

                //left arrow clicked
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
                // Steps from the rounded current position, so with activeTank 2.3 the target
                // becomes 1, and at tank 0 it stays 0.
                targetTank = limitTankIndex(Math.round(activeTank - 1));

            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    GameManager.GAME_WIDTH / 2 + 50, 55,
                    sceneResources.menuArrows.width + 20, sceneResources.menuArrows.height + 20)) {

                //right arrow clicked
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
                targetTank = limitTankIndex(Math.round(activeTank + 1));

            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    GameManager.GAME_WIDTH / 2 - 50, 25, 100, 100)) {
                //tank clicked, tank unlocked?
                if (settingsManager.unlockedTanks[targetTank]) {
                    // Uses targetTank, the tank being settled on, not the fractional activeTank; a
                    // tap on a locked tank does nothing.
                    settingsManager.selectedTank = targetTank;
                    close(ScenesManager.SCENE_INTRO_WELCOME, true);
                }
            }
        } else {
            //it was swipe, swap by inertion
            targetTank = limitTankIndex(Math.round(activeTank));
            // The last per-event X movement becomes the flick speed, clamped to ±20. A rightward
            // flick is positive, and update subtracts it, so the carousel moves back toward lower
            // indices.
            swapSpeed = Math.max(-20, Math.min(20, swipeController.currentTouchX - swipeController.lastTouchX));
        }
    }

    @Override
    public boolean backPressed() {
        if (!isAnimated()) {
            close(ScenesManager.SCENE_MENU_LEVELS, true);
        }
        return false;
    }

    @Override
    public void update() {
        // Below, while a finger is down (startTouchX not -1), activeTank is targetTank plus 0.01
        // per pixel dragged, so a 50-pixel drag to the left gives targetTank + 0.5.
        super.update();

        //arrows animation
        arrowsAnimation.updateFramesRound();

        //update tank swapping
        if (swipeController.startTouchX != -1) {
            //tank swipe animation
            activeTank = (swipeController.startTouchX - swipeController.currentTouchX) * 0.01f + targetTank;
        } else {
            if (Math.abs(swapSpeed) > 0.5f) {
                //tank swap by inertion animation
                swapSpeed *= 0.5f;
                // Speed halves before each step, so a flick of 20 moves 0.5, 0.25, 0.125 and so
                // on, about 0.98 tanks in all over six frames.
                activeTank -= swapSpeed * 0.05f;
                if (Math.abs(swapSpeed) <= 0.5f) {
                    // Once the flick dies out, the position is snapped to a valid index, and the
                    // easing branch then pulls activeTank onto it.
                    targetTank = limitTankIndex(Math.round(activeTank));
                }
            } else {
                //tank selection animation
                activeTank += (targetTank - activeTank) * 0.2f;
            }
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        Paint paint = new Paint();

        //background black color
        paint.setColor(0);
        // Colour 0 is fully transparent black; raising alpha to 255 makes this paint opaque black,
        // which the side masks below reuse.
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        //draw tanks
        int tankX = (GameManager.GAME_WIDTH - sceneResources.menuTanks.width) / 2;
        for (int i = 0; i < settingsManager.TANKS_COUNT; i++) {
            float offsetX = (i - activeTank) * sceneResources.menuTanks.width;
            // Raising the distance to the 1.3 power keeps the centre tank in place but spreads the
            // neighbours further out, keeping the sign for direction.
            int tankOffsetX = (int) (tankX + Math.pow(Math.abs(offsetX), 1.3) * (offsetX > 0 ? 1 : -1));
            int tankY = (GameManager.GAME_HEIGHT - sceneResources.menuTanks.height) / 2 - 5;

            // Skips tanks that would fall wholly off screen, with a 10-pixel margin.
            if (tankOffsetX > -sceneResources.menuTanks.width - 10 && tankOffsetX < GameManager.GAME_WIDTH + 10) {
                if (settingsManager.unlockedTanks[i]) {
                    sceneResources.menuTanks.draw(canvas, tankOffsetX, tankY, i);
                    resourcesManager.smallFont.textOut(canvas, tankOffsetX + sceneResources.menuTanks.width / 2, tankY + sceneResources.menuTanks.height + 6, resourcesManager.getTextByCode("vehicle_info_" + i), 0, 0, DrawFont.ALIGN_CENTER);
                } else {
                    // Locked tanks use the frame TANKS_COUNT further on, so the sprite needs 2 ×
                    // TANKS_COUNT frames.
                    sceneResources.menuTanks.draw(canvas, tankOffsetX, tankY, i + settingsManager.TANKS_COUNT);
                    resourcesManager.smallFont.textOut(canvas, tankOffsetX + sceneResources.menuTanks.width / 2, tankY + sceneResources.menuTanks.height + 10, resourcesManager.getTextByCode("vehicle_locked_" + i), 0, 0, DrawFont.ALIGN_CENTER);
                }
            }
        }

        //background fade
        canvas.drawRect(10, 11, (GameManager.GAME_WIDTH / 2 - 70), 139, paint);
        // Drawn after the tanks with the same black paint, these masks hide everything outside the
        // centre window, over which the frame sprites are laid.
        canvas.drawRect((GameManager.GAME_WIDTH / 2 + 70), 11, (GameManager.GAME_WIDTH - 11), 139, paint);

        sceneResources.background3.draw(canvas, GameManager.GAME_WIDTH / 2 - 70, 11, 0);
        sceneResources.background3.draw(canvas, GameManager.GAME_WIDTH / 2 + 70 - sceneResources.background3.width, 11, 1);

        //background left and right
        sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
        sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);

        sceneResources.background1.draw(canvas, 0, 0, 1);
        sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);

        //draw control arrows
        boolean leftArrowActive = targetTank > 0;
        // Frames 0 and 1 are the active left and right arrows and 2 and 3 the dimmed ones, shown
        // when targetTank is at either end.
        sceneResources.menuArrows.draw(canvas, GameManager.GAME_WIDTH / 2 - 70 - sceneResources.menuArrows.width - (leftArrowActive ? arrowsAnimation.currentFrame : 0), 65, leftArrowActive ? 0 : 2);
        boolean rightArrowActive = targetTank < settingsManager.TANKS_COUNT - 1;
        sceneResources.menuArrows.draw(canvas, GameManager.GAME_WIDTH / 2 + 70 + (rightArrowActive ? arrowsAnimation.currentFrame : 0), 65, rightArrowActive ? 1 : 3);

        //draw header text
        resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 20, resourcesManager.getText(R.string.select_tank), 0, 0, DrawFont.ALIGN_CENTER);

        //draw back control
        sceneResources.controlsMain.draw(canvas, SETTINGS_BUTTON_POSITION, 148 - sceneResources.controlsMain.height, 1);

        // Called last so the base scene draws over this scene's content.
        super.redraw(canvas);
    }
}
