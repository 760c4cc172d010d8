/*
 * A four-frame explosion at the given level position that uses explosion sprite 2 and is drawn
 * only in layer 1.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import com.pelmefen.steelarmor.scenes.game.Game;

public class ExplosionBonus extends BaseExplosion implements IExplosion
{
    public ExplosionBonus (Game game, int x, int y)
    {
        super(game);
        this.x = x;
        this.y = y;
        this.totalFrames = 4;
        this.sourceId = 2;
    }
}
