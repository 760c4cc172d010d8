/*
 * Loads the briefing scene's images into Sprites. IntroWelcome draws introPic1 or introPic2
 * depending on the page, frame 1 of controlsMain as the bottom-left button, and background1 and
 * background2 as the frame around the page.
 */
package com.pelmefen.steelarmor.scenes.introWelcome;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
    public Sprite background1;
    public Sprite background2;
    public Sprite introPic1;
    public Sprite introPic2;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager r) {
        background1 = new Sprite(r.getImage(R.drawable.menu_bg1), 4, 1);
        background2 = new Sprite(r.getImage(R.drawable.menu_bg2), 1, 2);
        introPic1 = new Sprite(r.getImage(R.drawable.intro_p1), 1, 1);
        introPic2 = new Sprite(r.getImage(R.drawable.intro_p2), 1, 1);
        controlsMain = new Sprite(r.getImage(R.drawable.controls_main), 3, 1);
    }
}
