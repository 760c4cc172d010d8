/*
 * Holds up to ten active explosions in fixed slots. attachExplosion builds one by kind and stores
 * it in the first empty slot. update frees finished slots and advances the rest, and redraw draws
 * every occupied slot for the given layer.
 */
package com.pelmefen.steelarmor.scenes.game.explosions;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;

public class ExplosionsList
{
    public static final int KIND_WEAPON = 0;
    public static final int KIND_TANK = 1;
    public static final int KIND_BONUS = 2;

    /**
     * When all slots are occupied, attachExplosion drops the new explosion without any error.
     */
    private final int MAX_EXPLOSIONS_COUNT = 10;

    private IExplosion[] explosionsList;
    private Game game;

    public ExplosionsList (Game game)
    {
        this.game = game;
        this.explosionsList = new IExplosion[MAX_EXPLOSIONS_COUNT];
    }

    public void attachExplosion (int kind, int x, int y)
    {
        IExplosion explosion = null;
        switch (kind)
        {
            case KIND_WEAPON:
                explosion = new ExplosionWeapon(this.game, x, y);
                break;
            case KIND_TANK:
                explosion = new ExplosionTank(this.game, x, y);
                break;
            case KIND_BONUS:
                explosion = new ExplosionBonus(this.game, x, y);
                break;
        }
        // An unknown kind leaves explosion null, so nothing is stored.
        if (explosion != null)
        {
            for (int i = 0; i < this.explosionsList.length; i++)
            {
                if (this.explosionsList[i] == null)
                {
                    this.explosionsList[i] = explosion;
                    break;
                }
            }
        }
    }

    public void update()
    {
        IExplosion explosion;
        for (int i = 0; i < this.explosionsList.length; i++)
        {
            explosion = this.explosionsList[i];
            if (explosion != null)
            {
                // Removal is checked before advancing, so an explosion that finishes during this
                // update is freed on the next call, and its slot then becomes reusable.
                if (explosion.allowRemove())
                {
                    this.explosionsList[i] = null;
                }
                else
                {
                    explosion.update();
                }
            }
        }
    }

    /**
     * This is called once per layer, and each explosion decides for itself whether its current
     * frame belongs to that layer.
     */
    public void redraw (Canvas canvas, int layer)
    {
        IExplosion explosion;
        for (int i = 0; i < this.explosionsList.length; i++)
        {
            explosion = this.explosionsList[i];
            if (explosion != null)
            {
                explosion.redraw(canvas, layer);
            }
        }
    }
}
