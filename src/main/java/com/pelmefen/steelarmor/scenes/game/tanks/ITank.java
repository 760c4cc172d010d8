/*
 * Common contract for tanks. CpuControl steers its tank only through these calls, and TankBonus
 * sees the player and CPU tanks only through it.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import android.graphics.Canvas;

public interface ITank {	
	public int getId();
	public int getKind();
	public float getMaxSpeed();
	public float getSpeed();
	public void setSpeed(float speed);	
	public float getX();
	public void setX(float x);
	public float getY();
	public void setY(float y);
	public int getDir();
	public void setDir(int dir);
	public int getBlockMode();
	public void update();
	public int getWidth();
	public int getHeight();	
	public boolean allowRemove();
	public boolean allowHit();
	public void hit(int damage);
	/**
	 * Returns true when the key press braked, turned or accelerated the tank.
	 */
	public boolean tryChangeDir(int newDir);
	public void redraw(Canvas c);
	public void addLives(int lives);
	public int getCheckPointsCount();
	public void takeCheckPoint();	
	public int getLives();
	public int getMaxLives();
	public void addPowerup(int kind, int value);
	public int getPowerup(int kind);
	public void fireStart(int weaponKind);
}
