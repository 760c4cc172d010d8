/*
 * Draws single frames from a grid sprite sheet, numbering frames row by row from left to right.
 * Each frame's cell size is the sheet size divided by the column and row counts.
 */
package com.pelmefen.steelarmor.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {
    private Bitmap src;
    private int framesHor;
    public int width, height, totalFrames;

    public Sprite(Bitmap srcArg, int framesHorArg, int framesVerArg){
        src = srcArg;
        framesHor = framesHorArg;
        // Integer division drops leftover pixels at the right and bottom edges.
        width = srcArg.getWidth() / framesHorArg;
        height = srcArg.getHeight() / framesVerArg;
        totalFrames = framesHorArg * framesVerArg;
    }

    public void draw(Canvas canvas, int x, int y, int frame) {
        // With 4 columns of 16 pixels, frame 6 sits in column 2 and row 1, so its left is 32 and
        // its top is one frame height.
        int frameLeft = width * (frame % framesHor);
        int frameTop  = height * (frame / framesHor);
        int frameRight  = frameLeft + width;
        int frameBottom  = frameTop + height;

        canvas.drawBitmap(src,
            new Rect(frameLeft, frameTop, frameRight, frameBottom),
            new Rect(x, y, x + width, y + height),
            null);
    }
}
