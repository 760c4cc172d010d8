/*
 * Holds one loaded level: its tile maps, level kind, race checkpoints and a per-tile step map.
 * getLevelMapCell and getPointMapCell look up tiles by pixel coordinates. startGenPointMap
 * rebuilds the step map around a tile with a bounded depth-first fill, and clearPointMap resets
 * it.
 */
package com.pelmefen.steelarmor.scenes.game.level;

public class LevelConfig
{
    public static final int KIND_BATTLE = 0;
    public static final int KIND_BONUS_RUN = 1;
    public static final int KIND_RACE = 2;
    public static final int KIND_POTS = 3;

    public static final int POINT_DEFAULT_STEPS = 15;

    public int emptyBlocks;
    public int colliBlocks;
    public int levelKind;
    public int tilesSrcIndex;
    public int cpuTankSkin;
    public int levelTime;

    public int levelWidth;
    public int levelHeight;

    public int tileWidth = 17;
    public int tileHeight = 17;

    public int[][] levelMap;
    public int[][] levelSrcMap;

    public int[] pointsX;
    public int[] pointsY;
    public int totalPointsCount;

    /**
     * In the step map, 1 marks a tile whose levelMap value exceeds emptyBlocks, 0 a free tile the
     * fill did not reach, and values from 2 upward the fill step at which a tile was reached.
     */
    public int[][] pointsMap;
    public int pointX;
    public int pointY;
    public int pointSteps;

    public int getLevelMapCell (int x, int y)
    {
        // Coordinates are in pixels; with 17-pixel tiles x=35 maps to column 2, and any point
        // outside the map returns 0.
        if ((y >= 0 && y < this.levelHeight * this.tileHeight) &&
            (x >= 0 && x < this.levelWidth * this.tileWidth))
        {
            return this.levelMap[y / this.tileHeight][x / this.tileWidth];
        }
        return 0;
    }

    public int getPointMapCell (int x, int y)
    {
        if ((y >= 0 && y < this.levelHeight * this.tileHeight) &&
            (x >= 0 && x < this.levelWidth * this.tileWidth))
        {
            return this.pointsMap[y / this.tileHeight][x / this.tileWidth];
        }
        return 0;
    }

    /**
     * Unlike the lookups, x and y here are tile indices, not pixels.
     */
    public void startGenPointMap (int x, int y, int steps)
    {
        // Regeneration is skipped when the point and step limit are unchanged, so repeated calls
        // cost nothing; clearPointMap sets pointSteps to 0 so that the next call goes through.
        if (this.pointX != x || this.pointY != y || steps != this.pointSteps)
        {
            this.pointX = x;
            this.pointY = y;
            this.pointSteps = steps;

            for (int i = 0; i < this.levelHeight; i++)
            {
                for (int j = 0; j < this.levelWidth; j++)
                {
                    this.pointsMap[i][j] = (this.levelMap[i][j] > this.emptyBlocks ? 1 : 0);
                }
            }
            // The fill starts at 2 so that its values never clash with 1 for blocked tiles or 0
            // for unreached ones; with the default 15 steps, values run from 2 to 14.
            this.genPointMap(x, y, 2);
        }
    }

    private void genPointMap (int x, int y, int step)
    {
        // Only tiles still at 0 are entered, so each free tile gets the step of the first
        // depth-first path that reaches it, which can be longer than the shortest path.
        if (step < this.pointSteps)
        {
            this.pointsMap[y][x] = step;

            if (x + 1 < this.levelWidth && this.pointsMap[y][x + 1] == 0)
            {
                this.genPointMap(x + 1, y, step + 1);
            }
            if (x > 0 && this.pointsMap[y][x - 1] == 0)
            {
                this.genPointMap(x - 1, y, step + 1);
            }
            if (y + 1 < this.levelHeight && this.pointsMap[y + 1][x] == 0)
            {
                this.genPointMap(x, y + 1, step + 1);
            }
            if (y > 0 && this.pointsMap[y - 1][x] == 0)
            {
                this.genPointMap(x, y - 1, step + 1);
            }
        }
    }

    public void clearPointMap()
    {
        this.pointSteps = 0;

        for (int i = 0; i < this.levelHeight; i++)
        {
            for (int j = 0; j < this.levelWidth; j++)
            {
                this.pointsMap[i][j] = 0;
            }
        }
    }
}
