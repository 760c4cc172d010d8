/*
 * Holds up to five bonuses in fixed slots and spawns new ones over time. An empty slot counts down
 * its own random delay, then tries a random floor cell each tick until a bonus is placed. A filled
 * slot is updated until its bonus allows removal, and is then emptied with a fresh delay. In pot
 * levels slot 0 is kept for pots. Callers use checkTankCollision to find a touched bonus and call
 * pick on it themselves.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BonusesList {
	public static final int KIND_LIVES = 0;
	public static final int KIND_POWERUP_BULLET = 1;
	public static final int KIND_POWERUP_SPEED = 2;
	public static final int KIND_POWERUP_ARMOR = 3;
	public static final int KIND_RANDOM = 4;
	public static final int KIND_POT = 5;
	
	private static final int MIN_DISABLE_TIME = 1000;
	/**
	 * The wait between a slot emptying and its next spawn try is 1000 to 2399 ticks.
	 */
	private static final int MAX_DISABLE_TIME = 1000 + 1400;
	private static final int MAX_BONUSES_COUNT = 5;
	
	private IBonus[] bonusesList;
	private int[] bonusesDisableTime;
	private Game game;
	private LevelConfig levelConfig;	

	public BonusesList(Game game){
		this.game = game;
		this.levelConfig = game.levelConfig;
		bonusesList = new IBonus[MAX_BONUSES_COUNT];
		bonusesDisableTime = new int[MAX_BONUSES_COUNT];
		
		for(int i = 0; i < MAX_BONUSES_COUNT; i++)
			bonusesDisableTime[i] = (int)(Math.random() * (MAX_DISABLE_TIME - MIN_DISABLE_TIME)) + MIN_DISABLE_TIME;
		
		//первый слот заполняется почти сразу
		bonusesDisableTime[0] = 10;
	}
	
	/**
	 * Picks a random cell and uses its centre pixel. A cell whose map value exceeds emptyBlocks is
	 * rejected and the slot stays empty; the timer is already at or below zero, so the next update
	 * tries again.
	 */
	private void tryAddBonusToRandomPosition(int index, int kind){		
		int cellX = (int) (levelConfig.levelWidth * Math.random());			
		int cellY = (int) (levelConfig.levelHeight * Math.random());			
		int x = cellX * levelConfig.tileWidth + levelConfig.tileWidth / 2;
		int y = cellY * levelConfig.tileHeight + levelConfig.tileHeight / 2;	
		if(levelConfig.getLevelMapCell(x, y) <= levelConfig.emptyBlocks)
			addBonus(index, kind, x, y);
	}
	
	/**
	 * x and y are pixel coordinates. An unknown kind stores null, leaving the slot empty.
	 */
	public void addBonus(int index, int kind, int x, int y){		
		IBonus bonus = null;
		
		switch(kind){
			case KIND_LIVES:
				bonus = new BonusLives(game, x, y);
			break;
			case KIND_POWERUP_BULLET:
			case KIND_POWERUP_SPEED:
			case KIND_POWERUP_ARMOR:
				// BonusPowerup takes kinds 0 to 2, so KIND_POWERUP_SPEED (2) becomes speed (1).
				bonus = new BonusPowerup(game, kind - 1, x, y);
			break;
			case KIND_RANDOM:
				bonus = new BonusRandom(game, x, y);
			break;
			case KIND_POT:
				bonus = new BonusPot(game, x, y);
			break;
		}
		
		bonusesList[index] = bonus;
	}
	
	public void update(){
		for(int i = 0; i < bonusesList.length; i++){
			if(bonusesList[i] != null){
				if(bonusesList[i].allowRemove()){					
					bonusesList[i] = null;					
					bonusesDisableTime[i] = (int)(Math.random() * (MAX_DISABLE_TIME - MIN_DISABLE_TIME)) + MIN_DISABLE_TIME;
				}else{
					bonusesList[i].update();
				}				
				continue;
			}		
			
			//очко генерируется, пока собрано меньше 10, и только в режиме очков
			if(game.collectedPots < Game.COLLECT_POTS && i == 0 && game.levelConfig.levelKind == LevelConfig.KIND_POTS){
				tryAddBonusToRandomPosition(i, KIND_POT);
				continue;
			}
			
			//задержка перед генерацией бонуса в слоте
			bonusesDisableTime[i]--;
			if(bonusesDisableTime[i] <= 0){
				if(game.levelConfig.levelKind == LevelConfig.KIND_RACE || game.levelConfig.levelKind == LevelConfig.KIND_BONUS_RUN)
					tryAddBonusToRandomPosition(i, KIND_POWERUP_SPEED);
				else
					tryAddBonusToRandomPosition(i, (int)(Math.random() * MAX_BONUSES_COUNT));
			}
		}		
	}

	/**
	 * Returns the first slot, in index order, whose bonus the tank touches, or null. It neither
	 * picks nor removes that bonus.
	 */
	public IBonus checkTankCollision(ITank tank){
		IBonus bonus = null;
		for(int i = 0; i < bonusesList.length; i++){
			if(bonusesList[i] == null) continue;
			if(bonusesList[i].checkTankCollision(tank)){
				bonus = bonusesList[i];
				break;
			}
		}		
		return bonus;
	}
	
	public void redraw(Canvas canvas){
		for(int i = 0; i < bonusesList.length; i++){
			if(bonusesList[i] != null)
				bonusesList[i].redraw(canvas);
		}
	}
	
	public int getBonusesCount(int kind){
		int count = 0;
		for(int i = 0; i < bonusesList.length; i++){
			if(bonusesList[i] != null && bonusesList[i].getKind() == kind)
				count++;
		}		
		return count;
	}
}
