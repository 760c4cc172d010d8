/*
 * Plays the opening logo animation: a gamepad image is hit by a series of explosions that knock it
 * upward, while text1 and text2 change after each hit. update first applies simple physics to the
 * gamepad offset. Outside transitions, it then counts down the timers that trigger each explosion
 * until gamepadLives reaches zero. After the last hit the gamepad blinks out, and when FINISH_TIME
 * runs out the scene closes to the main intro by itself; a tap or back press jumps there at once.
 */
package com.pelmefen.steelarmor.scenes.introLogo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.scenes.SScene;

public class IntroLogo extends SScene {

	private static final int EXPLOSIONS_TIME = 25;
	private static final int BLINKED_TIME = 20;
	private static final int FINISH_TIME = 70;
	
	private SceneResources sceneResources = new SceneResources(resourcesManager);
	/**
	 * Explosions left; each hit decrements it, and setTexts chooses the captions from its value.
	 */
	private int gamepadLives = 5;
	private int blinkTime;	// gamepad blinking
	/**
	 * gamepadX and gamepadY are offsets from the resting position; gamepadY is 0 on the ground and
	 * negative while in the air.
	 */
	private float gamepadY = 0;
	private float gamepadX = 0;
	private float gamepadXSpeed = 0;
	private float gamepadYSpeed = 0;
	private static final int GROUND_Y = 110;
	
	private String text1, text2;
	
	private AnimatedElement explosion = new AnimatedElement();
	private int explosionTime; // countdown before the next explosion
	private int explosionX;
	private int explosionY;
	private static final int IDLE_TIME = 50;
	
	public IntroLogo(ScenesManager scenesManager) {
		super(scenesManager);
		// disable explosion on start
		explosion.totalFrames = 0;
		// small wait time before explosions
		explosionTime = IDLE_TIME;
		// Called while lives is still 5, so both captions start empty.
		setTexts();
	}
	
	@Override
	public void touch(MotionEvent event) {
		if (isAnimated()) {return;}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			close(ScenesManager.SCENE_INTRO_MAIN, true);
		}
	}
	
	@Override
	public void update() {
		
		// update gamepad coordinates
		gamepadX += gamepadXSpeed;
		gamepadY += gamepadYSpeed;
		// Gravity: the speed grows by 0.2 per update until it reaches at least 1, so climbing from
		// -1.5 takes about 13 updates.
		if (gamepadYSpeed < 1) {gamepadYSpeed += 0.2;}
		// A positive y would be below the ground, so it is clamped; the speed is not zeroed and
		// stays at its cap while the pad rests.
		if (gamepadY > 0) {gamepadY = 0;}
		
		// Physics keeps running during transitions, but blinking, the timers and new explosions
		// wait until the animation ends.
		if (!isAnimated()) {
			// blinking
			if (blinkTime > 0) {blinkTime--;}
			// explosions update
			if (explosion.totalFrames > 0) {
				explosion.updateFramesInc(false);
			}
			// waiting before explosions - this parameter use on start to set small wait time before first crash blinking
			if (explosionTime > 0) {
				explosionTime--;
			} else {
				// create new explosion
				if (gamepadLives > 0) {
					// Explosion x falls within 10 units either side of the centre plus the drift
					// gamepadX; y is 91 to 100 plus gamepadY.
					explosionX = GameManager.GAME_WIDTH / 2 - 10 + (int) (Math.random() * 20) + (int) gamepadX;
					explosionY = 100 - (int) (Math.random() * 10) + (int) gamepadY;
					explosion.setFrame(0);
					explosion.totalFrames = 4;
					gamepadLives--;
					// Each hit launches the pad with a vertical speed in (-1.5, -0.5] and a
					// horizontal speed in (-0.25, 0.25]; the horizontal speed is never reduced, so
					// the pad keeps drifting sideways.
					gamepadYSpeed = -0.5f - (float) Math.random();
					gamepadXSpeed = (1 - (float) (Math.random() * 2))/4;
					setTexts();
					// Timeline: IDLE_TIME of 50 before the first hit, EXPLOSIONS_TIME of 25
					// between the five hits, then FINISH_TIME of 70 after the last hit before the
					// scene closes, with blinking starting at that last hit.
					if (gamepadLives == 0) {
						resourcesManager.sounds.playSound(resourcesManager.sounds.soundExplosion, false);
						blinkTime = BLINKED_TIME;
						explosionTime = FINISH_TIME;
					} else {
						resourcesManager.sounds.playSound(resourcesManager.sounds.soundFire, false);
						explosionTime = EXPLOSIONS_TIME;
					}
				} else {
					if (!isAnimated()) {
						// Reached only after the lives are gone and FINISH_TIME has run out.
						close(ScenesManager.SCENE_INTRO_MAIN, false);
					}
				}
			}			
		}

		super.update();
	}
	
	private void setTexts() {
		// The value 4 has no branch, so the captions stay empty after the first hit; text2 stays
		// empty until lives reach 0.
		switch (gamepadLives) {
		case 0: text2 = "Present"; break;
		case 1: text1 = "RUD"; break;
		case 2: text1 = "RU"; break;
		case 3: text1 = "R"; break;
		case 5: text1 = ""; text2 = "";	break;
		}
	}
	
	@Override
	public boolean backPressed() {
		if (isAnimated()) {return false;}
		close(ScenesManager.SCENE_INTRO_MAIN, true);
		return false;
	}

	@Override
	public void redraw(Canvas canvas) {
		Paint textPaint = new Paint();
		textPaint.setColor(0);
		textPaint.setAlpha(0xff);
		canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, textPaint);
		
		// draw gamepad
		if (gamepadLives > 0 || blinkTime / 2 % 2 == 1) {
			sceneResources.gamepad.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.gamepad.width) / 2 + (int) gamepadX, (int) gamepadY + GROUND_Y - sceneResources.gamepad.height, 0);
		}
		resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 62, text1, 0, 0, DrawFont.ALIGN_CENTER);
		resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 75, text2, 0, 0, DrawFont.ALIGN_CENTER);
		
		// draw explosion
		if (explosion.totalFrames > 0 && explosion.currentFrame < explosion.totalFrames) {
			sceneResources.explosionSprite.draw(canvas, explosionX, explosionY, explosion.currentFrame);
		}
		
		super.redraw(canvas);
	}

}
