/*
 * Loads the settings screen's sprite sheets into public fields that MenuSettings reads directly,
 * once when that scene is built.
 */
package com.pelmefen.steelarmor.scenes.menuSettings;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
    public Sprite background1;
    public Sprite background2;
    public Sprite menuButtons;
    public Sprite menuIcons;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager) {
        background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
        background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);

        menuButtons = new Sprite(resourcesManager.getImage(R.drawable.menu_buttons), 5, 1);
        // MenuSettings draws menuIcons frames 4 to 7, all below 8 × 1.
        menuIcons = new Sprite(resourcesManager.getImage(R.drawable.menu_icons), 8, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 3, 1);
    }
}
