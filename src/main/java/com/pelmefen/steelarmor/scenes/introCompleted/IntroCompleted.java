/*
 * Level-complete screen: it plays the completion sound when created, draws the menu backgrounds, a
 * picture and a blinking prompt, and then waits for input. Touches go through SwipeController, and
 * releaseTouch accepts a gesture only when the finger moved less than 10 units, so drags are
 * ignored. Both a tap and a back press go through backToGame, which either shows a video ad or
 * decrements the banner counter and then closes to the level menu.
 */
package com.pelmefen.steelarmor.scenes.introCompleted;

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

public class IntroCompleted extends SScene {
	private SceneResources sceneResources;
	private AnimatedElement textAnimation;
	private SwipeController swipeController;
	
	public IntroCompleted(ScenesManager scenesManager) {
		super(scenesManager);
		sceneResources = new SceneResources(resourcesManager);
		swipeController = new SwipeController(scenesManager.canvasPositions);
		textAnimation = new AnimatedElement();
		// With three frames and the prompt hidden on the last one, the prompt is visible for two
		// of the three frames in each loop.
		textAnimation.totalFrames = 3;
		textAnimation.frameSpeed = 0.05f;
		// Played from the constructor, so each new instance of the scene plays it once.
		resourcesManager.sounds.playSound(resourcesManager.sounds.soundCompleted, false);
	}
	
	@Override
	public void touch(MotionEvent event) {
		if (isAnimated()) {return;}
		// When touch reports true, the start and current points are read and the controller is
		// then reset, so the next gesture starts from fresh coordinates.
		if (swipeController.touch(event)) {
			releaseTouch();
			swipeController.resetTouch();
		}
	}
	
	private void releaseTouch() {
		// The comparison is strict: a move of exactly 10 units does not count as a tap, and
		// nothing happens.
		if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
			backToGame();
		}
	}
	
	@Override
	public boolean backPressed() {
		if (isAnimated()) {return false;}
		backToGame();
		return false;
	}
	
	private void backToGame() {
		// A video is shown only when the ad manager both allows it and has one loaded; otherwise
		// the banner counter is decremented, so each exit runs exactly one of the two branches.
		if (scenesManager.videoAdManager.showBannerAllowed() && scenesManager.videoAdManager.isVideoLoaded()) {
			scenesManager.videoAdManager.showVideo();
		} else {
			scenesManager.videoAdManager.decBannerCounter();
		}
		// The scene closes whichever ad branch ran.
		close(ScenesManager.SCENE_MENU_LEVELS, true);
	}
	
	@Override
	public void update() {
		super.update();
		textAnimation.updateFramesLoop();
	}

	@Override
	public void redraw(Canvas canvas) {
		Paint textPaint = new Paint();
		textPaint.setColor(0);
		textPaint.setAlpha(0xff);
		canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, textPaint);
		
		// background images
		sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
		sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);
		sceneResources.background1.draw(canvas, 0, 0, 0);
		sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);
		// introPic is centred horizontally, then shifted 20 units left, at y 18.
		sceneResources.introPic.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.introPic.width) / 2 - 20, 18, 0);
		
		resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 15, resourcesManager.getText(R.string.level_completed), 0, 0, DrawFont.ALIGN_CENTER);

		// With totalFrames 3, the prompt shows while currentFrame is 0 or 1 and is hidden on frame
		// 2, which makes it blink as the loop repeats.
		if (textAnimation.currentFrame < textAnimation.totalFrames - 1) {
			resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 125, resourcesManager.getText(R.string.tap_to_continue), 0, 150, DrawFont.ALIGN_CENTER);
		}
		
		
		super.redraw(canvas);
	}
}
