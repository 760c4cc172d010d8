/*
 * Animates one explosion sprite centred on a level position. update advances the inherited frame
 * counter. redraw picks the sprite sheet by sourceId and draws the current frame in layer 0 or
 * layer 1. allowRemove tells the owning list when the animation has finished.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.Sprite;
import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.SceneResources;

public class BaseExplosion extends AnimatedElement
{
    protected SceneResources sceneResources;
    protected int x;
    protected int y;
    protected int[] layer0Frames = new int[] { };
    protected int sourceId;
    protected Game game;

    public BaseExplosion (Game game)
    {
        this.game = game;
        this.sceneResources = game.sceneResources;
    }

    public void update()
    {
        this.updateFramesInc(false);
    }

    public boolean allowRemove()
    {
        // This uses > while redraw draws only below totalFrames, so at currentFrame == totalFrames
        // nothing is drawn but the element is kept for one more update.
        return (this.currentFrame > this.totalFrames);
    }

    protected int getFrame()
    {
        return this.currentFrame;
    }

    public void redraw (Canvas canvas, int layer)
    {
        if (this.currentFrame < this.totalFrames)
        {
            // A frame for which findArrayValue gives -1 in layer0Frames goes to layer 1, and a
            // listed frame goes to layer 0, so each frame is drawn in only one of the two layer
            // passes.
            boolean inLayer = (Common.findArrayValue(this.layer0Frames, this.currentFrame) == -1);
            if ((inLayer && layer == 1) || (!inLayer && layer == 0))
            {
                Sprite currentSprite = this.sceneResources.explosionSprites[this.sourceId];
                // Subtracting the level scroll offset and half the sprite size centres the sprite
                // on x, y: x=100, levelX=40 and width=20 give screen x 50.
                currentSprite.draw(
                    canvas,
                    (int)(this.x - this.game.levelX - currentSprite.width * 0.5),
                    (int)(this.y - this.game.levelY - currentSprite.height * 0.5),
                    this.getFrame()
                );
            }
        }
    }
}
