/*
 * Game-over screen that follows the level-complete flow: a sound when created, menu backgrounds, a
 * picture, a blinking retry prompt and a corner button. touch feeds SwipeController, and
 * releaseTouch accepts only short moves as taps, then hit-tests the button rectangle. backToGame
 * runs the ad step before closing to either the tank menu or the game scene. All input is dropped
 * while a transition is animating.
 */
package com.pelmefen.steelarmor.scenes.introGameOver;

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

/**
 * Game over screen: a tap on the corner button goes to the tank menu (close code 7); any other tap
 * or back press plays the level again with code 10.
 */
public class IntroGameOver extends SScene {
	/**
	 * Inset in units from the left and bottom screen edges for the corner button; the hit box also
	 * uses it as padding.
	 */
	private final int SETTINGS_BUTTON_POSITION = 2;
	
	private SceneResources sceneResources;
	private AnimatedElement textAnimation;
	private SwipeController swipeController;
	
	public IntroGameOver(ScenesManager scenesManager) {
		super(scenesManager);
		sceneResources = new SceneResources(resourcesManager);
		swipeController = new SwipeController(scenesManager.canvasPositions);
		textAnimation = new AnimatedElement();
		textAnimation.totalFrames = 3;
		textAnimation.frameSpeed = 0.05f;
		resourcesManager.sounds.playSound(resourcesManager.sounds.soundGameOver, false);
	}
	
	@Override
	public void touch(MotionEvent event) {
		if (isAnimated()) {return;}
		if (swipeController.touch(event)) {
			releaseTouch();
			swipeController.resetTouch();
		}
	}
	
	private void releaseTouch() {
		if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
			// For a button of width w and height h, the sprite covers x 2 to 2+w and the box
			// covers x 0 to w+4, a margin of 2 on both sides. Vertically the box runs from
			// GAME_HEIGHT-h-2 to GAME_HEIGHT+2, past the bottom edge.
			if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, 
					0, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - SETTINGS_BUTTON_POSITION, 
					sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2, 
					sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {
				backToGame(true);
			} else {
				// Any other short tap on the screen retries the level.
				backToGame(false);
			}
		}
	}
	
	@Override
	public boolean backPressed() {
		if (isAnimated()) {return false;}
		// A back press always takes the retry path and never the tank menu.
		backToGame(false);
		return false;
	}
	
	private void backToGame(boolean toTanksMenu) {
		// Same ad step as on the level-complete screen: a video when allowed and loaded, otherwise
		// the banner counter is decremented.
		if (scenesManager.videoAdManager.showBannerAllowed() && scenesManager.videoAdManager.isVideoLoaded()) {
			scenesManager.videoAdManager.showVideo();
		} else {
			scenesManager.videoAdManager.decBannerCounter();
		}
		if (toTanksMenu) {
			close(ScenesManager.SCENE_MENU_TANKS, true);
		} else {
			close(ScenesManager.SCENE_GAME, true);
		}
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
		// The left background uses frame 1 here, where the other screens use frame 0.
		sceneResources.background1.draw(canvas, 0, 0, 1);
		sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);
		// The picture is centred, then moved 10 units right, at y 33.
		sceneResources.introPic.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.introPic.width) / 2 + 10, 33, 0);
		
		resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 15, resourcesManager.getText(R.string.game_over), 0, 0, DrawFont.ALIGN_CENTER);

		// tank menu button
		sceneResources.controlsMain.draw(canvas, SETTINGS_BUTTON_POSITION, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - SETTINGS_BUTTON_POSITION, 1);
		
		// As on the level-complete screen, the prompt is hidden on the last of the three frames.
		if (textAnimation.currentFrame < textAnimation.totalFrames - 1) {
			resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 125, resourcesManager.getText(R.string.tap_to_retry), 0, 150, DrawFont.ALIGN_CENTER);
		}
		
		
		super.redraw(canvas);
	}
}
