package com.pelmefen.steelarmor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class GameManager extends Activity {

    /**
     * Fixed delay between loop iterations, so the actual update rate also depends on how long
     * scenesManager.update() takes; it is not a fixed frame rate.
     */
    public static final int SLEEP_TIME = 30;                            // milliseconds this thread sleeps between each game loop.
    /**
     * Stays -1 until GameView first draws; code that reads it before the first onDraw sees -1, not
     * a real width.
     */
    public static int GAME_WIDTH = -1;                                  // canvas/game screen width (in game units) will be calculated in runtime according to device details.
    public static final int GAME_HEIGHT = 150;                          // canvas/game screen height (in game units)
    public static float GAME_SCALE = 1f;                                // value used to be multiplied (during the screen drawing, using canvas matrix) in order to resize standard game units to device screen (real canvas).

    private ScenesManager scenesManager;                                // ScenesManager instance.
    private GameView gameView;                                          // view
    private Thread thread;                                              // thread.
    private volatile boolean paused;                                    // when activity paused.
    private volatile boolean runned;                                    // while activity is running (false once destroyed).

    // Activity created.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // From now on, the device screen will remain turned on (not going to sleep after a time) until user's interaction ends.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        runned = true;
        paused = false;

        setContentView (R.layout.game_layout);

        // Game view.
        gameView = findViewById(R.id.gameView);

        // Create the scenes manager and initializes the gameView (it will render the canvas to the device screen).
        scenesManager = new ScenesManager(this, gameView);
        gameView.init(scenesManager);

        // Root layout, register it as touch listener.
        RelativeLayout layout = findViewById(R.id.layout);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // receive touch events.
                scenesManager.touch(motionEvent);

                return true;
            }
        });

        // Set the logo as first scene.
        scenesManager.setScene(ScenesManager.SCENE_INTRO_LOGO);

        // Initialize the thread.
        thread = new Thread(new Runnable () {
            public void run () {
                // Loop exits only after onDestroy sets runned to false; pausing keeps the thread
                // alive and sleeping.
                while (runned) {

                    // Update the game scenes, not if the activity is in pause status.
                    if (!paused) scenesManager.update();

                    // Thread sleep.
                    try {
                        // An interrupt is only logged, so interrupting this thread does not stop
                        // the loop; clearing runned is the only way out.
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        Log.d("Thread error", e.toString());
                    }
                }
            }
        });
        thread.start();
    }


    // When device back key (or back button) pressed.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the main intro scene the key falls through to the default handling, which normally
        // finishes the activity; on any other scene the current scene decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && scenesManager.getSceneCode()!=ScenesManager.SCENE_INTRO_MAIN)
                return scenesManager.backPressed();
        else return super.onKeyDown(keyCode, event);
    }


    // When activity goes in pause.
    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused, and since update() is what posts the redraw, the screen is
        // not redrawn either.
        paused = true;
    }


    // When back into the activity.
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }


    // When activity is destroyed.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sounds are released before the loop flag is cleared, so one last update may still run
        // against released sounds.
        scenesManager.destroy();
        runned = false;
        thread = null;
    }


}
