/*
 * A four-frame explosion at the given level position that uses explosion sprite 0, with no frames
 * listed for layer 0, so it is drawn only in layer 1.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import com.pelmefen.steelarmor.scenes.game.Game;

public class ExplosionWeapon extends BaseExplosion implements IExplosion
{
    public ExplosionWeapon (Game game, int x, int y)
    {
        super(game);
        this.x = x;
        this.y = y;
        this.totalFrames = 4;
        this.sourceId = 0;
    }
}
