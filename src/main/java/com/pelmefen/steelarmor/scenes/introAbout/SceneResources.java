/*
 * Loads the two menu background sprites for the about screen, which draws background1 with frame
 * indices 0 and 2 and background2 with 0 and 1.
 */
package com.pelmefen.steelarmor.scenes.introAbout;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
	// images
	public Sprite background1;
	public Sprite background2;
	
	public SceneResources(ResourcesManager resourcesManager) {
		background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
		background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);
	}
}
