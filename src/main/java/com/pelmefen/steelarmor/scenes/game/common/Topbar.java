/*
 * Draws the heads-up strip at the top of the screen: a centred panel, weapon icons, active
 * powerups and two progress bars, the player's on the left and the CPU's on the right. The
 * constructor caches the level kind and both tanks from the game, so it must be built after those
 * exist. Each redraw picks, from the level kind, what the bars measure and which CPU items appear.
 * Everything is then placed at fixed offsets from the panel's left edge.
 */
package com.pelmefen.steelarmor.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.bonuses.BonusPowerup;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;
import com.pelmefen.steelarmor.scenes.game.tanks.TanksList;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

public class Topbar {

	private Game game;
	private SceneResources sceneResources;
	ITank playerTank;
	ITank cpuTank;
	int levelKind;
	
	
	
	public Topbar( Game parentGame )
	{
		
		game=parentGame;
		
		sceneResources=game.sceneResources;
		
		levelKind=game.levelConfig.levelKind;
		
		playerTank=game.tanksList.getTank( TanksList.KIND_PLAYER );
		
		cpuTank=game.tanksList.getTank( TanksList.KIND_CPU );
	
	}
	
	
	public void update()
	{
		
	}
	
	
	public void redraw( Canvas canvas )
	{
		// Left edge of the centred panel; every icon and bar offset below is added to it.
		int xPosition=(GameManager.GAME_WIDTH-sceneResources.topbarPanel.width)/2;
		
		// draw topbar panel background
		sceneResources.topbarPanel.draw( canvas , xPosition , 0 , 0 );
		
		// Defaults are full blue bars with every icon shown; each case overrides part of this, and
		// the default branch keeps full bars but turns them red.
		float playerProgress=1;
		float cpuProgress=1;
		int playerProgressColor=0x2F6DFF;
		int cpuProgressColor=0x2F6DFF;
		boolean showSecondPlayerWeapon=true;
		boolean showFirstCpuWeapon=true;
		boolean showSecondCpuWeapon=true;
		boolean showCpuPowerups=true;
		
		
		switch ( levelKind ) 
		{
		
			case LevelConfig.KIND_BATTLE:
			{
				// Battle bars show the fraction of lives left, e.g. 3 of 5 gives 0.6, which is a
				// bar 28 units long.
				playerProgress=playerTank.getLives()/(float)playerTank.getMaxLives();
				cpuProgress=cpuTank.getLives()/(float)cpuTank.getMaxLives();
				
				playerProgressColor=0xBB0000;
				cpuProgressColor=0xBB0000;
				
			}
			break;
			
			case LevelConfig.KIND_BONUS_RUN:
			{
				
				// Bonus run progress is checkpoints reached over the fixed BONUS_RUN_TANKS_COUNT,
				// not the level's point total.
				playerProgress=playerTank.getCheckPointsCount()/(float)Game.BONUS_RUN_TANKS_COUNT;
				cpuProgress=cpuTank.getCheckPointsCount()/(float)Game.BONUS_RUN_TANKS_COUNT;
				
			}
			break;
			
			case LevelConfig.KIND_RACE:
			{
				// Race progress uses the level's total checkpoint count, and both mine icons are
				// hidden.
				playerProgress=playerTank.getCheckPointsCount()/(float)game.levelConfig.totalPointsCount;
				cpuProgress=cpuTank.getCheckPointsCount()/(float)game.levelConfig.totalPointsCount;
				
				showSecondPlayerWeapon=false;
				showSecondCpuWeapon=false;
			}
			break;
			
			case LevelConfig.KIND_POTS:
			{
				// The pots level fills the right bar from the pots collected and hides every CPU
				// weapon and powerup icon.
				playerProgress=playerTank.getLives()/(float)playerTank.getMaxLives();
				cpuProgress=game.collectedPots/Game.COLLECT_POTS;
				
				playerProgressColor=0xBB0000;
				showSecondCpuWeapon=false;
				showCpuPowerups=false;
				showFirstCpuWeapon=false;
			}
			break;
			
			default:
				
				playerProgressColor=0xBB0000;
				cpuProgressColor=0xBB0000;
				
			break;
			
		}
		
		// draw player weapons and powerups
		
		if ( !game.weaponsList.checkOwnerWeapon( playerTank.getId() , WeaponsList.KIND_BULLET ) ) {
			// The bullet icon is drawn only while checkOwnerWeapon returns false for the player's
			// id and the bullet kind; the mine check below works the same way.
			sceneResources.weaponsSprites[0].draw( canvas , (xPosition+11) , 4 , 0 );
		}
		
		if ( (showSecondPlayerWeapon) && (!game.weaponsList.checkOwnerWeapon( playerTank.getId() , WeaponsList.KIND_MINE ) ) ) {
			sceneResources.weaponsSprites[1].draw( canvas , (xPosition+5) , 4 , 2 );
		}
		

		int playerPowerupsCounter=0;
		
		// Powerup ids 0 to 2 are checked, and only those above 0 are drawn, packed 11 units apart
		// from x+21, so inactive ids leave no gap.
		for ( int i=0; i<3; i++) 
		{
			if ( playerTank.getPowerup( i )>0 )
			{
				drawPowerup( canvas , (xPosition+21+playerPowerupsCounter*11) , 2 , i, playerTank.getPowerup( i ) );
				playerPowerupsCounter++;
			}
		}
		
		
		// draw cpu weapons and powerups
		
		if ( (showFirstCpuWeapon) && (!game.weaponsList.checkOwnerWeapon( cpuTank.getId() , WeaponsList.KIND_BULLET ) ) ) {
			sceneResources.weaponsSprites[0].draw( canvas , (xPosition+104) , 4 , 0 );
		}
		
		if ( (showSecondCpuWeapon) && (!game.weaponsList.checkOwnerWeapon( cpuTank.getId() , WeaponsList.KIND_MINE ) ) ) {
			sceneResources.weaponsSprites[1].draw( canvas , (xPosition+110) , 4 , 2 );
		}
		
		
		if ( (showCpuPowerups) ) 
		{
			int cpuPowerupsCounter=0;
			for ( int i=0; i<3; i++) 
			{
				if ( cpuTank.getPowerup( i )>0 )
				{
					// CPU powerups pack right to left from x+91, mirroring the player's row.
					drawPowerup( canvas , (xPosition+91-cpuPowerupsCounter*11) , 2 , i, cpuTank.getPowerup( i ) );
					cpuPowerupsCounter++;
				}
			}
		}
		
		Paint paint=new Paint();
		
		// draw player progress
		
		paint.setColor( playerProgressColor );
		paint.setAlpha( 255 );
		
		int templeft=xPosition+5;
		// A bar is at most 47 units long and 2 high, from y 14 to 16; the cast truncates, so 0.99
		// gives 46.
		canvas.drawRect( templeft , 14 , templeft + (int)(playerProgress*47) , 16 , paint );
		
		// draw CPU progress
		
		paint.setColor( cpuProgressColor );
		paint.setAlpha( 255 );
		
		templeft=xPosition+70;
		canvas.drawRect( templeft , 14 , templeft + (int)(cpuProgress*47) , 16 , paint );
		
	}
	
	
	
	
	private void drawPowerup( Canvas canvas , int dx , int dy , int powerupId , int powerupWearOff )
	{
		
		Paint paint=new Paint();
	
		paint.setColor( 0x00BB00 );
		paint.setAlpha( 255 );
		
		sceneResources.topbarBonus.draw( canvas , dx , dy , powerupId );
		
		// The wear-off line scales the powerup's value to 8 units with integer math, e.g.
		// POWERUP_MAX_TIME gives 8 and half of it gives 4.
		canvas.drawRect( (dx+1) , dy+8 , (dx+1+powerupWearOff*8/BonusPowerup.POWERUP_MAX_TIME) , dy+9 , paint );
		
	}
	
	
	
}
