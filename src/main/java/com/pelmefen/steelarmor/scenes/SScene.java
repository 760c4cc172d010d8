/*
 * Base scene: it gives IScene empty input and teardown handling and adds a black-circle
 * transition. Each update moves hideRadius 20% of the remaining gap toward a target. The target is
 * 0 in the normal state, which reveals the scene from a full-width circle, and 70% of the width
 * after close. Once the growing circle comes within 5 of that target, update asks ScenesManager to
 * switch to the stored scene code. isAnimated stays true while closing or while the circle is
 * wider than 30% of the width.
 */
package com.pelmefen.steelarmor.scenes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.SettingsManager;
import com.pelmefen.steelarmor.misc.SoundsManager;

public class SScene implements IScene {
    public SoundsManager soundsManager;
    public ResourcesManager resourcesManager;
    public SettingsManager settingsManager;
    public ScenesManager scenesManager;
    protected int state;
    
    private static final int STATE_NORMAL = 0;
    private static final int STATE_HIDE_ANIMATION = 1;
    private float hideRadius;
    private int nextSceneCode;
    
    public SScene(ScenesManager scenesManagerArg){
        scenesManager = scenesManagerArg;
        soundsManager = scenesManagerArg.soundsManager;
        resourcesManager = scenesManagerArg.resourcesManager;
        settingsManager = scenesManagerArg.settingsManager;

        state = STATE_NORMAL;
        hideRadius = GameManager.GAME_WIDTH;
    }

    @Override
    public void touch(MotionEvent motionEvent) {
    }

    @Override
    public void update() {
        double nextRadius = 0;
        if(state == STATE_HIDE_ANIMATION)
            nextRadius = GameManager.GAME_WIDTH * 0.70;
        // With a width of 100 and a target of 70, closing from 0 goes 0, 14, 25.2, 34.8 and so on,
        // until the radius passes 65.
        hideRadius = (float) (hideRadius + (nextRadius - hideRadius) * 0.2);
        if(state == STATE_HIDE_ANIMATION && hideRadius > nextRadius - 5)
            scenesManager.setScene(nextSceneCode);
    }

    @Override
    public void redraw(Canvas canvas) {
        // Drawing is skipped once the radius is no longer positive.
        if(hideRadius > 0){
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);

            // The circle is centred on the screen.
            canvas.drawCircle((float) (GameManager.GAME_WIDTH * 0.5), GameManager.GAME_HEIGHT / 2, hideRadius, paint);
        }
    }

    @Override
    public boolean isAnimated() {
        return state == STATE_HIDE_ANIMATION || hideRadius > GameManager.GAME_WIDTH * 0.30;
    }

    @Override
    public void close(int sceneCode, boolean playClickSound) {
        // The click comes from the GameSounds held by resourcesManager, not from soundsManager.
        if(playClickSound)
            resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
        // Calling close again before the switch replaces the target scene.
        nextSceneCode = sceneCode;
        startHideScene();
    }

    @Override
    public void destroy() {
    }

    private void startHideScene(){
        state = STATE_HIDE_ANIMATION;
    }

    @Override
    public boolean backPressed() {
        return false;
    }
}
