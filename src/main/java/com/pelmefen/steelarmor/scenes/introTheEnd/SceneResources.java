/*
 * Loads the closing scene's images into Sprites. IntroTheEnd draws frames 0 and 2 of background1,
 * frames 0 and 1 of background2 and frame 0 of introPic.
 */
package com.pelmefen.steelarmor.scenes.introTheEnd;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
    public Sprite background1;
    public Sprite background2;
    public Sprite introPic;


    public SceneResources(ResourcesManager r) {
        background1 = new Sprite(r.getImage(R.drawable.menu_bg1), 4, 1);
        background2 = new Sprite(r.getImage(R.drawable.menu_bg2), 1, 2);
        introPic = new Sprite(r.getImage(R.drawable.intro_end), 1, 1);
    }
}
