/*
 * Holds the sprites the game scene draws as public fields, which other classes read directly. The
 * constructor only keeps the game reference, so every field stays null until updateResources runs.
 * That method builds each Sprite from an image and a frame grid of columns and rows. It needs the
 * game's level configuration already set, since the tile texture is picked from it. Calling it
 * again replaces every sprite with a new one.
 */
package com.pelmefen.steelarmor.scenes.game.common;

import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.Sprite;
import com.pelmefen.steelarmor.scenes.game.Game;

public class SceneResources {

	/**
	 * Array sizes for the grouped sprites; updateResources fills exactly these many slots, and
	 * indices past them do not exist.
	 */
	private final int EXPLOSION_SPRITES_COUNT=3;
	private final int WEAPONS_SPRITES_COUNT=2;
	private final int TANKS_SPRITES_COUNT=6;
	
	public Sprite background1;
	public Sprite background2;
    public Sprite tilesSprite;
	public Sprite arrowsSprite;
	public Sprite bonusesSprite;
	public Sprite chPointsSprite;
	public Sprite[]  weaponsSprites;
	public Sprite[]  explosionSprites;
	public Sprite[]  tanksSprites;
	public Sprite controlsSprite;
	public Sprite controlsSmallSprite;

	public Sprite topbarPanel;
	public Sprite topbarBonus;

	public Sprite pauseButtons;
	public Sprite pauseIcons;
	
	private Game game;
	
	
	
	
	public SceneResources( Game parentGame )
	{
		
		game=parentGame;
		
	}
	
	
	public void updateResources()
	{
	
		ResourcesManager resourcesManager=game.resourcesManager;
		
		background1=new Sprite( resourcesManager.getImage(R.drawable.menu_bg1) , 4 , 1 );
		background2=new Sprite( resourcesManager.getImage(R.drawable.menu_bg2) , 1 , 2 );
		
		// The texture name is "tex0" followed by the level's tile index, e.g. index 3 gives
		// "tex03", so index 12 gives "tex012", not "tex12".
		tilesSprite=new Sprite( resourcesManager.getImageByCode("tex0"+game.levelConfig.tilesSrcIndex) , 6 , 3 );
		
		bonusesSprite=new Sprite( resourcesManager.getImage(R.drawable.bonuses) , 6 , 1 );
		
		// arrowsSprite holds 8 frames per row and 2 rows; TargetArrow picks the row with 8 times its
		// color id.
		arrowsSprite=new Sprite( resourcesManager.getImage(R.drawable.rows) , 8 , 2 );
		
		chPointsSprite=new Sprite( resourcesManager.getImage(R.drawable.ch_point) , 6 , 1 );
		
		weaponsSprites=new Sprite[WEAPONS_SPRITES_COUNT];
		
		// Each weapon sheet has its own grid; Topbar draws frame 0 of the first and frame 2 of the
		// second.
		weaponsSprites[0]=new Sprite( resourcesManager.getImage(R.drawable.weapon1) , 4 , 2 );
		weaponsSprites[1]=new Sprite( resourcesManager.getImage(R.drawable.weapon2) , 3 , 1 );
		
		explosionSprites=new Sprite[EXPLOSION_SPRITES_COUNT];
		
		explosionSprites[0]=new Sprite( resourcesManager.getImage(R.drawable.explosion1) , 4 , 1 );
		explosionSprites[1]=new Sprite( resourcesManager.getImage(R.drawable.explosion2) , 6 , 1 );
		explosionSprites[2]=new Sprite( resourcesManager.getImage(R.drawable.explosion3) , 4 , 1 );
		
		tanksSprites=new Sprite[TANKS_SPRITES_COUNT];
		
		// The first four tank sheets have 4 columns and 2 rows, and the last two a single row of
		// 4.
		tanksSprites[0]=new Sprite( resourcesManager.getImage(R.drawable.tank1) , 4 , 2 );
		tanksSprites[1]=new Sprite( resourcesManager.getImage(R.drawable.tank2) , 4 , 2 );
		tanksSprites[2]=new Sprite( resourcesManager.getImage(R.drawable.tank3) , 4 , 2 );
		tanksSprites[3]=new Sprite( resourcesManager.getImage(R.drawable.tank4) , 4 , 2 );
		tanksSprites[4]=new Sprite( resourcesManager.getImage(R.drawable.tank5) , 4 , 1 );
		tanksSprites[5]=new Sprite( resourcesManager.getImage(R.drawable.tank6) , 4 , 1 );
		
		controlsSprite=new Sprite( resourcesManager.getImage(R.drawable.controls) , 7 , 1 );
		controlsSmallSprite=new Sprite( resourcesManager.getImage(R.drawable.controls_small) , 6 , 1 );
		
		// A single-frame panel whose width Topbar uses to centre itself on screen.
		topbarPanel=new Sprite( resourcesManager.getImage(R.drawable.topbar_panel) , 1 , 1 );
		topbarBonus=new Sprite( resourcesManager.getImage(R.drawable.topbar_bonus) , 3 , 1 );
		
		// PauseMenu uses button frames 0 to 2 of these 5 and icon frames 0 to 2 of these 8, and
		// its hit boxes use the icon size.
		pauseButtons=new Sprite( resourcesManager.getImage(R.drawable.menu_buttons) , 5 , 1 );
		pauseIcons=new Sprite( resourcesManager.getImage(R.drawable.menu_icons) , 8 , 1 );
	
	}  // end of updateResources
	
	
	
}
