/*
 * Runs a computer-driven tank. Its lives are the per-chapter extra from Game.CPU_EXTRA_LIVES plus
 * the skin's base lives. Each update runs the base update, then lets CpuControl steer and fire,
 * then checks walls, bonus pickup, weapon hits and checkpoints. Speed is changed by level kind,
 * hits are passed on to CpuControl, and a red target arrow is drawn over the tank.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.TargetArrow;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;

public class TankCpu extends BaseTank {

    // Speed
    private static final float SLOW_MODE_SPEED = 0.75f;

    // Objects
    private TargetArrow targetArrow;
    private CpuControl cpuControl;

    // Constructor
    public TankCpu(Game p_game, int p_id, int p_x, int p_y, int p_skin) {
        super(p_game, p_id);
        x = p_x;
        y = p_y;
        skinId = p_skin;
        sourceFrame = 4;
        kind = TanksList.KIND_CPU;
        width = 18;
        height = 18;

        cpuControl = new CpuControl(p_game, this, CpuControl.KIND_CPU);
        // Both tables are indexed directly, so currentChapter and p_skin must be valid indices or
        // construction throws.
        maxLives = Game.CPU_EXTRA_LIVES[p_game.currentChapter] + MAX_LIVES[p_skin];
        lives = maxLives;

        targetArrow = new TargetArrow(p_game, TargetArrow.COLOR_RED);
    }

    // Get current speed
    @Override
    public float getMaxSpeed() {
        float result = super.getMaxSpeed();
        // In a race a losing player replaces the speed with the fixed SLOW_MODE_SPEED rather than
        // scaling it. Otherwise the base speed is multiplied per chapter, e.g. base 2.0 with a
        // factor of 0.9 gives 1.8.
        if (levelConfig.levelKind == LevelConfig.KIND_RACE) {
            if (game.isPlayerLoseRace())
                result = SLOW_MODE_SPEED;
            else
                result *= Game.CPU_RACE_SPEED_PROCENT[game.currentChapter];
        } else
        if (levelConfig.levelKind == LevelConfig.KIND_BONUS_RUN)
            result *= Game.CPU_BONUS_RUN_SPEED_PROCENT[game.currentChapter];

        return result;
    }

    // Update
    @Override
    public void update() {
        super.update();

        // CPU controls
        cpuControl.update();
        cpuControl.checkFire();

        checkWallsCollision();
        checkTakeBonus();
        checkWeaponCollision();
        // When checkPointCollision returns true, point-map generation restarts toward the
        // checkpoint at index checkPointsCount, using the default step count.
        if (checkPointCollision())
            levelConfig.startGenPointMap(levelConfig.pointsX[checkPointsCount], levelConfig.pointsY[checkPointsCount], LevelConfig.POINT_DEFAULT_STEPS);
    }

    // After hit
    @Override
    protected void postHit(){
        cpuControl.hit();
    }

    // Redraw
    @Override
    public void redraw(Canvas p_canvas) {
        super.redraw(p_canvas);
        // Destination rect
        targetArrow.redraw(p_canvas, (int)x-width/2, (int)y-height/2, width, height);
    }

}
