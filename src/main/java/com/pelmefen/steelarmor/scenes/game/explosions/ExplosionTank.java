/*
 * A six-frame explosion using sprite 1 whose frame 5 is drawn in layer 0; frame 6 is listed but
 * never drawn, because redraw requires currentFrame below 6.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import com.pelmefen.steelarmor.scenes.game.Game;

public class ExplosionTank extends BaseExplosion implements IExplosion
{
    public ExplosionTank (Game game, int x, int y)
    {
        super(game);
        this.x = x;
        this.y = y;
        this.totalFrames = 6;
        this.layer0Frames = new int[] { 5, 6 };
        this.sourceId = 1;
    }

    public void update()
    {
        this.updateFramesInc(true);
    }
}
