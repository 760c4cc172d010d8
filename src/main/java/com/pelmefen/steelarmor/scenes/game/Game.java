/*
 * Runs one level of the tank game as a scene. The constructor loads the current level into the
 * shared LevelConfig, builds fresh tank, bonus, weapon and explosion lists, spawns the player and
 * CPU tanks from marker cells, and keeps references to both tanks. Each update either lets the
 * pause menu run alone, or steps every list, eases the camera and checks the end rule for the
 * level kind. Once an end rule fires, a countdown delays closing the scene into the completed, end
 * or game-over intro. Redraw turns the camera into the public levelX/levelY offsets and then draws
 * the tiles, the race checkpoints, the lists, the frame and the HUD.
 */
package com.pelmefen.steelarmor.scenes.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.scenes.SScene;
import com.pelmefen.steelarmor.scenes.game.bonuses.BonusesList;
import com.pelmefen.steelarmor.scenes.game.common.GameControls;
import com.pelmefen.steelarmor.scenes.game.common.PauseMenu;
import com.pelmefen.steelarmor.scenes.game.common.SceneResources;
import com.pelmefen.steelarmor.scenes.game.common.TargetArrow;
import com.pelmefen.steelarmor.scenes.game.common.Topbar;
import com.pelmefen.steelarmor.scenes.game.explosions.ExplosionsList;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.level.LevelsList;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;
import com.pelmefen.steelarmor.scenes.game.tanks.TanksList;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

public class Game extends SScene {
    /**
     * Frames between an end rule firing and the scene trying to close; update counts it down.
     */
    public static final int LEVEL_FINISHED_TIME = 60;
    /**
     * Width of the frame around the playfield in pixels; the 22 subtracted from GAME_WIDTH
     * elsewhere is twice this border.
     */
    public static final int BORDER_SIZE = 11;
    public static final int SMALL_TANK_ADD_TIME = 100;
    /**
     * These per-chapter arrays are indexed by chapter, as update does with
     * SMALL_TANKS_COUNT[currentChapter], so currentChapter must stay within 0..5.
     */
    public static final int[] CPU_EXTRA_LIVES = new int[] {-5, -3, -1, 0, 0, +1};
    public static final float[] CPU_RACE_SPEED_PROCENT = new float[] {0.6f, 0.65f, 0.65f, 0.7f, 0.7f, 0.7f};
    public static final float[] CPU_BONUS_RUN_SPEED_PROCENT = new float[] {0.6f, 0.65f, 0.65f, 0.7f, 0.7f, 0.75f};
    /**
     * Bonus-run spawn distances in pixels, measured with Common.distance in update.
     */
    public static final int BONUS_RUN_MIN_DISTANCE = 85;
    public static final int BONUS_RUN_DISTANCE = 170;
    /**
     * Number of bonus tanks a side must catch, counted through its checkpoint counter, to end a
     * bonus run.
     */
    public static final int BONUS_RUN_TANKS_COUNT = 5;
    public static final int[] SMALL_TANKS_COUNT = new int[] {2, 3, 3, 4, 4, 5};
    /**
     * Compared with == against the float collectedPots, so the count must land exactly on 10 to
     * win.
     */
    public static final int COLLECT_POTS = 10;

    public LevelConfig levelConfig = new LevelConfig();
    public SceneResources sceneResources = new SceneResources(this);
    public GameControls gameControls = new GameControls(this);
    public PauseMenu pauseMenu = new PauseMenu(this);
    /**
     * Top-left of the visible map in level pixels, recomputed at the start of every redraw; it may
     * be negative when the level is centred.
     */
    public int levelX;
    public int levelY;

    /**
     * Read once at construction, so a chapter change in settings takes effect only in a new Game.
     */
    public int currentChapter = settingsManager.getCurrentChapter();
    /**
     * Built around the same levelConfig instance that loadLevel fills and the rest of the scene
     * reads.
     */
    private LevelsList levelsList = new LevelsList(resourcesManager, levelConfig);
    /**
     * Camera position in level pixels; update moves it, and only redraw turns it into
     * levelX/levelY.
     */
    private float gameX;
    private float gameY;
    /**
     * Set only when an end rule favours the player; read once the countdown reaches 1.
     */
    private boolean levelCompleted;
    public ITank playerTank;
    public ITank cpuTank;
    private TargetArrow targetArrowGreen;
    public Topbar topbar;
    public float collectedPots;

