/*
 * A slow, single-life tank (skin 4) that wanders under CpuControl's bonus logic. Each update moves
 * and steers it, turns it at walls, and regenerates the shared point map from its own tile. When
 * it touches the player tank or the CPU tank, that tank gets a checkpoint and this one explodes.
 * It then clears the point map and, with lives at 0, runs BaseTank's removal countdown.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.TargetArrow;
import com.pelmefen.steelarmor.scenes.game.explosions.ExplosionsList;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;

public class TankBonus extends BaseTank {
	private ITank playerTank;
	private ITank cpuTank;
	private CpuControl cpuControl;
	private TargetArrow targetArrow;
	public TankBonus(Game game, int id, int fromX, int fromY) {		
		super(game, id);
		x = fromX;
		y = fromY;
		skinId = 4;
		kind = TanksList.KIND_CPU_BONUS;
		width = SIZE_TX;
		height = SIZE_TY;
		cpuControl = new CpuControl(game, this, CpuControl.KIND_BONUS);
		maxLives = MAX_LIVES[skinId];
		lives = maxLives;
		// The player and CPU tanks are looked up only once, so tanks created after this one are
		// never checked.
		playerTank = game.tanksList.getTank(TanksList.KIND_PLAYER);
		cpuTank = game.tanksList.getTank(TanksList.KIND_CPU);
		targetArrow = new TargetArrow(game, TargetArrow.COLOR_GREEN);
	}
	public void update() {
		super.update();
		cpuControl.update();
		checkWallsCollision();
		levelConfig.startGenPointMap((int)(x / levelConfig.tileWidth), (int)(y / levelConfig.tileHeight), LevelConfig.POINT_DEFAULT_STEPS);
		// The lives check stops the second tank from scoring in the same frame after explode() has
		// set lives to 0.
		if ((lives > 0) && (playerTank != null) && checkTankCollision(playerTank)) {
			playerTank.takeCheckPoint();
			explode();
		}		
		if ((lives > 0) && (cpuTank != null) && checkTankCollision(cpuTank)) {
			cpuTank.takeCheckPoint();
			explode();
		}
	}
	/**
	 * Overlap test on centre-based boxes with strict comparisons, so boxes that only touch edges
	 * do not count.
	 */
	private boolean checkTankCollision(ITank tank) {
		int halfWidth = tank.getWidth() / 2;
		int halfHeight = tank.getHeight() / 2;
		if ((x + width / 2> tank.getX() - halfWidth) && (x - width / 2 < tank.getX() + halfWidth) &&
			(y + height / 2 > tank.getY() - halfHeight) && (y - height / 2 < tank.getY() + halfHeight)) {
			return true;
		}		
		return false;
	}
	private void explode() {
		game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundBonusTruck, false);
		game.explosionsList.attachExplosion(ExplosionsList.KIND_BONUS, (int)x, (int)y);
		lives = 0;
		game.levelConfig.clearPointMap();
	}
	
	public void redraw(Canvas c) {
		super.redraw(c);
		targetArrow.redraw(c, (int)x - width / 2, (int)y - height / 2, width, height);
	}
}
