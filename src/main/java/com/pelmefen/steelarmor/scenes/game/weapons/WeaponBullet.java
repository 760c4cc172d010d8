/*
 * A bullet that moves SPEED units per update in one of four directions, after the base update has
 * counted down its life. It explodes when its map cell is above levelConfig.emptyBlocks or when
 * its 200-update life runs out. A powered-up bullet deals 3 damage instead of 1 and uses a
 * separate sprite row.
 */
package com.pelmefen.steelarmor.scenes.game.weapons;

import com.pelmefen.steelarmor.scenes.game.Game;

public class WeaponBullet extends BaseWeapon implements IWeapon {

    // Sizes
    private static final int WIDTH = 7;
    private static final int HEIGHT = 7;

    // Settings
    private static final float SPEED = 3.5f;
    private static final int LIVE_TIME = 200;

    // Type
    private boolean powerUp;

    // Position
    private int dir;

    // Constructor
    public WeaponBullet(Game p_game, int p_id, int p_x, int p_y, int p_dir, boolean p_powerUp) {
        super(p_game, p_id);

        x = p_x;
        y = p_y;
        dir = p_dir;
        powerUp = p_powerUp;

        kind = WeaponsList.KIND_BULLET;
        width = WIDTH;
        height = HEIGHT;

        sourceId = 0;
        // Frames 0-3 are the normal directions and 4-7 the powered-up ones, e.g. dir 2 powered up
        // gives frame 6.
        sourceFrame = dir + ((p_powerUp)?4:0);

        reloadTime = RELOAD_TIME;
        liveTime = LIVE_TIME;
    }

    @Override
    public int getPower() {
        return ((powerUp)?3:1);
    }

    // Update
    @Override
    public void update() {
        super.update();

        // State is checked again because the base update may just have exploded the bullet.
        if (state == STATE_ACTIVE) {
            // Move
            switch (dir) {
                // Direction codes are 0 up (y decreases), 1 down, 2 right and 3 left; any other
                // value leaves the bullet in place.
                case 0: y -= SPEED; break;
                case 1: y += SPEED; break;
                case 2: x += SPEED; break;
                case 3: x -= SPEED; break;
            }
            // Collision
            if (levelConfig.getLevelMapCell((int)x, (int)y) > levelConfig.emptyBlocks)
                explode();
        }
    }

}
