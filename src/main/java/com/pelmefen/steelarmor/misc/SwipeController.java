/*
 * Turns touch events into game-space coordinates by subtracting the canvas offset and dividing by
 * its scale. Down sets the start, current and last positions, and each move shifts the current x
 * into lastTouchX, so the two give the latest horizontal step. touch returns true when the pointer
 * lifts, and the caller reads the fields then. A start of -1 marks that no touch is active.
 */
package com.pelmefen.steelarmor.misc;

import android.view.MotionEvent;

public class SwipeController {
    public int startTouchX, startTouchY, lastTouchX, currentTouchX, currentTouchY;
    private CanvasPositions canvasPositions;


    public SwipeController(CanvasPositions canvasPositionsArg){
        canvasPositions = canvasPositionsArg;
        startTouchX = -1;
        startTouchY = -1;
    }

    public boolean touch(MotionEvent motionEvent){
        boolean touchStopped = false;
        if(motionEvent.getPointerCount() > 0){
            // A raw x of 250 with an offset of 50 and a scale of 2 gives 100.
            int touchX = (int) ((motionEvent.getX(0) - canvasPositions.x) / canvasPositions.scale);
            int touchY = (int) ((motionEvent.getY(0) - canvasPositions.y) / canvasPositions.scale);

            switch(motionEvent.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    // Only the pointer at index 0 with id 0, the first finger down, drives the
                    // swipe.
                    if(0 == motionEvent.getPointerId(0)){
                        startTouchX = touchX;
                        startTouchY = touchY;
                        currentTouchX = touchX;
                        currentTouchY = touchY;
                        lastTouchX = touchX;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(0 == motionEvent.getPointerId(0)){
                        lastTouchX = currentTouchX;
                        currentTouchX = touchX;
                        currentTouchY = touchY;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if(0 == motionEvent.getPointerId(0)){
                        touchStopped = true;
                    }
                    break;
            }
        }else {
            // Only the start is cleared; the current and last positions keep their values.
            resetTouch();
        }

        return touchStopped;
    }

    public void resetTouch(){
        startTouchX = -1;
        startTouchY = -1;
    }
}
