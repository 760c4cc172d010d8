/*
 * Mystery pickup. Each pick rolls 0 to 3: 0 adds lives, and 1 to 3 become power-up 0 to 2 with its
 * POWERUP_INC time, so each outcome has one chance in four.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BonusRandom extends BaseBonus implements IBonus{
			
	public BonusRandom(Game game, int x, int y){
		super(game);
		
		this.x = x;
		this.y = y;
		
		this.sourceFrame = 4;
	}
		
	public void pick(ITank tank){
		super.pick(tank);
		
		int rand = (int)(Math.random() * 4);
		if(rand == 0){
			tank.addLives(BonusLives.LIVES_INC);
		}else{
			rand--;
			tank.addPowerup(rand, BonusPowerup.POWERUP_INC[rand]);
		}		
	}
	
	public int getKind() {
		return BonusesList.KIND_RANDOM;
	}	
}
