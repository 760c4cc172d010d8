/*
 * Contract a scene implements: touch input, update and redraw steps, animation status, closing
 * toward a scene code, teardown and back-key handling.
 */
package com.pelmefen.steelarmor.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IScene {
    void touch(MotionEvent motionEvent);
    void update();
    void redraw(Canvas canvas);
    boolean isAnimated();
    void close(int sceneCode, boolean playClickSound);
    void destroy();
    boolean backPressed();
}
