/*
 * Timed power-up pickup where kind 0, 1 or 2 means bullet, speed or armour. Picking it gives the
 * tank that power-up for the number of ticks in POWERUP_INC.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BonusPowerup extends BaseBonus implements IBonus{
	
	public static final int POWERUP_BULLET = 0;
	public static final int POWERUP_SPEED = 1;
	public static final int POWERUP_ARMOR = 2;
	public static final int POWERUP_MAX_TIME = 200;
	/**
	 * Indexed by kind: bullet 200, speed 150, armour 100.
	 */
	public static final int[] POWERUP_INC = {POWERUP_MAX_TIME, 150, 100};
	
	private int kind;
	
	public BonusPowerup(Game game, int kind, int x, int y){
		super(game);
		
		this.x = x;
		this.y = y;		
		this.kind = kind;
		this.sourceFrame = kind + 1;
	}
	
	public int getKind() {
		// Shifted by one to match the BonusesList kinds, so armour (2) reports KIND_POWERUP_ARMOR
		// (3).
		return kind + 1;
	}
	
	public void pick(ITank tank){
		super.pick(tank);
		
		tank.addPowerup(kind, POWERUP_INC[kind]);	
	}
}
