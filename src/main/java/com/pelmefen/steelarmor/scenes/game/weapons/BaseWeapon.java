/*
 * Shared state and lifecycle of a projectile. While active, each update counts down liveTime and
 * ownerHitTime, and explode runs when liveTime reaches 0. explode spawns an explosion and a sound
 * and switches to the reload state with a reload countdown. Once that countdown reaches 0,
 * allowRemove lets the list drop the weapon. Subclasses set kind, size, sprite and liveTime.
 */
package com.pelmefen.steelarmor.scenes.game.weapons;

import android.graphics.Canvas;

import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.game.common.SceneResources;
import com.pelmefen.steelarmor.scenes.game.explosions.ExplosionsList;
import com.pelmefen.steelarmor.scenes.game.level.LevelConfig;
import com.pelmefen.steelarmor.scenes.game.tanks.ITank;

public class BaseWeapon {

    // State
    protected static final int STATE_ACTIVE     = 0;
    protected static final int STATE_RELOAD     = 1;

    // Timing
    protected static final int OWNER_HIT_TIME   = 40;
    protected static final int RELOAD_TIME      = 6;
    /**
     * Used by explode, which overwrites any reload time a subclass set.
     */
    protected static final int RELOAD_TIME_WHILE_BONUS_RUN
                                                = 40;

    // Main Objects
    protected Game game;
    protected LevelConfig levelConfig;
    protected SceneResources sceneResources;

    // Type
    protected int kind;

    // Position
    protected float x;
    protected float y;
    protected int width;
    protected int height;
    protected int sourceId;
    protected int sourceFrame;

    // Life
    protected int ownerId;
    /**
     * Updates left during which the owning tank is immune to its own weapon.
     */
    protected int ownerHitTime;
    protected int reloadTime;
    protected int liveTime;

    // State
    protected int state;

    public BaseWeapon(Game p_game, int p_id) {
        // Main Objects
        game = p_game;
        ownerId = p_id;
        levelConfig = p_game.levelConfig;

        sceneResources = p_game.sceneResources;

        // Live
        state = BaseWeapon.STATE_ACTIVE;
        ownerHitTime = OWNER_HIT_TIME;
        reloadTime = 0;
    }

    // Getters
    public int getKind() {
        return kind;
    }

    public int getOwnerId() {
        return ownerId;
    }

    // Check tank collision
    public boolean checkTankCollision(ITank tank) {
        boolean result = false;
        if (state == STATE_ACTIVE) {
            // Any tank other than the owner can be hit at once; the owner can be hit only after
            // OWNER_HIT_TIME updates, i.e. after 40.
            if ((ownerHitTime <= 0 || tank.getId() != ownerId)) {
                int w2 = tank.getWidth()/2;
                int h2 = tank.getHeight()/2;
                // The weapon's point must lie strictly inside the tank's box around its centre,
                // e.g. a tank at x=50 with width 18 is hit for 41 < x < 59; a point on the edge
                // does not count.
                if (x > tank.getX()-w2 && x < tank.getX()+w2 &&
                    y > tank.getY()-h2 && y < tank.getY()+h2)
                    result = true;
            }
        }
        return result;
    }

    // Allow remove
    public boolean allowRemove() {
        // Removal waits for the whole reload countdown after the explosion.
        return state == STATE_RELOAD && reloadTime <= 0;
    }

    // Update
    public void update() {
        // While reloading, only the countdown runs; the weapon neither moves nor explodes, and
        // redraw skips it.
        if (state == STATE_RELOAD)
            reloadTime--;
        else {
            // Timers
            if (ownerHitTime > 0)
                ownerHitTime--;
            // Explode time
            liveTime--;
            // A bullet with LIVE_TIME 200 therefore explodes by itself after 200 active updates.
            if (liveTime <= 0)
                explode();
        }
    }

    // Explode
    public void explode() {
        // Attach explosion
        game.explosionsList.attachExplosion(ExplosionsList.KIND_WEAPON, (int)x, (int)y);

        // Play
        game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundSmallExplosion, false);

        // Set state
        liveTime = 0;
        // Setting the reload state makes checkTankCollision return false, so an exploded weapon
        // cannot hit again.
        state = STATE_RELOAD;
        // Bonus-run levels keep the exploded weapon 40 updates before removal, other levels 6.
        reloadTime = (levelConfig.levelKind == LevelConfig.KIND_BONUS_RUN)?RELOAD_TIME_WHILE_BONUS_RUN:RELOAD_TIME;
    }

    // Redraw
    public void redraw(Canvas p_canvas) {
        // Draws the sprite centred on the weapon and shifted by the level scroll offset.
        if (state != STATE_RELOAD)
            sceneResources.weaponsSprites[sourceId].draw(p_canvas, (int)(x-game.levelX-width*0.5), (int)(y-game.levelY-height*0.5), sourceFrame);
    }

}
