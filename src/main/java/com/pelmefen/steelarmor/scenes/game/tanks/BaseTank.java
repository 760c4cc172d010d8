/*
 * Holds one tank's position, heading, speed, lives, powerup timers and a short "blocked" state,
 * and is the shared base that TankBonus builds on. Each frame, update() runs the block and powerup
 * timers down, trims speed to the current maximum and moves the tank along its heading.
 * tryChangeDir() is the key-press entry point that CpuControl drives: it brakes, accelerates or
 * turns. hit() reacts to damage according to the level kind, and a tank whose lives reach 0 stops
 * moving and counts frames until allowRemove() lets it go. Map queries, weapons, sounds and
 * drawing all go through the shared Game object.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.bonuses.BonusPowerup;
import com.pelmefen.steelarmor.scenes.game.bonuses.IBonus;
import com.pelmefen.steelarmor.scenes.game.common.SceneResources;
import com.pelmefen.steelarmor.scenes.game.explosions.ExplosionsList;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

public class BaseTank implements ITank{

	/**
	 * getBlockMode() reports the stored mode only while blockTime is above zero, so these values
	 * need no explicit reset.
	 */
	public static final int BLOCK_MODE_INACTIVE = 0;
	public static final int BLOCK_MODE_STOP = 1;
	public static final int BLOCK_MODE_RANDOM_DIR = 2;
	/**
	 * Both block durations are counted in update() calls, starting from hit().
	 */
	private static final int BLOCK_STOP_TIME = 20;
	private static final int BLOCK_RANDOM_DIR_TIME = 20;
	/**
	 * The FX/FY pair is the in-tile offset used when snapping to the grid. The TX/TY pair is how
	 * far ahead checkNextCellEmpty probes, and the TURN pair is the sideways spread of
	 * tryChangeDir's two probes.
	 */
	public static final int SIZE_FX = 9;
	public static final int SIZE_FY = 9;
	public static final int SIZE_TX = 10;
	public static final int SIZE_TY = 10;
	public static final int SIZE_TURN_FX = 5;
	public static final int SIZE_TURN_FY = 5;
	public static final float SPEED_INC = 0.2f;
	public static final float SPEED_DEC = 0.2f;
	/**
	 * All three tables are indexed by skinId; for example TankBonus uses skin 4, which gives 1
	 * life, speed 0.3 and a boosted speed of 0.5.
	 */
	public static final int[] MAX_LIVES = {20, 17, 15, 12, 1, 5};
	public static final float[] MAX_SPEED = {1.1f, 1.5f, 2.1f, 2.5f, 0.3f, 1f};
	public static final float[] POWERUP_SPEED = {2f, 2.25f, 2.5f, 2.75f, 0.5f, 1.25f};
	protected float x;
	protected float y;
	protected int dir;
	protected float speed;
	protected int width;
	protected int height;
	protected int lives;
	protected int maxLives;
	protected int skinId;
	protected int kind;
	protected int id;
	/**
	 * Counts update() calls since lives hit 0; allowRemove() waits for it to reach 6.
	 */
	protected int removeTime;
	/**
	 * Three timers indexed by the BonusPowerup kind constants. Each one above zero drops by one on
	 * every update() call.
	 */
	protected int[] powerups;
	protected int blockMode;
	protected int blockTime;
	protected SceneResources sceneResources;
	protected Game game;
	protected LevelConfig levelConfig;
	protected int checkPointsCount;
	/**
	 * redraw() adds dir to this value to pick the sprite frame.
	 */
	protected int sourceFrame;
	/**
	 * Reads game.levelConfig and game.sceneResources once, so both must already be set on the Game
	 * before any tank is built.
	 */
	public BaseTank(Game game, int id) {
		this.game = game;
		this.id = id;
		checkPointsCount = 0;
		levelConfig = game.levelConfig;
		sceneResources = game.sceneResources;
		powerups = new int[3];
	}	
	public int getId() {
		return id;
	}
	public int getKind() {
		return kind;
	}
	/**
	 * A stop block returns 0, so update() brakes the tank down and tryChangeDir() cannot
	 * accelerate it.
	 */
	public float getMaxSpeed() {
		if (getBlockMode() == BLOCK_MODE_STOP) {
			return 0f;
		} else {			
			// powerup slot 1 is the speed boost
			if (powerups[BonusPowerup.POWERUP_SPEED] > 0) {				
				return POWERUP_SPEED[skinId];
			} else {
				return MAX_SPEED[skinId];
			}			
		}
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}	
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public int getDir() {
		return dir;
	}
	public void setDir(int dir) {
		this.dir = dir;
	}
	/**
	 * Once blockTime runs out this reads as inactive, even though blockMode still holds the old
	 * value.
	 */
	public int getBlockMode() {
		if (blockTime > 0) {
			return blockMode;
		} else {
			return BLOCK_MODE_INACTIVE;
		}
	}
		
	/**
	 * The block timer and the powerup timers tick even for a dead tank. A dead tank only advances
	 * removeTime instead of moving.
	 */
	public void update() {
		if (blockTime > 0) {
			blockTime--;
		}
		if (lives == 0) {
			removeTime++;
		} else {
			// Speed above the maximum is only lowered here, never raised. For example, when a
			// boost ends at speed 2.5 with a maximum of 2.1, speed goes to 2.3 and then clamps to
			// 2.1.
			float maxSpeed = getMaxSpeed();
			if (speed > maxSpeed) {
				speed -= SPEED_DEC;
				if (speed < maxSpeed) {
					speed = maxSpeed;
				}
			}			
			// directions: 0 = -y, 1 = +y, 2 = +x, 3 = -x
			switch (dir) {
			case 0:
				y -= speed;
				break;
			case 1:
				y += speed;				
				break;
			case 3:
				x -= speed;
				break;
			case 2:
				x += speed;
				break;
			}
		}
		for (int i = 0; i < powerups.length; i++) {
			if (powerups[i] > 0) {
				powerups[i] -= 1;
			}
		}
	}
	protected void postHit() {
		
	}
	/**
	 * Turns the tank when the probe point ahead is solid. It first snaps onto the tile grid and
	 * tries the quarter turn 0→2, 1→3, 2→1, 3→0. If that cell is blocked too, it takes the other
	 * quarter turn without checking it, and speed is left as it was.
	 */
	protected void checkWallsCollision() {
		if (!checkNextCellEmpty(dir, (int)x, (int)y)) {
			// Snaps to the same in-cell position that tryChangeDir uses.
			x = ((int)(x / levelConfig.tileWidth)) * levelConfig.tileWidth + SIZE_FX;
			y = ((int)(y / levelConfig.tileHeight)) * levelConfig.tileHeight + SIZE_FY;
			int tryDir = 0;
			switch (dir) {
			case 0:
				tryDir = 2;
				break;
			case 1:
				tryDir = 3;
				break;
			case 2:
				tryDir = 1;
				break;
			case 3:
				tryDir = 0;
				break;
			}
			if (checkNextCellEmpty(tryDir, (int)x, (int)y)) {
				dir = tryDir;
			} else {
				switch (dir) {
				case 0:
					dir = 3;
					break;
				case 1:
					dir = 2;
					break;
				case 3:
					dir = 1;
					break;
				case 2:
					dir = 0;
					break;		
				}				
			}
		}
	}
	/**
	 * Only race levels count checkpoints. When the tank's tile equals the next checkpoint in
	 * pointsX/pointsY, the index advances and the method returns true. A random checkpoint sound
	 * plays, or the win sound once the last one is taken. checkPointsCount must still be a valid
	 * index into those arrays.
	 */
	protected boolean checkPointCollision() {
		if (!game.isLevelFinished()) {
			if (levelConfig.levelKind == LevelConfig.KIND_RACE) {
				int curX = (int)(x / levelConfig.tileWidth);
				int curY = (int)(y / levelConfig.tileHeight);				
				if (curX == levelConfig.pointsX[checkPointsCount]) {
					if (curY == levelConfig.pointsY[checkPointsCount]) {
						checkPointsCount++;
						if (checkPointsCount < levelConfig.totalPointsCount) {
							game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundsChPoint[(int)(Math.random() * game.resourcesManager.sounds.soundsChPoint.length)], false);
						} else {
							game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundWinRace, false);
						}
						return true;
					}
				}
			}	
		}
		return false;
	}	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	public boolean allowRemove() {
		return removeTime >= 6;
	}
	/**
	 * The base tank always answers false.
	 */
	public boolean allowHit() {
		return false;
	}
	/**
	 * While the armor timer runs, hits are ignored. Race levels apply a random-direction block and
	 * bonus-run levels a stop block, both lasting 20 frames. Only other level kinds cost lives.
	 */
	public void hit(int damage) {
		// powerup slot 2 is the shield
		if (powerups[BonusPowerup.POWERUP_ARMOR] == 0) {
			if (levelConfig.levelKind == LevelConfig.KIND_RACE) {
				blockTime = BLOCK_RANDOM_DIR_TIME;
				blockMode = BLOCK_MODE_RANDOM_DIR;
			} else {
				if (levelConfig.levelKind == LevelConfig.KIND_BONUS_RUN) {
					blockTime = BLOCK_STOP_TIME;
					blockMode = BLOCK_MODE_STOP;
				} else {					
					lives -= damage;
					postHit();
					if (lives <= 0) {
						game.explosionsList.attachExplosion(kind == TanksList.KIND_CPU_SMALL ? ExplosionsList.KIND_WEAPON : ExplosionsList.KIND_TANK, (int)x, (int)y);					
						// Lives are clamped to exactly 0 because update() starts the removal
						// countdown only when lives == 0.
						lives = 0;
					}				
				}
			}	
		}
	}
	public void addLives(int lives) {
		// Caps at the tank's own maximum, which a CPU tank sets by chapter.
		this.lives = Math.min(this.lives + lives, maxLives);
	}
	public int getCheckPointsCount() {
		return checkPointsCount;
	}
	public void takeCheckPoint() {
		checkPointsCount++;
	}	
	public int getLives() {
		return lives;
	}
	public int getMaxLives() {
		return maxLives;
	}	
	/**
	 * The time is added and capped at POWERUP_MAX_TIME; kind must be 0..2 to index the array.
	 */
	public void addPowerup(int kind, int value) {
		powerups[kind] = Math.min(powerups[kind] + value, BonusPowerup.POWERUP_MAX_TIME);
	}
	public int getPowerup(int kind) {
		return powerups[kind];
	}
	/**
	 * Dead or stopped tanks do not fire. A tank that already owns a weapon of this kind in
	 * weaponsList cannot add another. An active bullet powerup is passed on to the new weapon.
	 */
	public void fireStart(int weaponKind) {
		if (lives > 0) {
			if ((getBlockMode() != BLOCK_MODE_STOP) && (!game.weaponsList.checkOwnerWeapon(id, weaponKind))) {
				game.weaponsList.add(id, weaponKind, (int)x, (int)y, dir, powerups[BonusPowerup.POWERUP_BULLET] > 0);
				// weapon kind 0 is a bullet, anything else is a mine
				if (weaponKind == WeaponsList.KIND_BULLET) {
					game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundFire, false);
				} else {
					game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundDropMine, false);
				}					
			}			
		}
	}
	/**
	 * Takes pixel coordinates, not tile indices, and probes one point SIZE_TX/SIZE_TY pixels ahead
	 * in the given direction. Map values at or below emptyBlocks count as passable. Any dir
	 * outside 0..3 returns true.
	 */
	public boolean checkNextCellEmpty(int dir, int cellX, int cellY) {
		return (((dir != 0) || (levelConfig.getLevelMapCell(cellX, cellY - SIZE_TY) <= levelConfig.emptyBlocks)) &&
				((dir != 1) || (levelConfig.getLevelMapCell(cellX, cellY + SIZE_TY) <= levelConfig.emptyBlocks)) &&
				((dir != 2) || (levelConfig.getLevelMapCell(cellX + SIZE_TX, cellY) <= levelConfig.emptyBlocks)) &&
				((dir != 3) || (levelConfig.getLevelMapCell(cellX - SIZE_TX, cellY) <= levelConfig.emptyBlocks)));
	}
	/**
	 * Returns whether the key press had an effect. Pressing the opposite key on the same axis
	 * (newDir / 2 equal, so 0/1 or 2/3) brakes without turning. A perpendicular turn needs both
	 * probe points one tile ahead to be passable, and then snaps onto the grid. Repeating the
	 * current heading accelerates. For example, with a maximum of 1.1, presses bring speed to
	 * about 1.0, the next one to about 1.2, and update() trims it to 1.1.
	 */
	public boolean tryChangeDir(int newDir) {
		if (newDir != dir) {
			if (newDir / 2 == dir / 2) {
				speed -= SPEED_DEC;
				if (speed < 0) speed = 0f;
				return true;
			} else {
				if (((newDir != 0) || ((levelConfig.getLevelMapCell((int)x - SIZE_TURN_FX, (int)y - levelConfig.tileHeight) <= levelConfig.emptyBlocks) && (levelConfig.getLevelMapCell((int)x + SIZE_TURN_FX, (int)y - levelConfig.tileHeight) <= levelConfig.emptyBlocks))) &&
					((newDir != 1) || ((levelConfig.getLevelMapCell((int)x - SIZE_TURN_FX, (int)y + levelConfig.tileHeight) <= levelConfig.emptyBlocks) && (levelConfig.getLevelMapCell((int)x + SIZE_TURN_FX, (int)y + levelConfig.tileHeight) <= levelConfig.emptyBlocks))) &&
					((newDir != 2) || ((levelConfig.getLevelMapCell((int)x + levelConfig.tileWidth, (int)y - SIZE_TURN_FY) <= levelConfig.emptyBlocks) && (levelConfig.getLevelMapCell((int)x + levelConfig.tileWidth, (int)y + SIZE_TURN_FY) <= levelConfig.emptyBlocks))) &&
					((newDir != 3) || ((levelConfig.getLevelMapCell((int)x - levelConfig.tileWidth, (int)y - SIZE_TURN_FY) <= levelConfig.emptyBlocks) && (levelConfig.getLevelMapCell((int)x - levelConfig.tileWidth, (int)y + SIZE_TURN_FY) <= levelConfig.emptyBlocks)))) {
					// align to the tile grid across the new direction of travel
					switch (newDir) {
					case 0:
					case 1:
						dir = newDir;
						x = ((int)(x / levelConfig.tileWidth)) * levelConfig.tileWidth + SIZE_FX;						
						return true;
					case 2:
					case 3:
						dir = newDir;
						y = ((int)(y / levelConfig.tileHeight)) * levelConfig.tileHeight + SIZE_FY;
						return true;
					}
				}
			}
			// Reached when a perpendicular turn is blocked.
			return false;
		} else {
			if ((speed < getMaxSpeed()) && (getBlockMode() != BLOCK_MODE_STOP)) {
				speed += SPEED_INC;
				return true;
			}
			return false;
		}		
		
	}
	public void checkTakeBonus() {
		IBonus bonus = game.bonusesList.checkTankCollision(this);
		if (bonus != null) {
			bonus.pick(this); 
		}
	}
	public void checkWeaponCollision() {
		game.weaponsList.checkTankCollision(this);
	}
	
	/**
	 * Positions are tank centres, so half the size and the level scroll offset are subtracted to
	 * get the on-screen top-left corner.
	 */
	public void redraw(Canvas c) {
		int screenX = (int)(x - game.levelX - width / 2);
		int screenY = (int)(y - game.levelY - height / 2);
		sceneResources.tanksSprites[skinId].draw(c, screenX, screenY, sourceFrame + dir);
	}
	
}
