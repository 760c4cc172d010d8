/*
 * Loads the level-select screen's sprite sheets into public fields that MenuLevels reads directly,
 * once when that scene is built.
 */
package com.pelmefen.steelarmor.scenes.menuLevels;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
    public Sprite background1;
    public Sprite background2;
    public Sprite background3;
    public Sprite stars;
    public Sprite menuArrows;
    public Sprite menuButtons;
    public Sprite controlsMain;

    /**
     * Every frame index MenuLevels draws for a sprite stays below the product of its two counts.
     * For example, menuButtons uses frames 0 and 4 with 5 × 1, and stars uses 0 to 2 with 3 × 1.
     */
    public SceneResources(ResourcesManager resourcesManager) {
        background1 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg1), 4, 1);
        background2 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg2), 1, 2);
        background3 = new Sprite(resourcesManager.getImage(R.drawable.menu_bg3), 2, 1);

        stars = new Sprite(resourcesManager.getImage(R.drawable.star01), 3, 1);

        menuArrows = new Sprite(resourcesManager.getImage(R.drawable.menu_arrows), 4, 1);
        menuButtons = new Sprite(resourcesManager.getImage(R.drawable.menu_buttons), 5, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 3, 1);
    }
}
