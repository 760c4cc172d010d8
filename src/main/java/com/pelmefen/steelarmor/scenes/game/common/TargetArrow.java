/*
 * Draws an indicator at the screen edge pointing toward a target given in level coordinates.
 * redraw compares the target's box with the visible window, whose top-left is game.levelX and
 * levelY. It picks one of 8 arrow frames: 4 to 7 for the corners, 0 and 1 for top and bottom, and
 * 3 and 2 for left and right. colorFrame adds 8 per color, so each color uses its own row of
 * arrowsSprite.
 */
package com.pelmefen.steelarmor.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.scenes.game.Game;

public class TargetArrow {

	/**
	 * Arrows stay 12 units in from the left and top; right-side arrows use the fixed x
	 * GAME_WIDTH-20 and bottom ones the fixed y BORDER_DISTANCE+118, which is 130.
	 */
	private final static int BORDER_DISTANCE=12;
	private final static int WIDTH=8;
	private final static int HEIGHT=8;
	public static final int COLOR_GREEN=0;
	public static final int COLOR_RED=1;

	private Game game;
	private SceneResources sceneResources;
	private int colorFrame;
	
	
	
	public TargetArrow( Game parentGame , int colorId )
	{
		
		game=parentGame;
		
		// COLOR_GREEN gives frames 0 to 7 and COLOR_RED frames 8 to 15.
		colorFrame=8*colorId;
		
		sceneResources=game.sceneResources;
	
	}
	
	
	// draw an arrow at the screen border pointing towards the target
	public void redraw( Canvas canvas , int targetXPosition , int targetYPosition , int targetWidth , int targetHeight )
	{
		
		int arrowOffsetY;
		int rX;
		int rY;
		
		// A side counts as crossed once the target is within its own width or height of that edge,
		// so arrows appear just before it fully leaves view; corners are tested before single
		// edges.
		if ( (targetXPosition < (game.levelX+targetWidth)) && (targetYPosition<(game.levelY+targetHeight)) )
		{
			
			sceneResources.arrowsSprite.draw( canvas , BORDER_DISTANCE , BORDER_DISTANCE , colorFrame+4 );
			
		} else if ( (targetXPosition > (GameManager.GAME_WIDTH+game.levelX-targetWidth)) && (targetYPosition<(game.levelY+targetHeight)) ) {
			
			sceneResources.arrowsSprite.draw( canvas , (GameManager.GAME_WIDTH-20) , (BORDER_DISTANCE+16) , colorFrame+5 );
			
		} else if ( (targetXPosition < (game.levelX+targetWidth)) && (targetYPosition>(game.levelY+GameManager.GAME_HEIGHT-targetHeight)) ) {
			
			sceneResources.arrowsSprite.draw( canvas , BORDER_DISTANCE , (BORDER_DISTANCE+118) , colorFrame+7 );
			
		} else if ( (targetXPosition > (GameManager.GAME_WIDTH+game.levelX-targetWidth)) && (targetYPosition>(game.levelY+GameManager.GAME_HEIGHT-targetHeight)) ) {
			
			sceneResources.arrowsSprite.draw( canvas , (GameManager.GAME_WIDTH-20) , (BORDER_DISTANCE+118) , colorFrame+6 );
			
		} else if ( (targetXPosition >= (game.levelX+targetWidth)) && (targetXPosition <= (GameManager.GAME_WIDTH+game.levelX-targetWidth)) ) {
			
			// Within the middle horizontal range an arrow is drawn only near the top or bottom, so
			// a target well inside the view draws nothing.
			if ( targetYPosition<(game.levelY+targetHeight) || targetYPosition>(game.levelY+GameManager.GAME_HEIGHT-targetHeight) ) {
				
				// Centres the 8-wide arrow on the target's screen x and clamps it to 12 through
				// GAME_WIDTH-20, e.g. screen x 100 and width 16 give 100+8-4 = 104.
				rX = Math.max( BORDER_DISTANCE , Math.min( GameManager.GAME_WIDTH-20 , (targetXPosition-game.levelX+targetWidth/2-WIDTH/2) ) );
				
				// top arrow
				if ( targetYPosition<(game.levelY+(GameManager.GAME_HEIGHT/2)) ) {
				
					arrowOffsetY=0;
				
					// 150/5*2 is 60, so a top arrow within 60 units of the screen centre is drawn
					// 9 units lower.
					if ( Math.abs( (GameManager.GAME_WIDTH/2)-rX )<(150/5*2) )
					{
						arrowOffsetY=9;
					}
					
					sceneResources.arrowsSprite.draw( canvas , rX, (BORDER_DISTANCE + arrowOffsetY ) , colorFrame );
					
				} else {
					
					sceneResources.arrowsSprite.draw( canvas , rX, (BORDER_DISTANCE+118) , colorFrame+1 );
					
				}
			}
			
		} else {
			
			// left/right arrows - border sides
			
			rX    = BORDER_DISTANCE;
			
			// Centres the arrow on the target's screen y and clamps it to 12 through 130, the same
			// range the corner arrows use.
			rY    = Math.max( BORDER_DISTANCE , Math.min( (BORDER_DISTANCE+118) , targetYPosition-game.levelY+targetHeight/2-HEIGHT/2 ) );
			
			if ( targetXPosition<(game.levelX+GameManager.GAME_WIDTH/2) )
			{
				
				// left arrow
				sceneResources.arrowsSprite.draw( canvas , rX , rY , colorFrame+3 );
				
			} else {
				
				// right arrow
				sceneResources.arrowsSprite.draw( canvas , (GameManager.GAME_WIDTH-20) , rY , colorFrame+2 );
				
			}
			
			
		}
		
	}  // end of redraw
	
}