    public TanksList tanksList;
    public WeaponsList weaponsList;
    public BonusesList bonusesList;
    public ExplosionsList explosionsList;
    /**
     * 0 while playing. Set to LEVEL_FINISHED_TIME when the level ends, then counted down to 1,
     * where it stays until the scene closes.
     */
    private int levelFinishedTime;
    /**
     * Countdown between small-tank spawns in the pots level; it only runs while tanks are missing.
     */
    private int addTankTime;

    public Game(ScenesManager scenesManager) {
        super(scenesManager);

        // The level must be loaded first, because setupLevel scans levelConfig's source map and
        // tile sizes.
        this.levelsList.loadLevel(settingsManager.currentLevel);
        sceneResources.updateResources();

        setupLevel();
        this.playerTank = this.tanksList.getTank(TanksList.KIND_PLAYER);
        this.cpuTank = this.tanksList.getTank(TanksList.KIND_CPU);
        this.targetArrowGreen = new TargetArrow(this, TargetArrow.COLOR_GREEN);
        this.topbar = new Topbar(this);

        this.collectedPots = 0;
        this.levelFinishedTime = 0;
        this.addTankTime = 0;
    }

    /**
     * Creates new lists on each call, so anything held in earlier lists is dropped.
     */
    private void setupLevel() {
        this.tanksList = new TanksList(this);
        this.bonusesList = new BonusesList(this);
        this.weaponsList = new WeaponsList(this);
        this.explosionsList = new ExplosionsList(this);

        // Spawn markers for the player and the CPU tank follow the collision blocks in the source map
        for(int y=0; y<this.levelConfig.levelHeight; y++) {
            for (int x=0; x<this.levelConfig.levelWidth; x++) {
                // A tank spawns at the tile centre plus one pixel on x. With a tileWidth of 16 and
                // x = 3, that is 48 + 8 + 1 = 57.
                if (this.levelConfig.levelSrcMap[y][x] == (this.levelConfig.colliBlocks + 1)) {
                    this.tanksList.addTank(
                        TanksList.KIND_PLAYER,
                        (this.levelConfig.tileWidth * x) + (this.levelConfig.tileWidth / 2) + 1,
                        (this.levelConfig.tileHeight * y) + (this.levelConfig.tileHeight / 2),
                        settingsManager.selectedTank
                    );
                } else if (this.levelConfig.levelSrcMap[y][x] == (this.levelConfig.colliBlocks + 2)) {
                    this.tanksList.addTank(
                        TanksList.KIND_CPU,
                        (this.levelConfig.tileWidth * x) + (this.levelConfig.tileWidth / 2) + 1,
                        (this.levelConfig.tileHeight * y) + (this.levelConfig.tileHeight / 2),
                        this.levelConfig.cpuTankSkin
                    );
                }
            }
        }
    }

    /**
     * The player loses only when the CPU is more than one checkpoint ahead: CPU 5 against player 3
     * is true, and CPU 4 against player 3 is false.
     */
    public boolean isPlayerLoseRace() {
        return this.cpuTank.getCheckPointsCount() > (this.playerTank.getCheckPointsCount()+1);
    }

    /**
     * Stays true for the whole countdown, including while it waits at 1.
     */
    public boolean isLevelFinished() {
        return this.levelFinishedTime > 0;
    }

    @Override
    public void touch(MotionEvent event) {
        // The pause menu takes all input while it is active, so the controls see nothing.
        if (this.pauseMenu.isActive()) {
            this.pauseMenu.touch(event);
        } else {
            this.gameControls.touch(event);
        }
    }

    /**
     * False during scene animation and from the moment an end rule fires.
     */
    public boolean allowProcess() {
        return !isAnimated() && this.levelFinishedTime == 0;
    }

