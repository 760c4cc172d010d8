/*
 * Pot pickup for the pot-collecting level mode. It lasts a fixed 800 ticks, draws a green target
 * arrow over its sprite, and raises the game's collected-pot count when picked.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.TargetArrow;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BonusPot extends BaseBonus implements IBonus{
	public static final int LEVEL_TIME_DEC = 200;
	public static final int LIVE_TIME = 800;
	private TargetArrow targetArrow;
		
	public BonusPot(Game game, int x, int y){
		super(game);
		
		this.x = x;
		this.y = y;		
		// Replaces the random 200 to 399 life set by the base constructor.
		this.liveTime = LIVE_TIME;
		this.targetArrow = new TargetArrow(game, TargetArrow.COLOR_GREEN);
		
		this.sourceFrame = 5;
	}
		
	public void pick(ITank tank){
		super.pick(tank);
		game.collectedPots++;
	}	
	
	@Override
	public void redraw(Canvas canvas) {
		super.redraw(canvas);
		targetArrow.redraw(canvas, x, y, width, height);
	}	
	
	public int getKind() {
		return BonusesList.KIND_POT;
	}		
	
}
