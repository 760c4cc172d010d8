/*
 * Contract the explosion list uses to advance, retire and draw explosions.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import android.graphics.Canvas;

public interface IExplosion
{
    public void update();
    public boolean allowRemove();
    public void redraw (Canvas canvas, int layer);
}
