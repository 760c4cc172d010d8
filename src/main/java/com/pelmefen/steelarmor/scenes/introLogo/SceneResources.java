/*
 * Loads the logo scene's images; explosionSprite is built with 4, the same count IntroLogo sets as
 * explosion.totalFrames, and gamepad is drawn at frame 0.
 */
package com.pelmefen.steelarmor.scenes.introLogo;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
	// images
	public Sprite background;
	public Sprite explosionSprite;
	public Sprite gamepad;
	
	public SceneResources(ResourcesManager resourcesManager) {
		background = new Sprite(resourcesManager.getImage(R.drawable.main_intro), 1, 1);
		explosionSprite = new Sprite(resourcesManager.getImage(R.drawable.explosion1), 4, 1);
		
		gamepad = new Sprite(resourcesManager.getImage(R.drawable.gamepad), 1, 1);
	}
}
