package com.pelmefen.steelarmor.scenes.game.tanks;

import com.pelmefen.steelarmor.misc.KeysCodes;
import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

/**
 * Tank driven by the game controls; the direction keys steer, A and B fire the two weapons.
 */
public class TankPlayer extends BaseTank {

    // Constructor
    public TankPlayer(Game p_game, int p_id, int p_x, int p_y, int p_skin) {
        super(p_game, p_id);
        x = p_x;
        y = p_y;
        skinId = p_skin;
        kind = TanksList.KIND_PLAYER;
        width = 18;
        height = 18;
        sourceFrame = 0;
        maxLives = MAX_LIVES[p_skin];
        lives = maxLives;
    }

    // Update
    @Override
    public void update() {
        super.update();

        // The random direction block stops steering only; firing and collisions still run.
        if (getBlockMode()!= BLOCK_MODE_RANDOM_DIR) {
            boolean KEY_LEFT = game.gameControls.isPressed(KeysCodes.KEY_LEFT);
            boolean KEY_RIGHT = game.gameControls.isPressed(KeysCodes.KEY_RIGHT);
            boolean KEY_UP = game.gameControls.isPressed(KeysCodes.KEY_UP);
            boolean KEY_DOWN = game.gameControls.isPressed(KeysCodes.KEY_DOWN);

            // Directions: 0 up, 1 down, 2 right, 3 left
            if (KEY_LEFT && !KEY_RIGHT)
                tryChangeDir(3);
            // Opposite keys pressed together cancel out; when both axes are held, the later
            // vertical call runs after the horizontal one.
            if (KEY_RIGHT && !KEY_LEFT)
                tryChangeDir(2);
            if (KEY_UP && !KEY_DOWN)
                tryChangeDir(0);
            if (KEY_DOWN && !KEY_UP)
                tryChangeDir(1);
        }

        if (game.gameControls.isPressed(KeysCodes.KEY_A))
            fireStart(WeaponsList.KIND_BULLET);
        // Second weapon is not available in races
        if (levelConfig.levelKind != LevelConfig.KIND_RACE && game.gameControls.isPressed(KeysCodes.KEY_B))
            fireStart(WeaponsList.KIND_MINE);

        checkWallsCollision();
        checkTakeBonus();
        checkWeaponCollision();
        checkPointCollision();

    }

}
