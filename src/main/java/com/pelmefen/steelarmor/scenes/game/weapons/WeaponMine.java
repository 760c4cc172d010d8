/*
 * A mine that stays where it was placed, deals 1 damage and explodes by itself after 400 active
 * updates unless a tank triggers it first. Each update advances a two-frame looping animation and
 * copies its frame into sourceFrame for drawing.
 */
package com.pelmefen.steelarmor.scenes.game.weapons;

import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.scenes.game.Game;

public class WeaponMine extends BaseWeapon implements IWeapon {

    // Sizes
    private static final int WIDTH = 7;
    private static final int HEIGHT = 7;

    // Settings
    private static final int LIVE_TIME = 400;

    // Objects
    private AnimatedElement animation;

    // Constructor
    public WeaponMine(Game p_game, int p_id, int p_x, int p_y) {
        super(p_game, p_id);

        x = p_x;
        y = p_y;

        // The animation alternates between the mine sprite's two frames at a frame speed of 0.1.
        animation = new AnimatedElement();
        animation.frameSpeed = 0.1f;
        animation.totalFrames = 2;

        kind = WeaponsList.KIND_MINE;
        width = WIDTH;
        height = HEIGHT;

        sourceId = 1;
        sourceFrame = 0;

        reloadTime = RELOAD_TIME;
        liveTime = LIVE_TIME;
    }

    @Override
    public int getPower() {
        return 1;
    }

    // Update
    @Override
    public void update() {
        super.update();

        // The animation keeps advancing during reload, although redraw no longer shows the mine
        // then.
        animation.updateFramesLoop();
        sourceFrame = animation.currentFrame;
    }

}
