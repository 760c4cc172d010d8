/*
 * Shows a static about screen: a black fill, the shared menu background frames, a title and body
 * text from string resources. Once the scene's transition animation has ended, any finger-down or
 * back press closes it to the settings menu.
 */
package com.pelmefen.steelarmor.scenes.introAbout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.scenes.SScene;

public class IntroAbout extends SScene {

	/**
	 * Field initializers run after the SScene constructor returns, so resourcesManager must
	 * already be set by then for this line to work.
	 */
	private SceneResources sceneResources = new SceneResources(resourcesManager);
	
	public IntroAbout(ScenesManager scenesManager) {
		super(scenesManager);
	}
	
	@Override
	public void touch(MotionEvent event) {
		// Input is ignored while isAnimated reports a running transition, so a tap during that
		// time cannot start a second close.
		if (isAnimated()) {return;}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			close(ScenesManager.SCENE_MENU_SETTINGS, true);
		}
	}
	
	@Override
	public boolean backPressed() {
		if (isAnimated()) {return false;}
		close(ScenesManager.SCENE_MENU_SETTINGS, true);
		return false;
	}

	@Override
	public void redraw(Canvas canvas) {
		Paint textPaint = new Paint();
		// Colour 0 is fully transparent black; setting alpha to 0xff afterwards makes it opaque
		// black for the full-screen clear.
		textPaint.setColor(0);
		textPaint.setAlpha(0xff);
		canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, textPaint);
		
		// background images
		sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
		// background2 starts at background1's width, with frame 0 at the top and frame 1 flush
		// with the bottom edge at GAME_HEIGHT minus its height.
		sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);
		sceneResources.background1.draw(canvas, 0, 0, 0);
		// background1 frame 0 sits at the left edge and frame 2 is placed so its right side meets
		// GAME_WIDTH.
		sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);
		
		// about title
		resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 20, resourcesManager.getText(R.string.about_title), 0, 0, DrawFont.ALIGN_CENTER);
		resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 60,  resourcesManager.getText(R.string.about_text), 0, 0, DrawFont.ALIGN_CENTER);
		
		// Called last so anything SScene draws lies on top of this scene's content.
		super.redraw(canvas);
	}

}