    @Override
    public void update() {
        // While paused nothing else updates, so the camera, the spawns and the end countdown all
        // freeze.
        if (this.pauseMenu.isActive()) {
            this.pauseMenu.update();
        } else {
            this.gameControls.update();
            this.topbar.update();
            this.bonusesList.update();
            this.weaponsList.update();
            this.tanksList.update();
            this.explosionsList.update();

            // Camera smoothly follows the player, or centers the level when it fits the screen
            int levelSizeX = GameManager.GAME_WIDTH - 22;
            if((this.levelConfig.levelWidth*this.levelConfig.tileWidth) > levelSizeX) {
                // The camera moves 7% of the way toward centring the player each frame and is
                // clamped to [0, level width − visible width]. With a target of 100 and gameX at
                // 0, gameX goes to 7, then 13.51, and so on.
                this.gameX = Math.max(0, Math.min((this.levelConfig.levelWidth*this.levelConfig.tileWidth)-levelSizeX, this.gameX + (this.playerTank.getX() - (levelSizeX / 2) - this.gameX)*0.07f));
            } else {
                // A level narrower than the view gets a negative gameX, which centres it: a
                // 200-pixel level in a 300-pixel view gives (200−300)/2 = −50.
                this.gameX = ((this.levelConfig.levelWidth*this.levelConfig.tileWidth)-GameManager.GAME_WIDTH+22)/2;
            }
            if((this.levelConfig.levelHeight*this.levelConfig.tileHeight) > 128) {
                this.gameY = Math.max(0, Math.min((this.levelConfig.levelHeight*this.levelConfig.tileHeight)-128, this.gameY + (this.playerTank.getY() - 64 - this.gameY)*0.07f));
            } else {
                // Same vertical centring against the 128-pixel view height, using integer
                // division.
                this.gameY = ((this.levelConfig.levelHeight*this.levelConfig.tileHeight)-128)/2;
            }

            if (this.levelFinishedTime > 0) {
                // After counting down, the scene stays at 1 and retries closing every frame until
                // no scene animation is running.
                if (this.levelFinishedTime > 1) {
                    this.levelFinishedTime--;
                } else {
                    if (!isAnimated()) {
                        // For deathmatch and pots, a player with no lives left counts as a loss
                        // even if the completed flag was set earlier.
                        if ((this.levelConfig.levelKind == LevelConfig.KIND_BATTLE || this.levelConfig.levelKind == LevelConfig.KIND_POTS) && this.playerTank.getLives() == 0) {
                            this.levelCompleted = false;
                        }
                        if (this.levelCompleted) {
                            int playedLevel = settingsManager.currentLevel;
                            // The unlock is recorded before closing, so it happens whether the
                            // next scene is the completed or the end intro.
                            settingsManager.setLevelUnlocked(playedLevel);

                            // Winning the last level closes with the end scene instead of the
                            // completed one. The played level decides, as setLevelUnlocked may move
                            // currentLevel on to the next one.
                            close(playedLevel+1 != settingsManager.LEVELS_COUNT ? ScenesManager.SCENE_INTRO_COMPLETED : ScenesManager.SCENE_INTRO_THEEND, false);
                        } else {
                            close(ScenesManager.SCENE_INTRO_GAMEOVER, false);
                        }
                    }
                }
            } else {
                // In battle the player's lives are checked first, so both tanks dying in the same
                // frame counts as a loss.
                if (this.levelConfig.levelKind == LevelConfig.KIND_BATTLE) {
                    if (this.playerTank.getLives() == 0) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                    } else if (this.cpuTank.getLives() == 0) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                        this.levelCompleted = true;
                    }
                } else if (this.levelConfig.levelKind == LevelConfig.KIND_BONUS_RUN) {
                    // Only one bonus tank exists at a time. Each frame without one tries one
                    // random tile centre, and a rejected pick just retries on the next frame.
                    if (this.tanksList.getTank(TanksList.KIND_CPU_BONUS) == null) {
                        int x = (int)(Math.random() * this.levelConfig.levelWidth)*this.levelConfig.tileWidth+(this.levelConfig.tileWidth/2) + 1;
                        int y = (int)(Math.random() * this.levelConfig.levelHeight)*this.levelConfig.tileHeight+(this.levelConfig.tileHeight/2);
                        // Only cells whose value is at or below emptyBlocks are accepted, the same
                        // value redraw uses for tiles outside the map.
                        if (this.levelConfig.getLevelMapCell(x, y) <= this.levelConfig.emptyBlocks) {
                            int playerDst = Common.distance(x, y, (int)this.playerTank.getX(), (int)this.playerTank.getY());
                            int cpuDst = Common.distance(x, y, (int)this.cpuTank.getX(), (int)this.cpuTank.getY());
                            // A spawn is accepted if the player is over 85 away and nearer than
                            // the CPU, or if both are over 170 away. Player 100 and CPU 120
                            // passes, player 60 and CPU 200 fails, and player 180 and CPU 200
                            // passes.
                            if ((playerDst > Game.BONUS_RUN_MIN_DISTANCE && playerDst < cpuDst) || (playerDst > Game.BONUS_RUN_DISTANCE && cpuDst > Game.BONUS_RUN_DISTANCE)) {
                                this.tanksList.addTank(TanksList.KIND_CPU_BONUS, x, y, 0);
                            }
                        }
                    }
                    // The player is checked first, so the player wins if both sides reach the
                    // count in the same frame.
                    if (this.playerTank.getCheckPointsCount() == Game.BONUS_RUN_TANKS_COUNT) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                        this.levelCompleted = true;
                    } else if (this.cpuTank.getCheckPointsCount() == Game.BONUS_RUN_TANKS_COUNT) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                    }
                } else if (this.levelConfig.levelKind == LevelConfig.KIND_RACE) {
                    // The race ends when a tank has passed every checkpoint; ties go to the player
                    // because the player is checked first.
                    if (this.playerTank.getCheckPointsCount() == this.levelConfig.totalPointsCount) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                        this.levelCompleted = true;
                    } else if (this.cpuTank.getCheckPointsCount() == this.levelConfig.totalPointsCount) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                    }
                } else if (this.levelConfig.levelKind == LevelConfig.KIND_POTS) {
                    // Losing every life is checked before the pot count, so dying and reaching 10
                    // pots in the same frame is a loss.
                    if (this.playerTank.getLives() == 0) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                    } else if (this.collectedPots == Game.COLLECT_POTS) {
                        this.levelFinishedTime = Game.LEVEL_FINISHED_TIME;
                        this.levelCompleted = true;
                    }
                    // Small tanks are topped up to the chapter's count. A rejected random cell
                    // leaves addTankTime at 0, so the spawn is retried on the next frame.
                    if (this.tanksList.getTanksCount(TanksList.KIND_CPU_SMALL) < Game.SMALL_TANKS_COUNT[this.currentChapter]) {
                        if (this.addTankTime == 0) {
                            int x = (int)(Math.random() * this.levelConfig.levelWidth)*this.levelConfig.tileWidth+(this.levelConfig.tileWidth/2) + 1;
                            int y = (int)(Math.random() * this.levelConfig.levelHeight)*this.levelConfig.tileHeight+(this.levelConfig.tileHeight/2);
                            if (this.levelConfig.getLevelMapCell(x, y) <= this.levelConfig.emptyBlocks) {
                                this.tanksList.addTank(TanksList.KIND_CPU_SMALL, x, y, 0);
                                this.explosionsList.attachExplosion(ExplosionsList.KIND_BONUS, x, y);
                                this.addTankTime = Game.SMALL_TANK_ADD_TIME;
                            }
                        } else {
                            this.addTankTime--;
                        }
                    }
                }
            }
        }

        // Runs after the game logic, so the base scene's animation state is updated after this
        // frame's checks.
        super.update();
    }

    /**
     * Range of tiles to draw: the visible tiles plus a margin, with right and bottom exclusive.
     * With tileWidth 16 and levelX 40, tileX is 2 and left is 1. Integer division truncates toward
     * zero, so a levelX of −11 still gives tileX 0 and left −1.
     */
    private Rect getLevelZone() {
        int tileX = this.levelX / this.levelConfig.tileWidth;
        int tileY = this.levelY / this.levelConfig.tileHeight;

        return new Rect(tileX-1,
            tileY-1,
            tileX+2+((GameManager.GAME_WIDTH-22)/this.levelConfig.tileWidth),
            tileY+(128/this.levelConfig.tileHeight)+3);
    }

    @Override
    public void redraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        // Subtracting the border shifts the map inward so that level pixel 0 appears just inside
        // the frame.
        this.levelX = (int)this.gameX - Game.BORDER_SIZE;
        this.levelY = (int)this.gameY - Game.BORDER_SIZE;

        Rect levelZone = getLevelZone();
        for(int y=levelZone.top; y<levelZone.bottom; y++) {
            for (int x=levelZone.left; x<levelZone.right; x++) {
                // Tiles outside the map are drawn as emptyBlocks, so the margin from getLevelZone
                // never indexes past levelMap.
                this.sceneResources.tilesSprite.draw(
                    canvas,
                    (x*this.levelConfig.tileWidth)-this.levelX,
                    (y*this.levelConfig.tileHeight)-this.levelY,
                    (
                        (x >= 0 && y >= 0 && x < this.levelConfig.levelWidth && y < this.levelConfig.levelHeight)?
                            this.levelConfig.levelMap[y][x] :
                            this.levelConfig.emptyBlocks
                    )
                );
            }
        }

        // Each side's next checkpoint is marked only while the race is running and that side still
        // has checkpoints left.
        if (this.levelConfig.levelKind == LevelConfig.KIND_RACE && !isLevelFinished()) {
            int playerCh = this.playerTank.getCheckPointsCount();
            int cpuCh = this.cpuTank.getCheckPointsCount();
            boolean playerFlag = playerCh < this.levelConfig.totalPointsCount;
            boolean cpuFlag = cpuCh < this.levelConfig.totalPointsCount;

            if (playerFlag) {
                int x = (this.levelConfig.pointsX[playerCh]*this.levelConfig.tileWidth) - this.levelX + 4;
                int y = (this.levelConfig.pointsY[playerCh]*this.levelConfig.tileWidth) - this.levelY + 4;
                // When both sides head for the same checkpoint, one shared frame is drawn and the
                // CPU marker is skipped. The last checkpoint uses frames 3, 4 and 5 instead of 0,
                // 1 and 2.
                if (playerCh == cpuCh) {
                    this.sceneResources.chPointsSprite.draw(canvas, x, y, (playerCh == (this.levelConfig.totalPointsCount-1)) ? 5 : 2);
                    cpuFlag = false;
                } else {
                    this.sceneResources.chPointsSprite.draw(canvas, x, y, (playerCh == (this.levelConfig.totalPointsCount-1)) ? 3 : 0);
                }
                // The arrow is given level coordinates, recovered by adding levelX/levelY back to
                // the screen position.
                this.targetArrowGreen.redraw(canvas, x+this.levelX - 5, y+this.levelY - 5, 10, 10);
            }

            if (cpuFlag) {
                int x = (this.levelConfig.pointsX[cpuCh]*this.levelConfig.tileWidth) - this.levelX + 4;
                int y = (this.levelConfig.pointsY[cpuCh]*this.levelConfig.tileWidth) - this.levelY + 4;
                this.sceneResources.chPointsSprite.draw(canvas, x, y, (cpuCh == (this.levelConfig.totalPointsCount-1)) ? 4 : 1);
            }
        }
        // Explosion layer 0 is drawn under bonuses, weapons and tanks, and layer 1 over them.
        this.explosionsList.redraw(canvas, 0);
        this.bonusesList.redraw(canvas);
        this.weaponsList.redraw(canvas);
        this.tanksList.redraw(canvas);
        this.explosionsList.redraw(canvas, 1);

        // The frame is drawn after the playfield so it covers whatever spills into the border.
        this.sceneResources.background2.draw(canvas, this.sceneResources.background1.width, 0, 0);
        this.sceneResources.background2.draw(canvas, this.sceneResources.background1.width, GameManager.GAME_HEIGHT-this.sceneResources.background2.height, 1);
        this.sceneResources.background1.draw(canvas, 0, 0, 0);
        this.sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH-this.sceneResources.background1.width, 0, 3);

        // The HUD is drawn last, with the pause menu on top of everything when it is active.
        this.topbar.redraw(canvas);
        this.gameControls.redraw(canvas);
        if (this.pauseMenu.isActive()) {
            this.pauseMenu.redraw(canvas);
        }

        super.redraw(canvas);
    }

    @Override
    public boolean backPressed() {
        // Back toggles the pause menu with a click sound and is ignored during scene animation; it
        // always returns false.
        if (!isAnimated()) {
            resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);

            if (this.pauseMenu.isActive()) {
                this.pauseMenu.close();
            } else {
                this.pauseMenu.activate();
            }
        }
        return false;
    }
}
