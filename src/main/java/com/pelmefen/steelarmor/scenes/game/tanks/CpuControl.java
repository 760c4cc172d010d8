/*
 * Computer control for one tank, which it steers only through ITank calls such as tryChangeDir(),
 * as a player's keys would. update() is meant to run once per frame and picks keyDir in one of
 * three ways: random keys while the tank has a random-direction block, timed random wandering, or
 * path following on LevelConfig's shared point map. checkFire() shoots a bullet when the player is
 * lined up with no walls between, and drops mines when the player is close behind. hit() starts an
 * evasive phase that update() then plays out. actionTime and keyDir are shared by all three
 * methods.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

public class CpuControl {
	public static final int KIND_CPU = 0;
	public static final int KIND_BONUS = 1;
	private static final int MIN_ACTION_TIME = 10;
	private static final int MAX_ACTION_TIME = 30;
	/**
	 * Length of the evasive phase after hit(), counted in update() calls.
	 */
	private static final int EX_STOP_TIME = 40;
	private Game game;
	private int logicKind;
	private ITank tank;
	private int keyDir;
	private int actionTime;
	private int targetDir;
	private int lastDir;
	private int targetPoint;
	private LevelConfig levelConfig;
	private int dropMineDistance;
	private int exStopTime;
	public CpuControl(Game game, ITank tank, int logicKind) {
		this.game = game;
		this.tank = tank;
		this.logicKind = logicKind;
		levelConfig = game.levelConfig;		
		// Mines are dropped when the player is within three tiles.
		dropMineDistance = 3 * levelConfig.tileWidth;
		actionTime = 0;
	}
	public void update() {
		int tankX, tankY, cellType;
		tankX = (int)tank.getX();
		tankY = (int)tank.getY();
		// With actionTime set to 1, a new random key is drawn every second call. Any larger
		// leftover actionTime from an earlier mode delays the first draw.
		if (tank.getBlockMode() == BaseTank.BLOCK_MODE_RANDOM_DIR) {
			if (actionTime > 0) {
				actionTime--;
			} else {
				actionTime = 1;
				keyDir = (int)(Math.random() * 4);
			}
			tank.tryChangeDir(keyDir);
		} else {		
			// Random wandering for bonus tanks and for CPU tanks outside bonus run and race levels;
			// other CPU tanks follow the point map.
			if (((logicKind == KIND_CPU) && ((levelConfig.levelKind != LevelConfig.KIND_BONUS_RUN) && (levelConfig.levelKind != LevelConfig.KIND_RACE))) ||
				(logicKind == KIND_BONUS)) {
				// Evasive phase: while the tank still faces lastDir, it presses targetDir, which
				// tryChangeDir treats as braking. At exStopTime 1 the control goes back to the
				// current heading. The phase ends early if the tank comes to face targetDir.
				if (exStopTime > 0) {
					exStopTime --;
					if (exStopTime == 1) {
						actionTime = MIN_ACTION_TIME;
						keyDir = tank.getDir();
					} else {
						actionTime =  MIN_ACTION_TIME + (int)(Math.random() * (MAX_ACTION_TIME - MIN_ACTION_TIME));
						if (lastDir == tank.getDir()) {
							// Still facing the way it was hit: press the opposite way to brake.
							keyDir = targetDir;
						}
						tank.tryChangeDir(keyDir);
						if (tank.getDir() == targetDir) {
							exStopTime = 0;
							actionTime = MIN_ACTION_TIME;
						}	
					}				
				} else {
					// A key is held for actionTime + 1 calls. Once the count drops below 0, a new
					// key is rolled with a hold time of 10 to 29, and no key is pressed on that
					// call.
					if (actionTime < 0) {
						actionTime = MIN_ACTION_TIME +
								(int)(Math.random() * (MAX_ACTION_TIME - MIN_ACTION_TIME));
						keyDir = (int)(Math.random() * 4);
					} else {
						tank.tryChangeDir(keyDir);
						actionTime--;
					}
				}
			} else {
				int tankDir = tank.getDir();				
				// Point-map lookups take pixel coordinates. A value of 0 here means no route, and
				// the tank keeps drifting on timed random keys.
				cellType = levelConfig.getPointMapCell(tankX, tankY);
				
				if (cellType == 0) {
					if (actionTime > 0) {
						actionTime--;
					} else {
						actionTime = MIN_ACTION_TIME +
								(int)(Math.random() * (MAX_ACTION_TIME - MIN_ACTION_TIME));
						keyDir = (int)(Math.random() * 4);
					}
				}
				// When the tank's cell value differs from targetPoint, a non-positive value bumps
				// targetPoint by one and a positive one is adopted. The map is then regenerated
				// from levelConfig.pointX/pointY and re-read.
				if (targetPoint != cellType) {
					if (cellType <= 0) {
						targetPoint++;
					} else {
						targetPoint = cellType;
					}
					levelConfig.startGenPointMap(levelConfig.pointX, levelConfig.pointY, targetPoint == 0 ? LevelConfig.POINT_DEFAULT_STEPS : targetPoint + 1);
					cellType = levelConfig.getPointMapCell(tankX, tankY);
				}
				
				// steer towards a neighbouring cell closer to the target, never reversing
				if (tankDir != 2) {
					if ((levelConfig.getPointMapCell(tankX - levelConfig.tileWidth, tankY) < cellType) &&
						(levelConfig.getPointMapCell(tankX - levelConfig.tileWidth, tankY) > 1)){
						keyDir = 3;
					}
				}
				if (tankDir != 3) {
					if ((levelConfig.getPointMapCell(tankX + levelConfig.tileWidth, tankY) < cellType) &&
							(levelConfig.getPointMapCell(tankX + levelConfig.tileWidth, tankY) > 1)) {
						keyDir = 2;
					}
				}
				if (tankDir != 0) {
					if ((levelConfig.getPointMapCell(tankX, tankY + levelConfig.tileHeight) < cellType) &&
							(levelConfig.getPointMapCell(tankX, tankY + levelConfig.tileHeight) > 1)) {
						keyDir = 1;
					}
				}				
				if (tankDir != 1) {
					if ((levelConfig.getPointMapCell(tankX, tankY - levelConfig.tileHeight) < cellType) &&
							(levelConfig.getPointMapCell(tankX, tankY - levelConfig.tileHeight) > 1)) {
						keyDir = 0;
					}
				}
				// If the chosen key fails or leaves the tank standing still, the current heading
				// is pressed instead, which accelerates it again.
				if (!tank.tryChangeDir(keyDir) || tank.getSpeed() == 0f) {
					keyDir = tankDir;
					tank.tryChangeDir(tankDir);
				}
			}
		}
	}
	/**
	 * Needs the player tank and a tank that is not stopped. A bullet is fired only when none of
	 * this tank's bullets is live, the player is ahead within ±9 pixels of its line, and every
	 * tile in the box between the two is passable. For example, a tank at tile (3,5) facing +x
	 * with the player at (8,5) scans tiles 3..8 of row 5.
	 */
	public void checkFire() {
		ITank playerTank;
		int tankX, tankY, playerTankX, playerTankY, cellX, cellY,
		startCellX, endCellX, startCellY, endCellY, wallsCount, tankDir, enemyDir;
		tankX = (int)tank.getX();
		tankY = (int)tank.getY();
		playerTank = game.tanksList.getTank(TanksList.KIND_PLAYER); 
		if ((playerTank != null) && (tank.getBlockMode() != BaseTank.BLOCK_MODE_STOP)) {
			playerTankX = (int)playerTank.getX();
			playerTankY = (int)playerTank.getY();
			enemyDir = playerTank.getDir();
			tankDir = tank.getDir();
			if (!game.weaponsList.checkOwnerWeapon(tank.getId(), WeaponsList.KIND_BULLET)) {
				if (((((tankDir == 0) && (tankY > playerTankY)) ||
					((tankDir == 1) && (tankY < playerTankY))) &&
					((playerTankX > tankX - BaseTank.SIZE_FX) && (playerTankX < tankX + BaseTank.SIZE_FX))) ||
					((((tankDir == 2) && (tankX < playerTankX)) ||
					((tankDir == 3) && (tankX > playerTankX))) &&
					((playerTankY > tankY - BaseTank.SIZE_FY) && (playerTankY < tankY + BaseTank.SIZE_FY)))) {
					wallsCount = 0;
					if (tankX < playerTankX) {
						startCellX = tankX / levelConfig.tileWidth;
						endCellX = playerTankX / levelConfig.tileWidth;
					} else {
						startCellX = playerTankX / levelConfig.tileWidth;
						endCellX = tankX / levelConfig.tileWidth;
					}
					if (tankY < playerTankY) {
						startCellY = tankY / levelConfig.tileHeight;
						endCellY = playerTankY / levelConfig.tileHeight; 
					} else {
						startCellY = playerTankY / levelConfig.tileHeight;
						endCellY = tankY / levelConfig.tileHeight;
					}
					for (cellX = startCellX; cellX <= endCellX; cellX++) {
						for (cellY = startCellY; cellY <= endCellY; cellY++) {
							// levelMap is indexed row first, then column.
							if (levelConfig.levelMap[cellY][cellX] > levelConfig.emptyBlocks) {
								wallsCount++;
							}
						}
					}
					if (wallsCount == 0) {
						tank.fireStart(WeaponsList.KIND_BULLET);
					}
				}
			}
			// drop a mine when the player is close behind
			if ((levelConfig.levelKind != LevelConfig.KIND_RACE) &&
				(levelConfig.levelKind != LevelConfig.KIND_POTS) &&
				((((((tankDir == 0) || (enemyDir == 0) || (enemyDir == 1)) && (tankY < playerTankY) && (tankY > playerTankY - dropMineDistance)) || 
				  (((tankDir == 1) || (enemyDir == 0) || (enemyDir == 1)) && (tankY > playerTankY) && (tankY < playerTankY + dropMineDistance))) &&
				 (playerTankX > tankX - BaseTank.SIZE_FX) && (playerTankX < tankX + BaseTank.SIZE_FX)) ||
				 (((((tankDir == 2) || (enemyDir == 2) || (enemyDir == 3)) && (tankX > playerTankX) && (tankX < playerTankX + dropMineDistance)) ||
				   (((tankDir == 3) || (enemyDir == 2) || (enemyDir == 3)) && (tankX < playerTankX) && (tankX > playerTankX - dropMineDistance))) &&
				  (playerTankY > tankY - BaseTank.SIZE_FY) && (playerTankY < tankY + BaseTank.SIZE_FY)))) {
				// A stationary tank also resets its key to its heading for a short hold.
				if (tank.getSpeed() <= 0) {
					actionTime = MIN_ACTION_TIME;
					keyDir = tankDir;
				}
				tank.fireStart(WeaponsList.KIND_MINE);
			}
		}		
	}
	public void hit() {
		ITank playerTank = game.tanksList.getTank(TanksList.KIND_PLAYER);
		if ((playerTank != null) && (tank.getSpeed() > 0) && (playerTank.getDir() == tank.getDir())) {
			actionTime = MIN_ACTION_TIME * 3;
			exStopTime = EX_STOP_TIME;
			// Gives the opposite direction on the same axis: 0→1, 1→0, 2→3, 3→2.
			targetDir = 2 * (tank.getDir() / 2) + (1 - (tank.getDir() % 2));
			lastDir = tank.getDir();
			keyDir = tank.getDir();
		} else {
			actionTime = MIN_ACTION_TIME;
			exStopTime = 0;
			keyDir = tank.getDir();
		}
	}
}
