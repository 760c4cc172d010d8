/*
 * Integer codes for each scene, passed to close and setScene to choose the next scene; they run
 * without gaps from 0 to 10.
 */
package com.pelmefen.steelarmor.scenes;

public class ScenesCodes {
    public static final int SCENE_INTRO_LOGO = 0;
    public static final int SCENE_INTRO_MAIN = 1;
    public static final int SCENE_INTRO_WELCOME = 2;
    public static final int SCENE_INTRO_COMPLETED = 3;
    public static final int SCENE_INTRO_GAME_OVER = 4;
    public static final int SCENE_INTRO_THE_END = 5;
    public static final int SCENE_INTRO_ABOUT = 6;
    public static final int SCENE_MENU_TANKS = 7;
    public static final int SCENE_MENU_LEVELS = 8;
    public static final int SCENE_MENU_SETTINGS = 9;
    public static final int SCENE_GAME = 10;
}
