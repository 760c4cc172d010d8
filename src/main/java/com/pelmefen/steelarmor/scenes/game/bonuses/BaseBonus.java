/*
 * Base for a pickup on the level: it has a pixel centre, a count of ticks it stays, and a sprite
 * frame that each subclass sets after this constructor runs. Each update counts the life down.
 * pick plays the pickup effects and zeroes the count, so allowRemove turns true and BonusesList
 * drops the bonus.
 */
package com.pelmefen.steelarmor.scenes.game.bonuses;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.SceneResources;
import com.pelmefen.steelarmor.scenes.game.explosions.ExplosionsList;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BaseBonus{	
	private static final int WIDTH = 10;
	private static final int HEIGHT = 10;
	
	private static final int MIN_LIVE_TIME = 200;
	private static final int MAX_LIVE_TIME = 400;
	
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	
	protected Game game;	
	protected SceneResources sceneResources;
	
	protected int liveTime;
	protected int sourceFrame;
	
	public BaseBonus(Game game) {
		this.game = game;
		this.width = WIDTH;
		this.height = HEIGHT;		
		this.sceneResources = game.sceneResources;		
		// The life is 200 to 399 ticks. Building any bonus also plays the appear sound.
		this.liveTime = (int)(Math.random() * MIN_LIVE_TIME) + MIN_LIVE_TIME;
		game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundBonusAppear, false);
	}	
	
	public void update() {
		if(this.liveTime > 0)
			this.liveTime--;
	}
	
	public boolean checkTankCollision(ITank tank){
		int dw = tank.getWidth() / 2;
		int dh = tank.getHeight() / 2;
		// Only the bonus centre is tested, and it must lie strictly inside a box of the tank's
		// size centred on the tank's position, so landing exactly on an edge does not count.
		if(this.x > tank.getX() - dw && this.x < tank.getX() + dw){			
			if(this.y > tank.getY() - dh && this.y < tank.getY() + dh){
				return true;
			}			
		}
		return false;
	}	
	
	public boolean allowRemove(){
		return (this.liveTime == 0);
	}
	
	public void pick(ITank tank){
		game.explosionsList.attachExplosion(ExplosionsList.KIND_BONUS, this.x, this.y);
		game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundPickBonus, false);
		this.liveTime = 0;
	}	
	
	public void redraw(Canvas canvas){		
		//блимание перед тем как исчезнуть
		if(this.liveTime == -1 || this.liveTime > 40 || this.liveTime % 8 > 2){			
			sceneResources.bonusesSprite.draw(canvas, this.x - game.levelX - sceneResources.bonusesSprite.width / 2, this.y - game.levelY - sceneResources.bonusesSprite.height / 2, sourceFrame);			
		}
	}
	
}
