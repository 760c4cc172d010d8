/*
 * Sprites for the game-over screen: the shared menu backgrounds, the game-over picture and
 * controlsMain, whose frame 1 is drawn as the tank-menu button and whose width and height also
 * size that button's touch area.
 */
package com.pelmefen.steelarmor.scenes.introGameOver;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
	// images
	public Sprite background1;
	public Sprite background2;
	public Sprite introPic;
	public Sprite controlsMain;

	public SceneResources(ResourcesManager resourcesManager) {
		background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
		background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);
		introPic = new Sprite(resourcesManager.getImage(R.drawable.intro_gover), 1, 1);
		controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 3, 1);
	}
}
