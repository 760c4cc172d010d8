/*
 * The contract WeaponsList uses to update, collide, explode, draw and remove each projectile;
 * getPower gives the damage passed to ITank.hit.
 */
package com.pelmefen.steelarmor.scenes.game.weapons;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public interface IWeapon {

    int getKind();
    int getOwnerId();

    int getPower();

    boolean checkTankCollision(ITank tank);

    boolean allowRemove();

    void update();

    void explode();

    void redraw(Canvas p_canvas);

}
