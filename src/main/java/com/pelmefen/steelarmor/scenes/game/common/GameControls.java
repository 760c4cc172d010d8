/*
 * Turns multi-touch events into held virtual keys for a direction pad and fire and mine buttons,
 * plus a pause button that calls game.backPressed. touch works out which zone each finger is in
 * and links each key to the finger that pressed it, so lifting or sliding that finger changes only
 * its own keys; isPressed reads the result. update must run before touch and redraw, because it
 * fills in the button sizes that both use for layout.
 */
package com.pelmefen.steelarmor.scenes.game.common;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.KeysCodes;
import com.pelmefen.steelarmor.misc.Sprite;
import com.pelmefen.steelarmor.scenes.game.Game;

/**
 * On-screen pad in a 150-unit-high game space. Keys are the KeysCodes: four directions, A fires and
 * B drops a mine. linkedIndeces holds the pointer id that holds each key, or -1.
 */
public class GameControls {	
	private int buttonWidth;
	private int buttonHeight;
	private int buttonsDistance;
	private int pauseButtonWidth;
	private int pauseButtonHeight;
	/**
	 * Extra margin, in game units, added around the hit rectangles of the action and pause
	 * buttons.
	 */
	private static final int HIT_BORDER = 30;
	
	private int[] linkedIndeces;
	
	private boolean[] pressedKeys;
	private SceneResources sceneResources;
	private Game game;
	
	public GameControls(Game game){
		this.buttonsDistance = 10;
		this.pressedKeys = new boolean[6];
		this.pressedKeys[0] = this.pressedKeys[1] = this.pressedKeys[2] = this.pressedKeys[3] = this.pressedKeys[4] = this.pressedKeys[5] = false;		
		this.linkedIndeces = new int[] {-1,-1,-1,-1,-1,-1};
		
		this.game = game;
		this.sceneResources = game.sceneResources;
	}
	
