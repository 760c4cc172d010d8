/*
 * Lives pickup, drawn with frame 0. After the shared pick effects it adds LIVES_INC lives to the
 * tank that took it.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BonusLives extends BaseBonus implements IBonus{
	public static final int LIVES_INC = 5;
	
	public BonusLives(Game game, int x, int y){
		super(game);
		
		this.x = x;
		this.y = y;
		this.sourceFrame = 0;
	}
		
	public void pick(ITank tank){		
		super.pick(tank);		
		tank.addLives(LIVES_INC);
	}
	
	public int getKind() {
		return BonusesList.KIND_LIVES;
	}	

}
