/*
 * Checks the game's rules on real levels, with the loop paused. The level loader is tested on
 * level 2 in detail and on all 24 levels for the invariants they share. Most other tests open a
 * level through GameHarness.startGame, move tanks by hand with placeOnTile, and then call the rule
 * methods directly or step the game one update at a time. Level 0 is a battle, level 1 a kind that
 * freezes a hit tank and level 2 a race, since the level kind is the index modulo 4. A later
 * startGame on the same harness replaces the running Game, so each one is fetched again.
 */
package com.pelmefen.steelarmor.scenes.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmefen.steelarmor.GameHarness;
import com.pelmefen.steelarmor.scenes.game.bonuses.BonusesList;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.level.LevelsList;
import com.pelmefen.steelarmor.scenes.game.tanks.BaseTank;
import com.pelmefen.steelarmor.scenes.game.tanks.CpuControl;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;
import com.pelmefen.steelarmor.scenes.game.weapons.WeaponsList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
    private GameHarness game;

    @Before
    public void start() {
        game = new GameHarness();
    }

    @After
    public void finish() {
        game.finish();
    }

    /**
     * Tiles are 17 units wide, so tile t is centred at 17t + 9; tile 1, for example, is at 26.
     * Speed is set to 0 so a placed tank stays put until the test moves it.
     */
    private static void placeOnTile(ITank tank, int tileX, int tileY, int dir) {
        tank.setX(tileX * 17 + 9);
        tank.setY(tileY * 17 + 9);
        tank.setDir(dir);
        tank.setSpeed(0);
    }

    /**
     * Fills a fresh LevelConfig straight from the level list without opening a scene, so the
     * loader can be checked alone.
     */
    private LevelConfig load(int level) {
        LevelConfig config = new LevelConfig();
        new LevelsList(game.scenes.resourcesManager, config).loadLevel(level);
        return config;
    }

    /**
     * Counts the cells in the source map that hold the given marker value.
     */
    private static int count(LevelConfig config, int value) {
        int found = 0;
        for (int[] row : config.levelSrcMap)
            for (int cell : row)
                if (cell == value)
                    found++;
        return found;
    }

    @Test
    public void levelLoaderReadsWallsSpawnsAndRacePoints() {
        // Level index 2 is a race level, and its top-left corner holds a tile numbered past the
        // empty ones.
        LevelConfig race = load(2);
        assertEquals(LevelConfig.KIND_RACE, race.levelKind);
        assertEquals(2, race.emptyBlocks);
        assertEquals(17, race.colliBlocks);
        assertEquals(24, race.levelWidth);
        assertTrue(race.levelMap[0][0] > race.emptyBlocks);
        // Spawns and checkpoints stay in the source map only: the tiles under them are floor.
        assertEquals(race.colliBlocks + 1, race.levelSrcMap[1][2]);
        assertEquals(race.colliBlocks + 2, race.levelSrcMap[1][1]);
        assertEquals(0, race.levelMap[1][2]);
        // The first of ten checkpoints is at column 6, row 1. Like the spawns, it is kept out of
        // the source map there.
        assertEquals(10, race.totalPointsCount);
        assertEquals(6, race.pointsX[0]);
        assertEquals(1, race.pointsY[0]);
        assertEquals(0, race.levelSrcMap[1][6]);
        // The point map counts steps away from checkpoint 0 and marks walls with 1.
        assertEquals(2, race.pointsMap[1][6]);
        assertTrue(race.pointsMap[1][5] > 2);
        assertEquals(1, race.pointsMap[0][6]);

        // In every level the kind follows the index modulo 4 and the tile set goes up by one every
        // four levels, from 1 to 6. Marker colliBlocks + 1 appears exactly once, marker + 2
        // appears once except in pots levels, and only race levels have checkpoints.
        for (int level = 0; level < 24; level++) {
            LevelConfig config = load(level);
            assertEquals(level % 4, config.levelKind);
            assertEquals(level / 4 + 1, config.tilesSrcIndex);
            assertEquals(1, count(config, config.colliBlocks + 1));
            assertEquals(config.levelKind == LevelConfig.KIND_POTS ? 0 : 1, count(config, config.colliBlocks + 2));
            assertEquals(config.levelKind == LevelConfig.KIND_RACE, config.totalPointsCount > 0);
        }
    }

    @Test
    public void tanksTurnOnlyIntoOpenCellsAndTurnAwayFromWalls() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank;
        // It started facing the wall above and turned right.
        assertEquals(2, player.getDir());

        // The wall blocks direction 0, so the request is refused and the tank keeps direction 2.
        assertFalse(player.tryChangeDir(0));
        assertEquals(2, player.getDir());
        // The tank is moved 3 units off the centre of column 1. Turning into an open direction
        // snaps it back to 26.
        player.setX(player.getX() + 3);
        assertTrue(player.tryChangeDir(1));
        assertEquals(1 * 17 + 9, (int) player.getX());
        // Asking for the direction the tank already faces speeds it up by SPEED_INC instead of
        // turning it.
        assertTrue(player.tryChangeDir(1));
        assertEquals(BaseTank.SPEED_INC, player.getSpeed(), 0.001f);
        // Asking for direction 0 while facing 1 returns true but only stops the tank; its
        // direction stays 1.
        assertTrue(player.tryChangeDir(0));
        assertEquals(0f, player.getSpeed(), 0.001f);
        assertEquals(1, player.getDir());

        // Driving left into the border wall turns it clockwise, to up.
        placeOnTile(player, 1, 5, 3);
        player.setSpeed(1);
        // One update of driving into the border wall is enough for the tank to turn.
        game.step(1);
        assertEquals(0, player.getDir());
    }

    @Test
    public void hitsDamageFreezeOrScrambleByLevelKindUnlessShielded() {
        ITank player = game.startGame(0, 0).playerTank;
        // In a battle a hit of 3 takes 3 lives. With powerup 2 active, the same hit takes none.
        player.hit(3);
        assertEquals(BaseTank.MAX_LIVES[0] - 3, player.getLives());
        player.addPowerup(2, 100);
        player.hit(3);
        assertEquals(BaseTank.MAX_LIVES[0] - 3, player.getLives());

        Game run = game.startGame(1, 0);
        // On level 1 a hit takes no lives but stops the tank: its block mode is set to stop, its
        // top speed drops to 0 and its shot is refused.
        run.playerTank.hit(1);
        assertEquals(BaseTank.MAX_LIVES[0], run.playerTank.getLives());
        assertEquals(BaseTank.BLOCK_MODE_STOP, run.playerTank.getBlockMode());
        assertEquals(0f, run.playerTank.getMaxSpeed(), 0f);
        run.playerTank.fireStart(WeaponsList.KIND_BULLET);
        assertFalse(run.weaponsList.checkOwnerWeapon(run.playerTank.getId(), WeaponsList.KIND_BULLET));

        ITank racer = game.startGame(2, 0).playerTank;
        // On the race level a hit scrambles the tank's direction instead, and its lives again stay
        // full.
        racer.hit(1);
        assertEquals(BaseTank.BLOCK_MODE_RANDOM_DIR, racer.getBlockMode());
        assertEquals(BaseTank.MAX_LIVES[0], racer.getLives());
    }

    @Test
    public void weaponsSpareTheirOwnerAtFirstAndReloadAfterExploding() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank, cpu = battle.cpuTank;
        // Both tanks stand on the same tile in turn, so checkTankCollision finds the bullet
        // without any update running.
        placeOnTile(player, 10, 1, 2);
        player.fireStart(WeaponsList.KIND_BULLET);
        player.fireStart(WeaponsList.KIND_BULLET);
        battle.weaponsList.checkTankCollision(player);
        // A bullet that was just fired does not hurt the tank that fired it.
        assertEquals(BaseTank.MAX_LIVES[0], player.getLives());

        int cpuLives = cpu.getLives();
        placeOnTile(cpu, 10, 1, 0);
        battle.weaponsList.checkTankCollision(cpu);
        // The same bullet, with the CPU tank on that tile, takes one life from it.
        assertEquals(cpuLives - 1, cpu.getLives());

        // One weapon of a kind at a time: the second shot was refused, and the exploded one still
        // holds the slot while it reloads.
        assertTrue(battle.weaponsList.checkOwnerWeapon(player.getId(), WeaponsList.KIND_BULLET));
        // Eight weapon updates are enough for the explosion and the reload to end and free the
        // slot.
        for (int i = 0; i < 8; i++)
            battle.weaponsList.update();
        assertFalse(battle.weaponsList.checkOwnerWeapon(player.getId(), WeaponsList.KIND_BULLET));
    }

    @Test
    public void bulletPowerupMakesTheNextBulletsTakeThreeLives() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank, cpu = battle.cpuTank;
        placeOnTile(player, 10, 1, 2);
        // The bonus is placed right under the player, so a single update picks it up before the
        // shot.
        battle.bonusesList.addBonus(1, BonusesList.KIND_POWERUP_BULLET, (int) player.getX(), (int) player.getY());
        game.step(1);
        player.fireStart(WeaponsList.KIND_BULLET);

        int cpuLives = cpu.getLives();
        placeOnTile(cpu, 10, 1, 0);
        battle.weaponsList.checkTankCollision(cpu);
        // With the bullet powerup, the hit takes 3 lives instead of 1.
        assertEquals(cpuLives - 3, cpu.getLives());
    }

    @Test
    public void bonusesArePickedUpByDrivingOverThem() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank;
        placeOnTile(player, 10, 1, 2);
        int x = (int) player.getX(), y = (int) player.getY();

        // From full lives minus 8, one lives bonus gives back 5, which leaves full minus 3. The
        // second bonus would reach full plus 2, but it stops at the maximum.
        player.hit(8);
        battle.bonusesList.addBonus(1, BonusesList.KIND_LIVES, x, y);
        game.step(1);
        assertEquals(BaseTank.MAX_LIVES[0] - 3, player.getLives());
        battle.bonusesList.addBonus(1, BonusesList.KIND_LIVES, x, y);
        game.step(1);
        assertEquals(BaseTank.MAX_LIVES[0], player.getLives());

        battle.bonusesList.addBonus(1, BonusesList.KIND_POWERUP_SPEED, x, y);
        game.step(1);
        // The speed powerup starts a countdown in slot 1 and raises the tank's top speed to the
        // value for skin 0.
        assertTrue(player.getPowerup(1) > 0);
        assertEquals(BaseTank.POWERUP_SPEED[0], player.getMaxSpeed(), 0f);
    }

    @Test
    public void livesBonusFillsACpuTankToItsOwnMaximum() {
        Game battle = game.startGame(0, 0);
        ITank cpu = battle.cpuTank;
        // The CPU tank's maximum is its skin's maximum plus the CPU_EXTRA_LIVES entry at index 0,
        // and a lives bonus fills it up to that maximum, not only to the skin's.
        assertEquals(BaseTank.MAX_LIVES[battle.levelConfig.cpuTankSkin] + Game.CPU_EXTRA_LIVES[0], cpu.getMaxLives());
        placeOnTile(cpu, 10, 1, 2);
        cpu.hit(2);
        battle.bonusesList.addBonus(1, BonusesList.KIND_LIVES, (int) cpu.getX(), (int) cpu.getY());
        game.step(1);
        assertEquals(cpu.getMaxLives(), cpu.getLives());
    }

    @Test
    public void cpuFiresOnlyWithAClearLine() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank, cpu = battle.cpuTank;
        // The CPU tank's control object is private, so it is read by reflection to call checkFire
        // and update directly.
        CpuControl control = (CpuControl) GameHarness.field(cpu, "cpuControl");

        placeOnTile(player, 6, 3, 0);
        placeOnTile(cpu, 1, 3, 2);                   // walls at columns 3 and 4 between them
        // The CPU tank faces the player along row 3, but the walls between them stop it from
        // firing.
        control.checkFire();
        assertFalse(battle.weaponsList.checkOwnerWeapon(cpu.getId(), WeaponsList.KIND_BULLET));

        placeOnTile(player, 10, 1, 0);
        placeOnTile(cpu, 3, 1, 2);
        // Row 1 is open from column 3 to column 10, so the CPU tank fires.
        control.checkFire();
        assertTrue(battle.weaponsList.checkOwnerWeapon(cpu.getId(), WeaponsList.KIND_BULLET));
    }

    @Test
    public void cpuHitFromBehindBrakesInsteadOfKeepingItsCourse() {
        Game battle = game.startGame(0, 0);
        ITank player = battle.playerTank, cpu = battle.cpuTank;
        CpuControl control = (CpuControl) GameHarness.field(cpu, "cpuControl");
        placeOnTile(player, 3, 1, 2);
        // Both tanks face direction 2 with the player three tiles behind, and the CPU tank is
        // moving when it is hit.
        placeOnTile(cpu, 6, 1, 2);
        cpu.setSpeed(1);

        cpu.hit(1);
        for (int i = 0; i < 10; i++)
            control.update();
        // After ten control updates the CPU tank has stopped but still faces direction 2, so it
        // braked instead of turning or driving on.
        assertEquals(0f, cpu.getSpeed(), 0.001f);
        assertEquals(2, cpu.getDir());
    }
}
