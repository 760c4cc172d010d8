/*
 * Holds all tanks in a fixed array of 12 slots. addTank builds a tank of the given kind, gives it
 * the next id and puts it in the first free slot. update removes tanks that allow removal and
 * updates the rest, and redraw draws whatever is left. getTank and getTanksCount look tanks up by
 * kind.
 */
package com.pelmefen.steelarmor.scenes.game.tanks;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;

public class TanksList {

    // Type
    public static final int KIND_PLAYER         = 0;
    public static final int KIND_CPU            = 1;
    public static final int KIND_CPU_BONUS      = 2;
    public static final int KIND_CPU_SMALL      = 3;

    public static final int MAX_TANKS_COUNT     = 12;

    // Main Objects
    private Game game;

    // List
    private ITank[] tanksList;
    /**
     * The id handed to the next added tank; it grows by one for each tank actually placed, so ids
     * are not reused after removal.
     */
    private int tankId;

    // Constructor
    public TanksList(Game p_game) {
        game = p_game;

        tankId = 0;

        tanksList = new ITank[MAX_TANKS_COUNT];
    }

    // Add tank
    public void addTank(int p_kind, int p_x, int p_y, int p_skin) {
        // Create new tank
        BaseTank tank = null;
        switch (p_kind) {
            case KIND_PLAYER:
                tank = new TankPlayer(game, tankId, p_x, p_y, p_skin);
                break;
            case KIND_CPU:
                tank = new TankCpu(game, tankId, p_x, p_y, p_skin);
                break;
            // Bonus tanks ignore p_skin.
            case KIND_CPU_BONUS:
                tank = new TankBonus(game, tankId, p_x, p_y);
                break;
            case KIND_CPU_SMALL:
                tank = new TankCpuSmall(game, tankId, p_x, p_y);
                break;
        }
        // Include to list; the id is used up only when a free slot exists
        for (int i = 0; i < tanksList.length; i++)
            if (tanksList[i] == null) {
                // If all 12 slots are taken, the new tank is discarded.
                tanksList[i] = tank;
                tankId++;
                return;
            }
    }

    // Update
    public void update() {
        ITank tank;
        for (int i = 0; i < tanksList.length; i++) {
            tank = tanksList[i];
            if (tank != null) {
                // A removed tank is not updated that frame, and its slot becomes free for the next
                // addTank.
                if (tank.allowRemove())
                    tanksList[i] = null;
                else
                    tank.update();
            }
        }
    }

    // Redraw
    public void redraw(Canvas p_canvas) {
        for (int i = 0; i < tanksList.length; i++) {
            ITank tank = tanksList[i];
            if (tank != null)
                tank.redraw(p_canvas);
        }
    }

    // ----------------------------------------------------------------------------
    // Utils
    // ----------------------------------------------------------------------------
    public ITank getTank(int p_tankKind) {
        // Returns the first tank of that kind in slot order, or null when there is none.
        ITank result;
        for (int i = 0; i < tanksList.length; i++) {
            result = tanksList[i];
            if (result != null && result.getKind() == p_tankKind)
                return result;
        }
        return null;
    }

    /**
     * Counts every occupied slot whose tank has the given kind; 0 when none match.
     */
    public int getTanksCount(int p_tanksType) {
        int result = 0;
        for (int i = 0; i < tanksList.length; i++) {
            if (tanksList[i] != null && tanksList[i].getKind() == p_tanksType)
                result++;
        }
        return result;
    }

}
