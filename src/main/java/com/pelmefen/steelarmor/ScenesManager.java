package com.pelmefen.steelarmor;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.pelmefen.steelarmor.ad.VideoAdManager;
import com.pelmefen.steelarmor.misc.CanvasPositions;
import com.pelmefen.steelarmor.misc.GameSounds;
import com.pelmefen.steelarmor.misc.ResourcesManager;
import com.pelmefen.steelarmor.misc.SettingsManager;
import com.pelmefen.steelarmor.misc.SoundsManager;
import com.pelmefen.steelarmor.scenes.IScene;
import com.pelmefen.steelarmor.scenes.game.Game;
import com.pelmefen.steelarmor.scenes.introAbout.IntroAbout;
import com.pelmefen.steelarmor.scenes.introCompleted.IntroCompleted;
import com.pelmefen.steelarmor.scenes.introGameOver.IntroGameOver;
import com.pelmefen.steelarmor.scenes.introLogo.IntroLogo;
import com.pelmefen.steelarmor.scenes.introMain.IntroMain;
import com.pelmefen.steelarmor.scenes.introTheEnd.IntroTheEnd;
import com.pelmefen.steelarmor.scenes.introWelcome.IntroWelcome;
import com.pelmefen.steelarmor.scenes.menuLevels.MenuLevels;
import com.pelmefen.steelarmor.scenes.menuSettings.MenuSettings;
import com.pelmefen.steelarmor.scenes.menuTanks.MenuTanks;

/**
 *
 * Used by the thread to update the currently selected scene (active scenes, according to the behavior of the used IScene implementations).
 * Any scene is "showed"/"focused" on user's device by redrawing (through children scene updates) it on the "gameCanvas" (see the GameView class).
 * ALL scenes are drawn in the same game canvas with constant widths and heights needed for the definition of all sizes (paint and bitmap texts included) and positions in the scenes.
 *
 * This class is also used to share resources between different scenes: ex resources manager instance is always accessible
 * in every scene by just recalling it from "scenesManager" instance.
 *
 */
public class ScenesManager {

    /**
     * Null before the first setScene; every method that forwards to it checks for null first.
     * Those methods are synchronized: the loop thread changes the scene while the UI thread
     * draws it and sends it touches.
     */
    private IScene scene;                                       // scene currently loaded. It is later instantiated with the proper game scene object class.
    private int sceneCode;                                      // scene code currently loaded.
    private View gameView;                                      // GameView instance assigned.
    public ResourcesManager resourcesManager;                   // resources manager, shared between different scenes.
    public VideoAdManager videoAdManager;                       // videoAdManager instance.
    public SettingsManager settingsManager;                     // settings manager (also holds whether sounds are enabled).
    public SoundsManager soundsManager;                         // general sounds manager.
    public CanvasPositions canvasPositions;                     // canvas positions assigned to canvasMatrix (see the GameView class).
    private GameSounds gameSounds;                              // game sounds: it is used to load, define and maintain the sounds in the game.


    // Scene codes.
    public static final int SCENE_INTRO_LOGO = 0;               // intro scenes.
    public static final int SCENE_INTRO_MAIN = 1;
    public static final int SCENE_INTRO_WELCOME = 2;
    public static final int SCENE_INTRO_COMPLETED = 3;
    public static final int SCENE_INTRO_GAMEOVER = 4;
    public static final int SCENE_INTRO_THEEND = 5;
    public static final int SCENE_INTRO_ABOUT = 6;
    public static final int SCENE_MENU_TANKS = 7;               // menus scenes.
    public static final int SCENE_MENU_LEVELS = 8;
    public static final int SCENE_MENU_SETTINGS = 9;
    public static final int SCENE_GAME = 10;                    // game scenes.


    // Constructor.
    public ScenesManager(Activity activity, View view) {

        // Reference to the caller GameView class view.
        gameView = view;

        // Objects instantiation.
        scene = null;

        // Canvas positions object.
        canvasPositions = new CanvasPositions();

        // The settings manager.
        settingsManager = new SettingsManager(activity);

        // The sounds manager, enabled according to the settings.
        soundsManager = new SoundsManager(activity, settingsManager.soundsEnabled);

        // Game sounds based on SoundsManager.
        gameSounds = new GameSounds(soundsManager);

        // The ads manager.
        videoAdManager = new VideoAdManager(activity, this);

        // Resources manager shared between scenes and game objects.
        resourcesManager = new ResourcesManager(activity, gameSounds);

        // Load the sounds definitions (see the GameSounds class instance description).
        gameSounds.loadSounds();
    }


