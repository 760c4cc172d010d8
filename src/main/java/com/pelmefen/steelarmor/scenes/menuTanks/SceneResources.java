/*
 * Loads the six sprites the tank selection scene draws, each from one drawable image. The two
 * numbers passed to each Sprite split its image into frames, and MenuTanks picks frames by index.
 * For example, it draws arrow frames 0 to 3 and tank frames from 0 up to twice TANKS_COUNT.
 */
package com.pelmefen.steelarmor.scenes.menuTanks;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {

    //sprites
    public Sprite background1, background2,  background3, menuTanks, menuArrows, controlsMain;

    //constructor, loading images
    public SceneResources(ResourcesManager resourcesManager) {
        //menu background
        background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
        background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);
        background3 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg3), 2, 1);

        //menu tanks interface
        menuTanks = new Sprite(resourcesManager.getImage(R.drawable.menu_tanks), 4, 2);
        menuArrows = new Sprite(resourcesManager.getImage(R.drawable.menu_arrows), 4, 1);

        //touch controls
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 3, 1);
    }
}
