/*
 * Loads the title scene's images into Sprites. IntroMain reads them for size and frames, using
 * frame 0 of controlsMain and frames 0 and 1 of soldierEye.
 */
package com.pelmefen.steelarmor.scenes.introMain;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;

public class SceneResources {
    public Sprite background;
    public Sprite controlsMain;
    public Sprite soldierEye;


    public SceneResources(ResourcesManager r) {
        background = new Sprite(r.getImage(R.drawable.main_intro), 1, 1);
        controlsMain = new Sprite(r.getImage(R.drawable.controls_main), 3, 1);
        soldierEye = new Sprite(r.getImage(R.drawable.intro_eye), 1, 2);
    }
}
