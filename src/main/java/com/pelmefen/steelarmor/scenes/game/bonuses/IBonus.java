/*
 * The contract BonusesList uses to update, draw, collide, pick, count by kind and remove each
 * bonus.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public interface IBonus {
	public boolean checkTankCollision(ITank tank);
	public void pick(ITank tank);
	public boolean allowRemove();
	public int getKind();
	public void redraw(Canvas canvas);
	public void update();
}