    /**
     * Set the scene and allocate the proper game scene instance (according to the caller's scene ID code) in the "scene" IScene abstract class instance.
     *
     * @param sceneCode scene code you're willing to use for scene instantiation.
     */
    public synchronized void setScene(int sceneCode) {

        // You need to unregister the previous instance to make the garbage collector clean all of what is currently active.
        if (scene != null) {
            // The old scene is destroyed before the new one is created, so the two never hold
            // resources at the same time.
            scene.destroy();
            scene = null;
        }

        // Updated scene code instance.
        this.sceneCode = sceneCode;


        // And here we make the previous given sceneCode to correspond to the just created scene instance.
        switch (sceneCode) {

            // A code with no matching case leaves scene null while sceneCode still stores that
            // code, so updates, draws and touches are then ignored.
            case SCENE_INTRO_LOGO:
                scene = new IntroLogo(this);
                break;

            case SCENE_INTRO_MAIN:
                scene = new IntroMain(this);
                break;

            case SCENE_INTRO_WELCOME:
                scene = new IntroWelcome(this);
                break;

            case SCENE_INTRO_COMPLETED:
                scene = new IntroCompleted(this);
                break;

            case SCENE_INTRO_GAMEOVER:
                scene = new IntroGameOver(this);
                break;

            case SCENE_INTRO_THEEND:
                scene = new IntroTheEnd(this);
                break;

            case SCENE_INTRO_ABOUT:
                scene = new IntroAbout(this);
                break;

            case SCENE_MENU_TANKS:
                scene = new MenuTanks(this);
                break;

            case SCENE_MENU_LEVELS:
                scene = new MenuLevels(this);
                break;

            case SCENE_MENU_SETTINGS:
                scene = new MenuSettings(this);
                break;

            case SCENE_GAME:
                scene = new Game(this);
                break;

        }
    }


    /**
     * Close current scene; the scene with the given code follows it.
     */
    public synchronized void closeScene(int sceneCode, boolean playClickSound) {
        if (scene!=null)
            scene.close(sceneCode, playClickSound);
    }


    /**
     * "Back" button or key pressed.
     */
    public synchronized boolean backPressed() {
        if (scene!=null)
            return scene.backPressed();
        // With no scene loaded, the back key is reported as handled, so the activity's default
        // back behaviour does not run.
        return true;
    }

    /**
     * Getter for the current scene code.
     */
    public int getSceneCode() {
        return sceneCode;
    }


    /**
     * Send the touch event to the current scene.
     */
    public synchronized void touch(MotionEvent motionEvent) {
        if (scene!=null)
            scene.touch(motionEvent);
    }


    /**
     * ALLWAYS called by the thread in GameManager onCreate method.
     * Call the current scene (game implementation mode) and the GameView correspondent postInvalidate method in order to redraw it.
     */
    public synchronized void update() {
        // This runs on the loop thread; postInvalidate queues the redraw onto the UI thread, and
        // onDraw then renders the scene through redraw.
        if (scene!=null) {
            scene.update();
            // A redraw is requested only when a scene exists, so with no scene the screen keeps
            // its last image.
            gameView.postInvalidate();
        }
    }



    /**
     * Set canvas positions (the ones used in canvasMatrix in GameView class).
     * Those coordinates will be used in order to define correct scaling for touch responses.
     */
    public void setCanvasPositions(int x, int y, float scale) {
        // Touch handling reads these to convert screen coordinates back into game units, so they
        // have to match the matrix set up in GameView.
        canvasPositions.x = x;
        canvasPositions.y = y;
        canvasPositions.scale = scale;
    }


    /**
     * Canvas redraw. It passes the bitmap canvas object to the current scene to render the scene on it.
     *
     * @param c Canvas object: the caller GameView passes to this method its gameCanvas instance.
     */
    public synchronized void redraw(Canvas c) {
        // The canvas is null until GameView has set it up on its first draw, so any redraw before
        // that is skipped.
        if (c!=null && scene!=null)
            scene.redraw(c);
    }


    /**
     * Release the sounds.
     */
    public void destroy() {

        // Unload the loaded sounds.
        gameSounds.destroy();
        // Game sound definitions are destroyed before all sounds are unloaded from the shared
        // manager.
        soundsManager.unloadAll();

    }



}