	public void touch(MotionEvent event){		
		final int allY = GameManager.GAME_HEIGHT - this.buttonsDistance - buttonHeight;
		// A cancel, or an event with no pointers, releases every key and forgets every finger.
		if(event.getPointerCount() <= 0 || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			//для всех снимаем нажатие
			for(int i = 0; i < pressedKeys.length; i++)
				pressedKeys[i] = false;
			for(int i = 0; i < linkedIndeces.length; i++)
				linkedIndeces[i] = -1;
			
			return;
		}
		
		// Get whate type of action occurs
		int eventAction = event.getActionMasked();
	    // A move event carries every finger, so each one is checked in turn; any other event
	    // only its own.
	    for (int p = (eventAction == MotionEvent.ACTION_MOVE ? event.getPointerCount() - 1 : 0); p >= 0; p--) {
		    // Get the touch point index
		    int index = (eventAction == MotionEvent.ACTION_MOVE ? p : event.getActionIndex());
		    // Get finger or pointer ID
		    int finger_id = event.getPointerId(index);
		    // Get the x,y of this event to determine in what zone is it originated from
		    int x = (int)(event.getX(index) / GameManager.GAME_SCALE);
		    // Both coordinates are divided by GAME_SCALE to turn screen pixels into game units.
		    int y = (int)(event.getY(index) / GameManager.GAME_SCALE);	    
	        // The key this finger already holds, found by its pointer id. The branches below treat
	        // -1 as holding none. It is read before this event changes anything.
	        int indexInArray = Common.findArrayValue(this.linkedIndeces, finger_id);	    
		
			boolean zone_left = false,
					zone_right = false,
					zone_down = false,
					zone_up = false;	
			boolean zone_fire = false,
					zone_mine = false,
					zone_pauseGame = false;	
		
			//стрелки
			int centreX = this.buttonsDistance * 2 + buttonWidth;
			// With d as buttonsDistance, the pad centre lies 2d + bw from the left and 2d + bh
			// above the bottom, and its round hit area has radius 2d + bw.
			int centreY = GameManager.GAME_HEIGHT - this.buttonsDistance * 2 - buttonHeight;
			float dist = Common.distance(centreX, centreY, x, y);		
			if(dist < this.buttonsDistance * 2  + buttonWidth){
				// atan2 gives the direction from the touch to the centre. Adding 225 and dividing
				// by 90 splits it into four 90-degree sectors centred on the axes. A touch left of
				// centre gives 0 + 225 = 225, side 2, left. Right gives 180 + 225 = 405, 405 / 90
				// = 4, 4 % 4 = 0, right. Above gives 90 → 315 → 3, up. Below gives -90 → 135 → 1,
				// down. The sum is never negative.
				int angle = (int)(Math.atan2(centreY - y, centreX - x) * 180 / Math.PI);			
				angle += 225;
				int side = angle / 90 % 4;
			
				zone_left = (side == 2);				
				zone_right = (side == 0);
				zone_up = (side == 3);
				zone_down = (side == 1);
			}
		
			//кнопки действий
			zone_fire = Common.checkPointCollision(x, y, GameManager.GAME_WIDTH - (this.buttonsDistance + buttonWidth) * 2 - HIT_BORDER, allY - HIT_BORDER,
					buttonWidth + this.buttonsDistance / 2 + HIT_BORDER, buttonHeight + HIT_BORDER * 2);
			// Fire's left plus width is W − 2(d + bw) − 30 + bw + d/2 + 30 = W − 1.5d − bw, which
			// is exactly the left of the mine rectangle, so the two hit areas share an edge. Both
			// reach 30 units above and below the buttons.
			zone_mine = Common.checkPointCollision(x, y, GameManager.GAME_WIDTH - (int)(this.buttonsDistance * 1.5f) - buttonWidth, allY - HIT_BORDER,
					buttonWidth + this.buttonsDistance / 2 + HIT_BORDER, buttonHeight + HIT_BORDER * 2);
		
			//пауза
			zone_pauseGame = Common.checkPointCollision(x, y, GameManager.GAME_WIDTH - pauseButtonWidth - HIT_BORDER, 0,
					pauseButtonWidth + HIT_BORDER, pauseButtonHeight + HIT_BORDER);	
				
		    switch(eventAction){
		        case MotionEvent.ACTION_DOWN:
		        case MotionEvent.ACTION_POINTER_DOWN:	        	
		        	// A finger that already holds a key presses nothing more on a later down. Each
		        	// key is taken only while free, so a second finger on a held key is ignored.
		        	// The pause zone, though, triggers on any down by a finger that holds no key.
		        	if(indexInArray == -1){
						if(!pressedKeys[KeysCodes.KEY_LEFT] && zone_left){
							pressedKeys[KeysCodes.KEY_LEFT] = true;
							linkedIndeces[KeysCodes.KEY_LEFT] = finger_id;
						}
						if(!pressedKeys[KeysCodes.KEY_RIGHT] && zone_right){
							pressedKeys[KeysCodes.KEY_RIGHT] = true;
							linkedIndeces[KeysCodes.KEY_RIGHT] = finger_id;
						}
						if(!pressedKeys[KeysCodes.KEY_UP] && zone_up){
							pressedKeys[KeysCodes.KEY_UP] = true;
							linkedIndeces[KeysCodes.KEY_UP] = finger_id;
						}
						if(!pressedKeys[KeysCodes.KEY_DOWN] && zone_down){
							pressedKeys[KeysCodes.KEY_DOWN] = true;
							linkedIndeces[KeysCodes.KEY_DOWN] = finger_id;
						}					
						if(!pressedKeys[KeysCodes.KEY_A] && zone_fire){
							pressedKeys[KeysCodes.KEY_A] = true;
							linkedIndeces[KeysCodes.KEY_A] = finger_id;
						}
						if(!pressedKeys[KeysCodes.KEY_B] && zone_mine){
							pressedKeys[KeysCodes.KEY_B] = true;
							linkedIndeces[KeysCodes.KEY_B] = finger_id;
						}	
						if(zone_pauseGame){
							game.backPressed();
						}
		        	}
	        	
		        break;
		        // On a slide, only opposite pairs swap: left with right, up with down, fire with
		        // mine. Sliding from left to up, or off every zone, changes nothing, and the key
		        // stays held until its finger lifts.
		        case MotionEvent.ACTION_MOVE:
		        	//если раньше находился в одной зоне, а потом переходил в другую, не отрывая палец	        	
		        	if(zone_left && pressedKeys[KeysCodes.KEY_RIGHT] && linkedIndeces[KeysCodes.KEY_RIGHT] == finger_id){						
						pressedKeys[KeysCodes.KEY_LEFT] = true;	
						linkedIndeces[KeysCodes.KEY_LEFT] = linkedIndeces[KeysCodes.KEY_RIGHT];					
						pressedKeys[KeysCodes.KEY_RIGHT] = false;
						linkedIndeces[KeysCodes.KEY_RIGHT] = -1;
					}
					if(zone_right && pressedKeys[KeysCodes.KEY_LEFT] && linkedIndeces[KeysCodes.KEY_LEFT] == finger_id){					
						pressedKeys[KeysCodes.KEY_RIGHT] = true;
						linkedIndeces[KeysCodes.KEY_RIGHT] = linkedIndeces[KeysCodes.KEY_LEFT];					
						pressedKeys[KeysCodes.KEY_LEFT] = false;
						linkedIndeces[KeysCodes.KEY_LEFT] = -1;
					}
					if(zone_up && pressedKeys[KeysCodes.KEY_DOWN] && linkedIndeces[KeysCodes.KEY_DOWN] == finger_id){					
						pressedKeys[KeysCodes.KEY_UP] = true;
						linkedIndeces[KeysCodes.KEY_UP] = linkedIndeces[KeysCodes.KEY_DOWN];					
						pressedKeys[KeysCodes.KEY_DOWN] = false;
						linkedIndeces[KeysCodes.KEY_DOWN] = -1;
					}
					if(zone_down && pressedKeys[KeysCodes.KEY_UP] && linkedIndeces[KeysCodes.KEY_UP] == finger_id){										
						pressedKeys[KeysCodes.KEY_DOWN] = true;
						linkedIndeces[KeysCodes.KEY_DOWN] = linkedIndeces[KeysCodes.KEY_UP];					
						pressedKeys[KeysCodes.KEY_UP] = false;
						linkedIndeces[KeysCodes.KEY_UP] = -1;
					}				
					if(zone_fire && pressedKeys[KeysCodes.KEY_B] && linkedIndeces[KeysCodes.KEY_B] == finger_id){
						pressedKeys[KeysCodes.KEY_A] = true;
						linkedIndeces[KeysCodes.KEY_A] = linkedIndeces[KeysCodes.KEY_B];					
						pressedKeys[KeysCodes.KEY_B] = false;
						linkedIndeces[KeysCodes.KEY_B] = -1;
					}
					if(zone_mine && pressedKeys[KeysCodes.KEY_A] && linkedIndeces[KeysCodes.KEY_A] == finger_id){
						pressedKeys[KeysCodes.KEY_B] = true;
						linkedIndeces[KeysCodes.KEY_B] = linkedIndeces[KeysCodes.KEY_A];					
						pressedKeys[KeysCodes.KEY_A] = false;	
						linkedIndeces[KeysCodes.KEY_A] = -1;
					}
		        break;
	     
		        // Releases by zone do not check which finger held the key, so lifting any finger
		        // over a held key releases it.
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_POINTER_UP:
		        	//если находился в зоне (не важно в какой), а потом отпустил палец, то выключаем эту зону.
		        	if(zone_left){
						pressedKeys[KeysCodes.KEY_LEFT] = false;
						linkedIndeces[KeysCodes.KEY_LEFT] = -1;
					}
					if(zone_right){
						pressedKeys[KeysCodes.KEY_RIGHT] = false;
						linkedIndeces[KeysCodes.KEY_RIGHT] = -1;
					}
					if(zone_up){
						pressedKeys[KeysCodes.KEY_UP] = false;
						linkedIndeces[KeysCodes.KEY_UP] = -1;
					}
					if(zone_down){
						pressedKeys[KeysCodes.KEY_DOWN] = false;
						linkedIndeces[KeysCodes.KEY_DOWN] = -1;
					}	
					if(zone_fire){
						pressedKeys[KeysCodes.KEY_A] = false;
						linkedIndeces[KeysCodes.KEY_A] = -1;
					}	
					if(zone_mine){
						pressedKeys[KeysCodes.KEY_B] = false;
						linkedIndeces[KeysCodes.KEY_B] = -1;
					}
	
					//но если мы оторвали палец совсем в стороне, тогда мы точно не находились в зоне и, значит, от этого пальца ничего отключать не нужно, просто очищаем
					if(indexInArray != -1){					
						linkedIndeces[indexInArray] = -1;
						pressedKeys[indexInArray] = false;
					}
								
		        break;
		    }
	    }
	}
	
