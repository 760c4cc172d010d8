/*
 * Fills a shared LevelConfig from a text level resource made of six integer header lines followed
 * by one line of tile characters per row. Each character becomes a number that goes into the
 * collision map and the source map. In race levels, high values mark numbered checkpoints instead.
 * For race levels, the step map is then generated around checkpoint 0.
 */
package com.pelmefen.steelarmor.scenes.game.level;

import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.ResourcesManager;

import java.io.InputStream;

public class LevelLoader
{
    /**
     * Checkpoint numbers must stay below this; a larger number makes the array store throw, and
     * loading stops in the catch.
     */
    private final int MAX_POINTS_COUNT = 20;
    private ResourcesManager resourcesManager;
    private LevelConfig levelConfig;

    public LevelLoader (ResourcesManager rm, LevelConfig lc)
    {
        this.resourcesManager = rm;
        this.levelConfig = lc;
    }

    public void loadLevel (int number)
    {
        // Numbers below 10 get a leading zero, so 3 opens raw/level03 and 12 opens raw/level12;
        // try-with-resources closes the stream on every path.
        try (InputStream is = this.resourcesManager.openInputStream(
                "raw/level" + (number > 9 ? "" : "0") + number
            ))
        {

            // The header order is fixed: empty-block limit, collision limit, level kind, tile
            // source index, CPU tank skin, then row count.
            this.levelConfig.emptyBlocks = Integer.parseInt(Common.readString(is));
            this.levelConfig.colliBlocks = Integer.parseInt(Common.readString(is));
            this.levelConfig.levelKind = Integer.parseInt(Common.readString(is));
            this.levelConfig.tilesSrcIndex = Integer.parseInt(Common.readString(is));
            this.levelConfig.cpuTankSkin = Integer.parseInt(Common.readString(is));
            this.levelConfig.levelHeight = Integer.parseInt(Common.readString(is));

            this.levelConfig.levelMap = new int[this.levelConfig.levelHeight][];
            this.levelConfig.levelSrcMap = new int[this.levelConfig.levelHeight][];
            this.levelConfig.pointsMap = new int[this.levelConfig.levelHeight][];

            String line;
            int current;
            int[] pointsX = new int[MAX_POINTS_COUNT];
            int[] pointsY = new int[MAX_POINTS_COUNT];
            int pointsCount = 0;

            for (int i = 0; i < this.levelConfig.levelHeight; i++)
            {
                line = Common.readString(is);
                // Width is taken from each row's own length, so every row array fits its line and
                // levelWidth ends up as the last row's length.
                this.levelConfig.levelWidth = line.length();
                this.levelConfig.levelMap[i] = new int[this.levelConfig.levelWidth];
                this.levelConfig.levelSrcMap[i] = new int[this.levelConfig.levelWidth];
                this.levelConfig.pointsMap[i] = new int[this.levelConfig.levelWidth];
                for (int j = 0; j < this.levelConfig.levelWidth; j++)
                {
                    current = (byte)line.charAt(j);
                    // Digits map to 0 to 9 and capital letters to 10 to 35, for example 'C' is
                    // 67-55=12; any other character becomes 0.
                    if (current >= 48 && current <= 57)
                    {
                        current = current - 48;
                    }
                    else if (current >= 65 && current <= 90)
                    {
                        current = current - 55;
                    }
                    else
                    {
                        current = 0;
                    }

                    // In a race level, values above colliBlocks+2 are checkpoints numbered from
                    // colliBlocks+3, so with colliBlocks 5 the character 'A' (10) is checkpoint 2;
                    // the count becomes the highest number plus one.
                    if (this.levelConfig.levelKind == LevelConfig.KIND_RACE
                        && current > this.levelConfig.colliBlocks + 2)
                    {
                        int currentNumber = current - (this.levelConfig.colliBlocks + 3);
                        pointsX[currentNumber] = j;
                        pointsY[currentNumber] = i;
                        if (pointsCount < currentNumber + 1)
                        {
                            pointsCount = currentNumber + 1;
                        }
                        // Checkpoint tiles are drawn as source tile 0.
                        this.levelConfig.levelSrcMap[i][j] = 0;
                    }
                    else
                    {
                        this.levelConfig.levelSrcMap[i][j] = current;
                    }
                    this.levelConfig.pointsMap[i][j] = 0;
                    // Values above colliBlocks, including checkpoints, become 0 in the collision
                    // map.
                    this.levelConfig.levelMap[i][j] = (current > this.levelConfig.colliBlocks ? 0 : current);
                }
            }
            this.levelConfig.totalPointsCount = pointsCount;
            this.levelConfig.pointsX = pointsX;
            this.levelConfig.pointsY = pointsY;

            // pointsX[0] and pointsY[0] stay 0 when the level has no checkpoint 0, so the fill
            // then starts at the top-left tile.
            if (this.levelConfig.levelKind == LevelConfig.KIND_RACE)
            {
                this.levelConfig.startGenPointMap(
                    pointsX[0],
                    pointsY[0],
                    LevelConfig.POINT_DEFAULT_STEPS
                );
            }
        }
        catch (Exception ex)
        {
            // Any failure, such as a missing resource or a non-numeric header, is only printed,
            // which leaves levelConfig partly filled.
            System.out.println(ex);
        }
    }
}
