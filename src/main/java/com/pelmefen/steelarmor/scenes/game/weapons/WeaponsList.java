/*
 * Pools all live projectiles in a fixed array of 24 slots. add builds a bullet or a mine and puts
 * it in the first free slot. checkTankCollision applies hits to one tank, update drops removable
 * weapons and updates the rest, and redraw draws them. checkOwnerWeapon reports whether an owner
 * already has a weapon of a kind in the pool.
 */
package com.pelmefen.steelarmor.scenes.game.weapons;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class WeaponsList {

    private static final int MAX_WEAPONS_COUNT                  = 24;

    public static final int KIND_BULLET             = 0;
    public static final int KIND_MINE               = 1;

    // Main Objects
    private Game game;

    // List
    private IWeapon[] weaponsList;

    // Constructor
    public WeaponsList(Game p_game){
        game = p_game;

        // Weapons
        weaponsList = new IWeapon[MAX_WEAPONS_COUNT];
    }

    // Add
    public void add(int p_ownerId, int p_kind, int p_x, int p_y, int p_dir, boolean p_powerUp) {
        IWeapon weapon = null;
        switch (p_kind) {
            case KIND_BULLET:
                // A bullet takes the power-up state of the tank that fires it.
                weapon = new WeaponBullet(game, p_ownerId, p_x, p_y, p_dir, p_powerUp);
                break;
            case KIND_MINE:
                weapon = new WeaponMine(game, p_ownerId, p_x, p_y);
                break;
        }
        // An unknown kind yields no weapon, and with all 24 slots taken the new weapon is dropped.
        if (weapon != null)
            for (int i = 0; i < weaponsList.length; i++) {
                if (weaponsList[i] == null) {
                    weaponsList[i] = weapon;
                    break;
                }
            }
    }

    // Check collisions
    public void checkTankCollision(ITank tank) {
        for (int i = 0; i < weaponsList.length; i++) {
            IWeapon weapon = weaponsList[i];
            // Several weapons can hit the same tank in one call. Each one explodes after its hit,
            // so it cannot hit again in later frames.
            if (weapon != null && weapon.checkTankCollision(tank)) {
                tank.hit(weapon.getPower());
                weapon.explode();
            }
        }
    }

    // ----------------------------------------------------------------------------
    // Utils
    // ----------------------------------------------------------------------------
    public boolean checkOwnerWeapon(int p_ownerId, int p_kind) {
        // Weapons that have exploded but are still reloading count until update removes them.
        for (int i = 0; i < weaponsList.length; i++)
            if (weaponsList[i] != null && weaponsList[i].getOwnerId() == p_ownerId && weaponsList[i].getKind() == p_kind)
                return true;
        return false;
    }


    // Update
    public void update() {
        IWeapon weapon;
        for (int i = 0; i < weaponsList.length; i++) {
            weapon = weaponsList[i];
            if (weapon != null) {
                // A removable weapon is cleared without a final update, freeing the slot for add.
                if (weapon.allowRemove())
                    weaponsList[i] = null;
                else
                    weapon.update();
            }
        }
    }

    // Redraw
    public void redraw(Canvas p_canvas) {
        for (int i = 0; i < weaponsList.length; i++)
            if (weaponsList[i] != null)
                weaponsList[i].redraw(p_canvas);
    }

}