	/**
	 * Clears a key and its finger link. A finger still resting on that button does not press it
	 * again, because only a new down or a slide from the opposite key sets it.
	 */
	public void releaseKey(int key){
		pressedKeys[key] = false;
		linkedIndeces[key] = -1;
	}
	
	public boolean isPressed(int key){
		return pressedKeys[key];
	}
	
	public void update(){
		// Zero width marks the sizes as not yet loaded, so they are read once. The pause button
		// always uses the large sprite's size. The other buttons use the large or small sprite,
		// with spacing 10 or 5, depending on the mobile setting.
		if(buttonWidth == 0){
			pauseButtonWidth = sceneResources.controlsSprite.width;
			pauseButtonHeight = sceneResources.controlsSprite.height;
			
			if(game.settingsManager.isMobile){
				buttonWidth = sceneResources.controlsSprite.width;
				buttonHeight = sceneResources.controlsSprite.height;
				buttonsDistance = 10;
			}else{
				buttonWidth = sceneResources.controlsSmallSprite.width;
				buttonHeight = sceneResources.controlsSmallSprite.height;
				buttonsDistance = 5;
			}
		}		
	}
	
	public void redraw(Canvas canvas){
		int allY = GameManager.GAME_HEIGHT - this.buttonsDistance - buttonHeight;		
		Sprite spr;		
		if(game.settingsManager.isMobile)
			spr = sceneResources.controlsSprite;
		else
			spr = sceneResources.controlsSmallSprite;		

		//стрелки
		int left = 0;
		int xx = this.buttonsDistance * 2 + buttonWidth;
		int yy = GameManager.GAME_HEIGHT - this.buttonsDistance * 2 - buttonHeight;
		double angle = Math.PI;
		// Each arrow is placed d from the pad centre along its angle. For left, cos(π) = −1 gives
		// x = xx − bw − d, and sin(π) is so small that the int cast makes it 0, leaving y = yy −
		// bh/2. Sprite frames 0 to 3 are up, down, left and right.
		spr.draw(canvas, xx - buttonWidth + (int)(this.buttonsDistance * Math.cos(angle)), yy - buttonHeight / 2 + (int)(this.buttonsDistance * Math.sin(angle)), left + 2);	
		
		angle = 0;
		spr.draw(canvas, xx + (int)(this.buttonsDistance * Math.cos(angle)), yy - buttonHeight / 2 + (int)(this.buttonsDistance * Math.sin(angle)), left + 3);	
		angle = Math.PI / 2;
		spr.draw(canvas, xx - buttonWidth / 2 - (int)(this.buttonsDistance * Math.cos(angle)), yy - buttonHeight - (int)(this.buttonsDistance * Math.sin(angle)), left);	
		
		angle = Math.PI / 2;
		spr.draw(canvas, xx - buttonWidth / 2 + (int)(this.buttonsDistance * Math.cos(angle)), yy + (int)(this.buttonsDistance * Math.sin(angle)), left + 1);	
				
		// Fire (frame 4) is drawn at W − 2(d + bw) and mine (frame 5) at W − d − bw, both at allY,
		// the same top edge that touch uses.
		spr.draw(canvas, GameManager.GAME_WIDTH - (this.buttonsDistance + buttonWidth) * 2, allY, 4);
		spr.draw(canvas, GameManager.GAME_WIDTH - this.buttonsDistance - buttonWidth, allY, 5);
		
		// Pause (frame 6) always comes from the large sprite, set at the top with its right edge
		// one unit past GAME_WIDTH.
		sceneResources.controlsSprite.draw(canvas, GameManager.GAME_WIDTH + 1 - pauseButtonWidth, 0, 6);
		
	}
}
