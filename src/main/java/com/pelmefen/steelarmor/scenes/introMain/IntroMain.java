/*
 * Runs the title scene: it draws a centred background, a blinking "tap to start" prompt, an
 * occasional eye blink and a settings button in the top-right corner, and turns a tap into a scene
 * change. Touches go through the SwipeController. When touch reports a finished gesture,
 * releaseTouch checks that the finger moved less than 10, then closes to the settings scene if the
 * tap hit the button box and to the level menu otherwise. update drives both AnimatedElements and
 * a countdown that restarts the eye animation, and redraw reads their current frames to decide
 * what to show.
 */
package com.pelmefen.steelarmor.scenes.introMain;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.misc.SwipeController;
import com.pelmefen.steelarmor.scenes.SScene;

public class IntroMain extends SScene {
    private SceneResources sceneResources;
    private SwipeController swipeController;
    private AnimatedElement textAnimation;
    private AnimatedElement eyeAnimation;

    /**
     * Margin in pixels around the settings button: the sprite is drawn this far from the top and
     * right edges, and the hit box in releaseTouch extends past the sprite by this amount.
     */
    private final int SETTINGS_BUTTON_POSITION = 5;

    /**
     * Base number of update ticks between eye blinks; a random 0 to 59 is added each time, giving
     * a gap of 120 to 179 ticks.
     */
    private final int EYE_TIME = 120;
    private int eyeTime;


    //constructor
    public IntroMain(ScenesManager s) {
        super(s);
        sceneResources = new SceneResources(resourcesManager);
        swipeController = new SwipeController(s.canvasPositions);

        textAnimation = new AnimatedElement();
        textAnimation.totalFrames = 3;
        textAnimation.frameSpeed = 0.05f;

        eyeAnimation = new AnimatedElement();
        eyeAnimation.totalFrames=3;

        eyeTime = EYE_TIME + (int)(Math.random()*60);
    }


    //touch
    public void touch(MotionEvent e) {
        // Input is ignored while isAnimated() is true, and resetTouch runs only after releaseTouch
        // has read the start and current positions.
        if (!isAnimated()) {
            if (swipeController.touch(e)) {
                releaseTouch();
                swipeController.resetTouch();
            }
        }
    }

    public void releaseTouch() {
        // A gesture counts as a tap only when its start and end points are less than 10 apart;
        // longer drags do nothing.
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY,
                swipeController.currentTouchX, swipeController.currentTouchY) < 10) {

            // Settings hit box: x from GAME_WIDTH - width - 5 to 5 past the right screen edge, y
            // from 0 to height + 10. Any other tap opens the level menu.
            if (Common.checkPointCollision(swipeController.currentTouchX,swipeController.currentTouchY,
                    GameManager.GAME_WIDTH - sceneResources.controlsMain.width - SETTINGS_BUTTON_POSITION, 0,
                    sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2, sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {
                close(ScenesManager.SCENE_MENU_SETTINGS, true);
            }
            else {
                close(ScenesManager.SCENE_MENU_LEVELS, true);
            }
        }
    }

    //update function
    public void update() {
        super.update();
        textAnimation.updateFramesLoop();
        // The eye animation is only stepped once it has left frame 0, so it stays hidden until the
        // countdown moves it to frame 1.
        if (eyeAnimation.currentFrame>0) eyeAnimation.updateFramesRound();
        // Counts down once per update; at zero the delay is re-rolled and the eye starts at frame
        // 1 moving forward.
        eyeTime--;
        if (eyeTime==0) {
            eyeTime = EYE_TIME + (int)(Math.random()*60);
            eyeAnimation.setFrameDir(1);
            eyeAnimation.setFrame(1);
        }
    }

    //back pressed
    public boolean backPressed() {
        // Returns true only when no animation is running; unlike the other intro scenes, this one
        // does not close itself here.
        return !isAnimated();
    }

    //drawing function
    public void redraw(Canvas canvas) {

        // Centres the background horizontally; the eye is drawn at the same offset plus 180, so it
        // stays aligned with the background.
        int offsetX = (GameManager.GAME_WIDTH - sceneResources.background.width)/2;
        sceneResources.background.draw(canvas, offsetX, 0, 0);

        // The prompt is hidden on the last of the three text frames, so it blinks as
        // updateFramesLoop cycles.
        if (textAnimation.currentFrame<textAnimation.totalFrames-1) {
            resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH/2, 130, resourcesManager.getText(R.string.tap_to_start), 0, 150, DrawFont.ALIGN_CENTER);
        }

        if (eyeAnimation.currentFrame>0) {
            // Eye frames 1 and 2 map to sprite frames 0 and 1.
            sceneResources.soldierEye.draw(canvas, offsetX + 180, 56, eyeAnimation.currentFrame-1);
        }

        sceneResources.controlsMain.draw(canvas, GameManager.GAME_WIDTH - sceneResources.controlsMain.width - SETTINGS_BUTTON_POSITION, SETTINGS_BUTTON_POSITION, 0);

        // super.redraw runs last, so whatever it draws lies on top of the scene.
        super.redraw(canvas);
    }
}
