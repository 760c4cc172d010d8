/*
 * Wraps a LevelLoader that writes into the shared LevelConfig; loadLevel takes a zero-based index,
 * so level 0 loads resource raw/level01.
 */
package com.pelmefen.steelarmor.scenes.game.level;

import com.pelmefen.steelarmor.misc.ResourcesManager;

public class LevelsList
{
    public LevelConfig levelConfig;
    private LevelLoader levelLoader;

    public LevelsList (ResourcesManager rm, LevelConfig lc)
    {
        this.levelConfig = lc;
        this.levelLoader = new LevelLoader(rm, this.levelConfig);
    }

    public void loadLevel (int level)
    {
        this.levelLoader.loadLevel(level + 1);
    }
}
