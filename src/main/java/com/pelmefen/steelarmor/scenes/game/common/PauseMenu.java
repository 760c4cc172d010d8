/*
 * Shows a dimmed pause overlay with three buttons (home, restart, continue) and turns taps on them
 * into scene changes. touch passes each event to a SwipeController. When that call returns true,
 * releaseTouch runs. It treats the gesture as a click only if the finger moved under 10 units,
 * then hit-tests each button, closes the menu and acts. redraw draws each button's frame, icon and
 * title from parallel arrays indexed by button. The active flag is only stored here; nothing in
 * this class checks it before handling touches or drawing.
 */
package com.pelmefen.steelarmor.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.SwipeController;
import com.pelmefen.steelarmor.scenes.game.Game;

public class PauseMenu {

	/**
	 * Sizes the four parallel arrays; index i in each of them describes the same button.
	 */
	private final int BUTTONS_COUNT = 3;
	private boolean active;
	private Game game;
	private SwipeController swipeController;
	private ResourcesManager resourcesManager;
	private SceneResources sceneResources;
	private Point[] buttonsPositions;
	private String[] buttonsTitle;
	private int[] buttonsIcons;
	private int[] buttonsColors;
	
	
	
	public PauseMenu( Game parentGame )
	{
		
		game=parentGame;
		
		sceneResources=parentGame.sceneResources;
		
		resourcesManager=parentGame.resourcesManager;
		
		swipeController=new SwipeController( parentGame.scenesManager.canvasPositions );
		
		// Centres a 300-unit block and places buttons 50 apart from 80 into it, e.g. a width of
		// 480 gives a start of 90 and buttons at x 170, 220 and 270.
		int buttonsStartX=(GameManager.GAME_WIDTH-300)/2;
		
		buttonsPositions=new Point[BUTTONS_COUNT];
		
		buttonsPositions[0]=new Point(buttonsStartX+80,48);
		buttonsPositions[1]=new Point(buttonsStartX+130,48);
		buttonsPositions[2]=new Point(buttonsStartX+180,48);
		
		buttonsTitle=new String[BUTTONS_COUNT];
		
		buttonsTitle[0]=resourcesManager.getText(R.string.pause_home);
		buttonsTitle[1]=resourcesManager.getText(R.string.pause_restart);
		buttonsTitle[2]=resourcesManager.getText(R.string.pause_continue);
		
		buttonsIcons=new int[BUTTONS_COUNT];
		
		// Frame indices into the pause icon sprite, paired by index with the titles above; restart
		// uses frame 2 and continue frame 1.
		buttonsIcons[0]=0;
		buttonsIcons[1]=2;
		buttonsIcons[2]=1;
		
		buttonsColors=new int[BUTTONS_COUNT];
		buttonsColors[0]=0;
		buttonsColors[1]=2;
		buttonsColors[2]=1;
		
	}
	
	
	// it activates menu
	public void activate()
	{
		active=true;
	}
	
	// it closes menu
	public void close()
	{
		active=false;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	
	public void touch( MotionEvent event )
	{
		// After releaseTouch the controller is reset, so the next gesture is measured from its own
		// starting point.
		if ( swipeController.touch(event) ) {
			releaseTouch();
			
			swipeController.resetTouch();
		}
	}
	
	
	public void releaseTouch()
	{
		// detect click selection
		if ( Common.distance( swipeController.startTouchX , swipeController.startTouchY ,
							  swipeController.currentTouchX , swipeController.currentTouchY )<10
		   ) {
			// Reached only when start and current points are under 10 units apart, so drags never
			// press a button; hit boxes use the icon sprite's width and height, even though the
			// button frame comes from a different sprite.
			for ( int i=0; i<buttonsPositions.length; i++ ) {
				if ( Common.checkPointCollision(  swipeController.currentTouchX, swipeController.currentTouchY ,
										 buttonsPositions[i].x , buttonsPositions[i].y , sceneResources.pauseIcons.width , sceneResources.pauseIcons.height
									   ) )
				{
					// hide menu
					
					close();
					
					// The menu is closed before any action; home and restart also close the game
					// with the target scene, while continue only plays a click and leaves the game
					// as it was.
					switch ( i ) {
						
						case 0:
							
							// go to home scene
							game.close( ScenesManager.SCENE_INTRO_MAIN , true );
							
						break;
						
						case 1:
							
							// restart level
							game.close( ScenesManager.SCENE_GAME , true );
							
						break;
						
						case 2:
							
							// continue level, click sound
							resourcesManager.sounds.playSound( resourcesManager.sounds.soundClick , false );
							
						break;
							
					}
			
				}
			}
			
		}
	}  // releaseTouch
	
	
	
	public void update()
	{
		
	}
	
	
	public void redraw( Canvas canvas )
	{
		// Black at alpha 180 of 255 covers the whole screen but leaves the game faintly visible
		// under the buttons.
		Paint paint=new Paint();
		
		paint.setColor( Color.BLACK );
		paint.setAlpha( 180 );
		
		// draw menu panel
		canvas.drawRect( 0 , 0 , GameManager.GAME_WIDTH , GameManager.GAME_HEIGHT , paint );
		
		// Each icon is inset 8 units into its button, and its title is centred 22 right and 45
		// down from the button's corner.
		for (int i = 0; i < buttonsPositions.length; i++)
		{
			
			// draw button
			sceneResources.pauseButtons.draw( canvas , buttonsPositions[i].x, buttonsPositions[i].y, buttonsColors[i] );
			
			// draw button icon
			sceneResources.pauseIcons.draw( canvas , (buttonsPositions[i].x+8), (buttonsPositions[i].y+8), buttonsIcons[i] );
			
			// draw specific menu title
			resourcesManager.smallFont.textOut( canvas , (buttonsPositions[i].x+22),(buttonsPositions[i].y+45), buttonsTitle[i] , 0, 0, DrawFont.ALIGN_CENTER );
			
		}
		
		// draw pause title
		resourcesManager.bigFont.textOut( canvas , (GameManager.GAME_WIDTH/2) , 10 , resourcesManager.getText(R.string.pause_title) , 0, 150, DrawFont.ALIGN_CENTER );
	
	}
	
}
