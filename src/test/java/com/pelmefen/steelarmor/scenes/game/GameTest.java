/*
 * Robolectric tests that play whole levels through a GameHarness. Each test starts a level with
 * startGame and then drives it with touches, back presses or direct changes to tanks and counters.
 * It steps the game clock, lets the finish countdown and the scene change settle, and then checks
 * which scene ScenesManager shows and what SettingsManager recorded. Touches reach the game as
 * real MotionEvents dispatched to the activity's layout, so the pad's hit testing runs exactly as
 * on a device. Each test builds its own harness in start and releases it in finish.
 */
package com.pelmefen.steelarmor.scenes.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameHarness;
import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.ad.VideoAdManager;
import com.pelmefen.steelarmor.misc.SettingsManager;
import com.pelmefen.steelarmor.scenes.game.bonuses.IBonus;
import com.pelmefen.steelarmor.scenes.game.common.GameControls;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    private GameHarness game;
    private SettingsManager settings;

    @Before
    public void start() {
        game = new GameHarness();
        // Alias for the harness's settings, used both to unlock levels before a start and to read
        // completion afterwards.
        settings = game.scenes.settingsManager;
    }

    @After
    public void finish() {
        game.finish();
    }

    /** Lets the finish countdown and the closing animation run. */
    private void finishLevel() {
        // The scene does not change until Game.LEVEL_FINISHED_TIME steps have run after a win or
        // loss, and settle then lets the transition finish before game.scene() is read.
        game.step(Game.LEVEL_FINISHED_TIME);
        game.settle();
    }

    /**
     * Unlocks levels 0 to level-1 so that startGame can open the given level; for example, an
     * argument of 4 unlocks levels 0 to 3.
     */
    private void completeLevelsBefore(int level) {
        for (int i = 0; i < level; i++)
            settings.setLevelUnlocked(i);
    }

    /**
     * Reads a private field by reflection and unboxes it, so the field must hold a non-null
     * Integer.
     */
    private int field(Object object, String name) {
        return (Integer) GameHarness.field(object, name);
    }

    /** A control of the pad in game units, as GameControls lays them out. */
    private int[] place(Game battle, int key) {
        int width = field(battle.gameControls, "buttonWidth");
        int height = field(battle.gameControls, "buttonHeight");
        int distance = field(battle.gameControls, "buttonsDistance");
        // Rebuilds the pad layout from GameControls' private sizes, with y measured up from a
        // 150-unit game height. With width 20, height 20 and distance 5, the cross centre is (30,
        // 120), the buttons' row is y 135, left is (10, 120), right is (50, 120) and down is (30,
        // 140).
        int centreX = distance * 2 + width, centreY = 150 - distance * 2 - height;
        int buttonsY = 150 - distance - height + height / 2;
        // The row number is the key argument used by press and the tests: 0 down, 1 mine, 2 fire,
        // 3 right, 4 left. These numbers only index this table.
        int[][] places = {
            {centreX, centreY + height},                                            // down
            {GameManager.GAME_WIDTH - distance - width / 2, buttonsY},              // mine
            {GameManager.GAME_WIDTH - (distance + width) * 2 + width / 2, buttonsY},// fire
            {centreX + width, centreY},                                             // right
            {centreX - width, centreY}                                              // left
        };
        return places[key];
    }

    private void press(Game battle, int action, int key) {
        touchFingers(action, place(battle, key));
    }

    /** One event with a finger on each place (game units), the fingers' ids counting from 0. */
    private void touchFingers(int action, int[]... places) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[places.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[places.length];
        for (int i = 0; i < places.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their array index, so a finger keeps its id as long as it stays in
            // the same position of the places list.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Game units are scaled by 3 into view coordinates, so place only lands on a button
            // while the view keeps that factor.
            coords[i].x = places[i][0] * 3f;
            coords[i].y = places[i][1] * 3f;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, button state, device, edge flags,
        // source and flags are all 0, and precision is 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, places.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        game.activity.findViewById(R.id.layout).dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched and must not be touched
        // afterwards.
        event.recycle();
    }

    @Test
    public void battlePadSteersButtonsShootAndLivesDecide() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank;
        float startY = player.getY();

        // Holding down for 20 steps must turn the tank to direction 1 and carry it more than 10
        // units down the screen.
        press(battle, MotionEvent.ACTION_DOWN, 0);
        game.step(20);
        press(battle, MotionEvent.ACTION_UP, 0);
        assertEquals(1, player.getDir());
        assertTrue(player.getY() > startY + 10);

        // Each button is held for one step; checkOwnerWeapon then must report weapon type 1 after
        // mine and type 0 after fire for the player's id.
        press(battle, MotionEvent.ACTION_DOWN, 1);
        game.step(1);
        press(battle, MotionEvent.ACTION_UP, 1);
        assertTrue(battle.weaponsList.checkOwnerWeapon(player.getId(), 1));
        press(battle, MotionEvent.ACTION_DOWN, 2);
        game.step(1);
        press(battle, MotionEvent.ACTION_UP, 2);
        assertTrue(battle.weaponsList.checkOwnerWeapon(player.getId(), 0));
        game.draw();

        // Taking all of the opponent's lives ends the level as a win; the second start takes all
        // of the player's lives instead and ends in game over.
        battle.cpuTank.hit(battle.cpuTank.getLives());
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());

        battle = game.startGame(0, 0);
        battle.playerTank.hit(battle.playerTank.getLives());
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_GAMEOVER, game.scene());
    }

    @Test
    public void padKeysFollowEachOfTwoFingers() {
        Game battle = game.startGame(0, 0);
        GameControls pad = battle.gameControls;
        int[] mine = place(battle, 1), fire = place(battle, 2), right = place(battle, 3), left = place(battle, 4);
        // The pointer index 1 is packed into the action's index bits, so these actions concern the
        // second finger.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int secondUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        touchFingers(MotionEvent.ACTION_DOWN, fire);
        touchFingers(secondDown, fire, right);
        // The first finger stays on fire while the second slides from right to left, so the move
        // must release right and press left.
        touchFingers(MotionEvent.ACTION_MOVE, fire, left);    // the second finger slides left
        assertTrue(pad.isPressed(0));
        assertFalse(pad.isPressed(1));
        assertTrue(pad.isPressed(4));

        // Fire and mine held by one finger each: a move keeps each key with its own finger.
        touchFingers(secondUp, fire, left);
        touchFingers(secondDown, fire, mine);
        touchFingers(MotionEvent.ACTION_MOVE, fire, mine);
        assertTrue(pad.isPressed(4));
        assertTrue(pad.isPressed(5));
    }

    @Test
    public void bonusRunIsWonByCatchingFiveTrucks() {
        Game run = game.startGame(1, 0);
        for (int caught = 1; caught <= Game.BONUS_RUN_TANKS_COUNT; caught++) {
            ITank truck = run.tanksList.getTank(2);
            // Waits up to 1000 steps for tank 2 to exist with lives left; if none appears, truck
            // stays null or dead and the next line fails the test.
            for (int i = 0; i < 1000 && (truck == null || truck.getLives() == 0); i++) {
                game.step(1);
                truck = run.tanksList.getTank(2);
            }
            // Putting the player on the truck's position counts a catch within a single step.
            run.playerTank.setX(truck.getX());
            run.playerTank.setY(truck.getY());
            game.step(1);
            assertEquals(caught, run.playerTank.getCheckPointsCount());
        }
        game.draw();
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());
    }

    @Test
    public void raceIsWonByPassingTheCheckpointsInOrder() {
        Game race = game.startGame(2, 0);
        LevelConfig level = race.levelConfig;
        ITank player = race.playerTank;

        // The second checkpoint counts for nothing before the first.
        player.setX(level.pointsX[1] * level.tileWidth + 9);
        player.setY(level.pointsY[1] * level.tileHeight + 9);
        game.step(1);
        assertEquals(0, player.getCheckPointsCount());

        // Visiting the checkpoints in index order raises the count by one each time, up to
        // totalPointsCount.
        for (int point = 0; point < level.totalPointsCount; point++) {
            player.setX(level.pointsX[point] * level.tileWidth + 9);
            player.setY(level.pointsY[point] * level.tileHeight + 9);
            game.step(1);
            game.draw();
            assertEquals(point + 1, player.getCheckPointsCount());
        }
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());
    }

    @Test
    public void potsAreWonByCollectingTenWhileSmallTanksSpawn() {
        Game pots = game.startGame(3, 0);
        assertNull(pots.cpuTank);
        for (int collected = 1; collected <= Game.COLLECT_POTS; collected++) {
            IBonus pot = null;
            // Polls the first slot of the private bonuses array for up to 100 steps until a pot
            // appears.
            for (int i = 0; i < 100 && pot == null; i++) {
                game.step(1);
                pot = ((IBonus[]) GameHarness.field(pots.bonusesList, "bonusesList"))[0];
            }
            pots.playerTank.setX(field(pot, "x"));
            pots.playerTank.setY(field(pot, "y"));
            game.step(1);
            assertEquals(collected, (int) pots.collectedPots);
        }
        // Tanks of kind 3 must have spawned while the pots were collected.
        assertTrue(pots.tanksList.getTanksCount(3) > 0);
        game.draw();
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());
    }

    @Test
    public void potsPlayerDestroyedAfterTheTenthPotLoses() {
        Game pots = game.startGame(3, 0);
        // The pot target is set directly and one step runs, but losing the player afterwards still
        // gives game over and leaves level 3 not completed.
        pots.collectedPots = Game.COLLECT_POTS;
        game.step(1);
        pots.playerTank.hit(pots.playerTank.getLives());
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_GAMEOVER, game.scene());
        assertFalse(settings.completedLevels[3]);
    }

    @Test
    public void pauseMenuContinuesRestartsOrGoesHome() {
        Game paused = game.startGame(0, 0);
        game.back();
        assertTrue(paused.pauseMenu.isActive());
        game.draw();
        // Taps are in game units: 77, 127 and 177 at y 62 are home, restart and continue, and the
        // pause button sits near the top right corner.
        game.tap(177, 62);                              // continue
        assertFalse(paused.pauseMenu.isActive());

        game.tap(GameManager.GAME_WIDTH - 8, 6);        // the pause button
        assertTrue(paused.pauseMenu.isActive());
        game.tap(127, 62);                              // restart
        game.settle();
        assertEquals(ScenesManager.SCENE_GAME, game.scene());
        Game restarted = (Game) game.currentScene();
        assertNotSame(paused, restarted);

        game.back();
        game.tap(77, 62);                               // home
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_MAIN, game.scene());
    }

    @Test
    public void completedLevelIsSavedUnlocksAndShowsAnAd() {
        // Winning level 4 must mark it completed, unlock level 5 and tank 1, and move currentLevel
        // to 5.
        completeLevelsBefore(4);
        Game battle = game.startGame(4, 0);
        battle.cpuTank.hit(battle.cpuTank.getLives());
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());
        assertTrue(settings.completedLevels[4]);
        assertTrue(settings.isLevelUnlocked(5));
        assertTrue(settings.unlockedTanks[1]);
        assertEquals(5, settings.currentLevel);

        VideoAdManager ads = game.scenes.videoAdManager;
        // With a banner allowed and a video loaded, the tap on the completed screen must leave the
        // video loaded but not opened, and must set bannerCounter to 5.
        assertTrue(ads.showBannerAllowed() && ads.isVideoLoaded());
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_LEVELS, game.scene());
        assertEquals(5, field(ads, "bannerCounter"));
        assertTrue(ads.isVideoLoaded());
        assertFalse(ads.isVideoOpened());

        // Returning to the completed screen and tapping again lowers bannerCounter by one, to 4.
        game.scenes.setScene(ScenesManager.SCENE_INTRO_COMPLETED);
        game.settle();
        game.tap(133, 75);
        assertEquals(4, field(ads, "bannerCounter"));
    }

    @Test
    public void gameOverPlaysAgainOrGoesToTheTankMenu() {
        // 100 damage is assumed to exceed the player's lives.
        game.startGame(0, 0).playerTank.hit(100);
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_GAMEOVER, game.scene());
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_GAME, game.scene());

        game.startGame(0, 0).playerTank.hit(100);
        finishLevel();
        // The corner button of the game-over screen leads to the tank menu and records no
        // completion.
        game.tap(10, 138);                              // the corner button
        game.settle();
        assertEquals(ScenesManager.SCENE_MENU_TANKS, game.scene());
        assertFalse(settings.completedLevels[0]);
    }

    @Test
    public void theEndFollowsTheLastLevelOnly() {
        completeLevelsBefore(22);
        Game race = game.startGame(22, 0);
        // Taking every checkpoint in place, without moving, wins race level 22, which leads to the
        // ordinary completed screen.
        for (int point = 0; point < race.levelConfig.totalPointsCount; point++)
            race.playerTank.takeCheckPoint();
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_COMPLETED, game.scene());

        Game pots = game.startGame(23, 0);
        // The pots target is set before any step, so the finish countdown itself detects the win;
        // level 23 must lead to the end screen and from there back to the main menu.
        pots.collectedPots = Game.COLLECT_POTS;
        finishLevel();
        assertEquals(ScenesManager.SCENE_INTRO_THEEND, game.scene());
        assertTrue(settings.completedLevels[23]);
        game.tap(133, 75);
        game.settle();
        assertEquals(ScenesManager.SCENE_INTRO_MAIN, game.scene());
    }
}
