package com.pelmefen.steelarmor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * Here the scene is actually shown on user's device screen, by resizing the game render from standard "game units" to real device sizes.
 *
 */
public class GameView extends View {

    private ScenesManager manager;                  // manager instance (it manages the currently active scene).
    private Matrix canvasMatrix;                    // canvas matrix used to scale the game image so that it fits the screen height.
    private float canvasScale = 0;                  // this scale is calculated on relation between game standard height (150 points) and the actual device screen height.
    private Canvas gameCanvas;                      // canvas to apply the render to the view, its size is fixed game units (game height and game width (in proportion to device screen height)).
    private Paint drawPaint;                        // Paint instance for canvas drawing.
    private float lastHeight = 0;                   // last (device) screen height instance detected.
    private Bitmap gameBitmap;                      // game render bitmap.


    public GameView(Context context) {
        super(context);
        setKeepScreenOn(true);
    }


    public GameView (Context context, AttributeSet attributeSet) {
        super (context, attributeSet);
    }


    public GameView (Context context, AttributeSet attributeSet, int defStyle) {
        super (context, attributeSet, defStyle);
    }


    /**
     * Initialize this view.
     *
     * @param m ScenesManager instance.
     */
    public void init(ScenesManager m) {
        manager = m;

        drawPaint = new Paint();
        // Anti-aliasing and bitmap filtering are turned off so the scaled-up bitmap keeps hard
        // pixel edges instead of being blurred.
        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(false);
    }


    /**
     * Check device screen height details and reset the canvas for render accordingly.
     *
     * @param canvas real device canvas instance.
     */
    private void tryResetCanvas(Canvas canvas) {

        // Game canvas width calculation.
        int newGameWidth = (canvas.getWidth()*GameManager.GAME_HEIGHT)/canvas.getHeight();

        // If device screen size changed since last time we painted (or resetted) the game canvas.
        if (lastHeight != canvas.getHeight() || newGameWidth != GameManager.GAME_WIDTH || canvasScale==0) {

            // Game width during the whole game scenes.
            GameManager.GAME_WIDTH = newGameWidth;

            // Actual game canvas.
            gameBitmap = Bitmap.createBitmap(GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, Bitmap.Config.ARGB_8888);
            // All scenes draw into this low-resolution bitmap, which is then scaled up to the
            // screen as a whole.
            gameCanvas = new Canvas(gameBitmap);

            // Update last height instance.
            lastHeight = canvas.getHeight();

            // Current scale (the actual game image on screen will be resized by this scale compared to real game units used in the scene).
            canvasScale = canvas.getHeight() / (float)GameManager.GAME_HEIGHT;

            // Reset canvas matrix (which defines how the image is painted on the screen).
            canvasMatrix = null;

            // Set the game global scale instance.
            GameManager.GAME_SCALE = canvasScale;
        }
    }


    /**
     * Update game scenes in the buffered game canvas, then resize them and paint on that device real canvas.
     *
     * @param canvas real device canvas instance.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Checks about new screen details (height).
        tryResetCanvas(canvas);

        // Redraw the gameCanvas (this canvas is the game canvas that holds all actual game scenes).
        if (manager!=null)
            manager.redraw(gameCanvas);

        // Canvas and points matrices to resize scenes to real canvas (real screen size).
        if (canvasMatrix==null) {
            canvasMatrix = new Matrix();
            // Scale only, with no translation, so the game image is anchored at the top-left
            // corner; that is why the canvas positions are set to 0, 0.
            canvasMatrix.preScale(canvasScale, canvasScale);

            // In order to use the same scale with touch detections in proper response to its correct canvas position, we keep also the canvasMatrix positional details in CanvasPositions.
            if (manager!=null) manager.setCanvasPositions(0, 0, canvasScale);
        }

        // Apply the render bitmap to the real canvas (real screen).
        if (gameBitmap!=null)
            canvas.drawBitmap(gameBitmap, canvasMatrix, drawPaint);
    }

}
