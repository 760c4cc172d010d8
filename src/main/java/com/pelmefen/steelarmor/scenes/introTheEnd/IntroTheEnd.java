/*
 * Shows the closing screen. When the scene is built it plays the completion sound, then each frame
 * draws a framed backdrop, the end picture, a heading and a blinking "tap to continue" prompt. A
 * short tap (movement under 10) or the back button closes the scene to the title, but only while
 * isAnimated() is false.
 */
package com.pelmefen.steelarmor.scenes.introTheEnd;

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

public class IntroTheEnd extends SScene {
    private SceneResources sceneResources;
    private SwipeController swipeController;
    private AnimatedElement textAnimation;


    //constructor
    public IntroTheEnd(ScenesManager s) {
        super(s);

        sceneResources = new SceneResources(resourcesManager);
        swipeController = new SwipeController(s.canvasPositions);

        textAnimation = new AnimatedElement();
        textAnimation.totalFrames = 3;
        textAnimation.frameSpeed = 0.05f;

        // Played in the constructor, so it sounds once for each time the scene is built, not on
        // every frame.
        resourcesManager.sounds.playSound(resourcesManager.sounds.soundCompleted, false);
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

    /**
     * Only short taps count: if the finger moved 10 or more between start and release, the gesture
     * is dropped.
     */
    private void releaseTouch() {
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY,
                swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
            close(ScenesManager.SCENE_INTRO_MAIN, true);
        }
    }

    //back pressed
    public boolean backPressed() {
        // The scene handles back by closing itself to the title. It returns false whether or not
        // it closed.
        if (!isAnimated()){
            close(ScenesManager.SCENE_INTRO_MAIN, true);
        }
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
        // setColor(0) is transparent black, so setAlpha(255) is what makes this full-screen fill
        // opaque black as the bottom layer.
        Paint paint = new Paint();
        paint.setColor(0);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        // Frames 0 and 1 of background2 go at the top and bottom, starting just right of the left
        // background1 piece.
        sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
        sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);

        // Frames 0 and 2 of background1 are drawn at the left and right edges after background2,
        // so they lie over it where they meet.
        sceneResources.background1.draw(canvas, 0, 0, 0);
        sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);


        // Centred horizontally, then shifted 10 to the right and 50 down.
        sceneResources.introPic.draw(canvas, (GameManager.GAME_WIDTH-sceneResources.introPic.width)/2+10, 50, 0);

        resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH/2, 15, resourcesManager.getText(R.string.the_end), 0, 0, DrawFont.ALIGN_CENTER);


        // Hidden on the last of the three text frames, so the prompt blinks.
        if (textAnimation.currentFrame<textAnimation.totalFrames-1) {
            resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH/2, 125, resourcesManager.getText(R.string.tap_to_continue), 0, 150, DrawFont.ALIGN_CENTER);
        }

        super.redraw(canvas);
    }
}
