/*
 * A smaller 10x10 computer tank with the fixed skin 5, whose lives come from the skin table only,
 * with no chapter extra. Its update matches TankCpu's except that it skips bonus pickup and
 * checkpoint checks, so it only moves, fires and collides.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import com.pelmefen.steelarmor.scenes.game.Game;

public class TankCpuSmall extends BaseTank {

    // Objects
    private CpuControl cpuControl;

    // Constructor
    public TankCpuSmall(Game p_game, int p_id, int p_x, int p_y) {
        super(p_game, p_id);
        x = p_x;
        y = p_y;
        skinId = 5;
        kind = TanksList.KIND_CPU_SMALL;
        width = 10;
        height = 10;

        cpuControl = new CpuControl(p_game, this, CpuControl.KIND_CPU);
        maxLives = MAX_LIVES[skinId];
        lives = maxLives;
    }

    // Update
    @Override
    public void update() {
        super.update();

        // CPU controls
        cpuControl.update();
        cpuControl.checkFire();

        checkWallsCollision();
        checkWeaponCollision();
    }

}
