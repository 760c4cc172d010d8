/*
 * Holds the level-complete screen's sprites: the same two menu backgrounds as the other intro
 * scenes, plus introPic, built with 1, 1 and drawn at frame 0.
 */
package com.pelmefen.steelarmor.scenes.introCompleted;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
	// images
	public Sprite background1;
	public Sprite background2;
	public Sprite introPic;
	
	public SceneResources(ResourcesManager resourcesManager) {
		background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
		background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);
		introPic = new Sprite(resourcesManager.getImage(R.drawable.intro_completed), 1, 1);
	}
}
