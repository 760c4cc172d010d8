/*
 * Shows the level-select screen, where levels are grouped four to a chapter in a 2x2 grid and the
 * chapters slide sideways as one horizontal strip. Touch events go to a SwipeController. When it
 * reports a finished gesture, releaseTouch treats a short movement as a tap on the back button, an
 * arrow or a level, and a longer one as a swipe that sets targetChapter and a fling speed. Each
 * update moves the fractional activeChapter toward targetChapter, or follows the finger during a
 * drag, and redraw lays the chapters out from activeChapter. Picking an unlocked level stores it
 * in settingsManager.currentLevel and closes into the tank menu.
 */
package com.pelmefen.steelarmor.scenes.menuLevels;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.steelarmor.GameManager;
import com.pelmefen.steelarmor.R;
import com.pelmefen.steelarmor.ScenesManager;
import com.pelmefen.steelarmor.misc.AnimatedElement;
import com.pelmefen.steelarmor.misc.Common;
import com.pelmefen.steelarmor.misc.DrawFont;
import com.pelmefen.steelarmor.misc.SwipeController;
import com.pelmefen.steelarmor.scenes.SScene;

public class MenuLevels extends SScene {
    // Resources
    private SceneResources sceneResources;

    // Scene controllers
    private SwipeController swipeController;

    /**
     * X position of the bottom-left button sprite, and also the margin added around that sprite in
     * its hit box.
     */
    private final int SETTINGS_BUTTON_POSITION = 2;
    /**
     * Levels per chapter, laid out as a 2x2 grid, so level index = chapter * 4 + position and
     * chapter 2 holds levels 8 to 11.
     */
    private final int CHAPTER_LEVELS_COUNT = 4;

    // Common
    private int chaptersCount;
    /**
     * Scroll position measured in chapters. It is fractional while dragging or easing, so 1.5
     * centres the view halfway between chapters 1 and 2.
     */
    private float activeChapter;
    /**
     * Whole chapter the view settles on, kept within 0 to chaptersCount - 1 by limitChapterIndex.
     */
    private int targetChapter;
    /**
     * Fling speed taken from the last finger movement and capped to ±20. It is positive when the
     * finger moved right, which scrolls toward lower chapters.
     */
    private float swapSpeed;
    private AnimatedElement arrowsAnimation;


    public MenuLevels(ScenesManager scenesManager) {
        super(scenesManager);

        // Initiate scene resources
        sceneResources = new SceneResources(resourcesManager);

        // Scene controllers
        swipeController = new SwipeController(scenesManager.canvasPositions);

        chaptersCount = 6;
        // Opens on the chapter of the current level, so level 9 gives 9 / 4 = 2. Setting
        // activeChapter to the same value avoids an opening slide.
        targetChapter = settingsManager.currentLevel / CHAPTER_LEVELS_COUNT;
        activeChapter = targetChapter;

        arrowsAnimation = new AnimatedElement();
        // Its currentFrame shifts the enabled arrows outward by a few pixels each cycle.
        arrowsAnimation.totalFrames = 5;
    }

    @Override
    public void touch(MotionEvent event) {
        // Input is ignored while the base scene reports an animation.
        if (isAnimated())
            return;

        // releaseTouch reads the controller's start and current points, so it must run before
        // resetTouch clears them.
        if (swipeController.touch(event)) {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    /**
     * Clamps to a valid chapter: -1 becomes 0 and 6 becomes 5.
     */
    private int limitChapterIndex(int chapterIndex) {
        return Math.max(0, Math.min(chaptersCount - 1, chapterIndex));
    }

    private void releaseTouch() {
        int touchDistance = Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY);
        // A movement under 10 units counts as a tap. Anything longer is a swipe.
        if (touchDistance < 10) {
            // Settings button
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                           0, 148 - sceneResources.controlsMain.height,
                                           sceneResources.controlsMain.width + SETTINGS_BUTTON_POSITION * 2,
                                           sceneResources.controlsMain.height + SETTINGS_BUTTON_POSITION * 2)) {
                close(ScenesManager.SCENE_INTRO_MAIN, true);
            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                                  GameManager.GAME_WIDTH/2 - 70 - sceneResources.menuArrows.width,
                                                  55, sceneResources.menuArrows.width + 20, sceneResources.menuArrows.height + 20)) {
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
                // Steps from the rounded current position rather than from targetChapter. The
                // clamp keeps a tap at chapter 0 from going below zero.
                targetChapter = limitChapterIndex(Math.round(activeChapter - 1));
            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                                  GameManager.GAME_WIDTH/2 + 50,
                                                  55, sceneResources.menuArrows.width + 20, sceneResources.menuArrows.height + 20)) {
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick, false);
                targetChapter = limitChapterIndex(Math.round(activeChapter + 1));
            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                                                  GameManager.GAME_WIDTH/2 - 50, 25, 100, 100)) {
                // Picks the quadrant of the 2x2 grid: top row adds 0, bottom row adds 2, right
                // column adds 1. Tapping lower-right in chapter 1 gives 1*4+2+1 = 7. The rows
                // meet half a button below 61, where redraw places them.
                int indexItem = targetChapter * CHAPTER_LEVELS_COUNT +
                                (swipeController.currentTouchY < 61 + sceneResources.menuButtons.width/2 ? 0 : 2) +
                                (swipeController.currentTouchX < GameManager.GAME_WIDTH/2 ? 0 : 1);

                // A tap on a locked level is ignored and the scene stays open.
                if (settingsManager.isLevelUnlocked(indexItem)) {
                    settingsManager.currentLevel = indexItem;
                    close(ScenesManager.SCENE_MENU_TANKS, true);
                }
            }
        } else {
            // Set targetChapter value
            targetChapter = limitChapterIndex(Math.round(activeChapter));
            // Snaps to the nearest chapter first, and update shifts the target further if the
            // fling is strong enough. The speed comes from the last step's movement only, so a
            // 35-unit step is capped to 20.
            swapSpeed = Math.max(-20, Math.min(20, swipeController.currentTouchX - swipeController.lastTouchX));
        }
    }

    @Override
    public boolean backPressed() {
        if (isAnimated())
            return false;

        close(ScenesManager.SCENE_INTRO_MAIN, true);
        return false;
    }

    @Override
    public void update() {
        super.update();

        arrowsAnimation.updateFramesRound();

        // One of three modes runs each frame: drag, fling, or easing that closes 20% of the gap to
        // targetChapter (a gap of 1 becomes 0.8, then 0.64). A start X other than -1 counts as a
        // drag. The strip follows the finger at 0.01 chapter per unit, so dragging 100 units left
        // shows the next chapter.
        if (swipeController.startTouchX != -1)
            activeChapter = targetChapter + (swipeController.startTouchX - swipeController.currentTouchX) * 0.01f;
        else if (Math.abs(swapSpeed) > 0.5f) {
            // During a fling the speed halves each frame and the position moves by 5% of it. From
            // the cap of 20 the steps are 0.5, 0.25, 0.125 and so on, about 0.98 chapter over six
            // frames. After that the speed is at most 0.5 and the target snaps to the nearest
            // chapter.
            swapSpeed = swapSpeed * 0.5f;
            activeChapter -= swapSpeed * 0.05f;
            if (Math.abs(swapSpeed) <= 0.5f)
                targetChapter = limitChapterIndex(Math.round(activeChapter));
        } else {
            // Smooth moving to target level
            activeChapter += (targetChapter - activeChapter) * 0.2f;
        }
    }

    /**
     * Uses button frame 0 when unlocked and 4 when locked. Uses star frame 0 for completed, 1 for
     * unlocked but not completed, and 2 for locked. The label is 1-based, so index 0 shows "1".
     * levelNumber must be a valid index into completedLevels.
     */
    private void drawMenuIcon(Canvas canvas, int x, int y, int levelNumber) {
        boolean isUnlocked = settingsManager.isLevelUnlocked(levelNumber);
        boolean isCompleted = settingsManager.completedLevels[levelNumber];

        sceneResources.menuButtons.draw(canvas, x, y, isUnlocked ? 0 : 4);
        sceneResources.stars.draw(canvas, x + (sceneResources.menuButtons.width - sceneResources.stars.width)/2, y + 20, isCompleted ? 0 : (isUnlocked ? 1 : 2));
        resourcesManager.bigFont.textOut(canvas, x + sceneResources.menuButtons.width/2, y + 6, String.valueOf(levelNumber + 1), 0, 0, DrawFont.ALIGN_CENTER);
    }

    @Override
    public void redraw(Canvas canvas) {
        // setColor(0) is transparent black and setAlpha(255) makes it opaque, so this paint fills
        // solid black. The same paint later masks the sides of the strip.
        Paint paint = new Paint();
        paint.setColor(0);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);

        int levelRadius = sceneResources.menuButtons.width;
        int levelRadiusHalf = levelRadius/2;
        int levelRadiusHalfPlus = levelRadiusHalf + 1;
        // Each chapter's offset from the centre slot grows as distance^1.3 and keeps its sign, so
        // neighbours spread out further from the centre. With a 40-unit button, a chapter one step
        // away sits about 121 units out (40^1.3) and one two steps away about 297.
        int offsetStart = (GameManager.GAME_WIDTH - levelRadius)/2;
        // Runs one step past the last chapter so the "coming" label is drawn in the slot after it.
        for (int i = 0; i <= chaptersCount; i++) {
            float offset = (i - activeChapter) * levelRadius;
            int centerX = (int) (offsetStart + Math.pow(Math.abs(offset), 1.3) * (offset > 0 ? 1 : -1));

            // Chapters lying fully off-screen are skipped.
            if (centerX > -levelRadius - 10 && centerX < GameManager.GAME_WIDTH + 10) {
                if (i < chaptersCount) {
                    // The grid is split around y 61, with the top row above it and the bottom row
                    // below it. releaseTouch's quadrant test uses the same split.
                    drawMenuIcon(canvas, centerX - levelRadiusHalfPlus,             61 - levelRadiusHalfPlus, i * CHAPTER_LEVELS_COUNT);
                    drawMenuIcon(canvas, centerX + levelRadiusHalfPlus,             61 - levelRadiusHalfPlus, i * CHAPTER_LEVELS_COUNT + 1);
                    drawMenuIcon(canvas, centerX - levelRadiusHalfPlus, 61 + levelRadiusHalf + 1, i * CHAPTER_LEVELS_COUNT + 2);
                    drawMenuIcon(canvas, centerX + levelRadiusHalfPlus, 61 + levelRadiusHalf + 1, i * CHAPTER_LEVELS_COUNT + 3);
                } else {
                    resourcesManager.smallFont.textOut(canvas, centerX + 5, 66, resourcesManager.getTextByCode("coming"), 0, 0, DrawFont.ALIGN_CENTER);
                }
            }
        }

        // Drawn after the strip, these black boxes cover everything outside the 140-wide window
        // around the centre. The border sprites drawn next go on top of them.
        canvas.drawRect(10, 11, GameManager.GAME_WIDTH/2 - 70, 139, paint);
        canvas.drawRect(GameManager.GAME_WIDTH/2 + 70, 11, GameManager.GAME_WIDTH - 11,  139, paint);

        // Draw background borders
        sceneResources.background3.draw(canvas, GameManager.GAME_WIDTH/2 - 70, 11, 0);
        sceneResources.background3.draw(canvas, GameManager.GAME_WIDTH/2 + 70 - sceneResources.background3.width, 11, 1);

        sceneResources.background2.draw(canvas, sceneResources.background1.width, 0, 0);
        sceneResources.background2.draw(canvas, sceneResources.background1.width, GameManager.GAME_HEIGHT - sceneResources.background2.height, 1);

        sceneResources.background1.draw(canvas, 0, 0, 1);
        sceneResources.background1.draw(canvas, GameManager.GAME_WIDTH - sceneResources.background1.width, 0, 2);

        // Chapter arrows
        boolean enableLeft = targetChapter > 0;
        // Arrow frames 0 and 1 are enabled and frames 2 and 3 disabled, and only enabled arrows
        // move with the animation frame. The state follows targetChapter, so the left arrow uses
        // its disabled frame as soon as chapter 0 is targeted, even while the strip is still
        // moving.
        sceneResources.menuArrows.draw(canvas, GameManager.GAME_WIDTH/2 - 70 - sceneResources.menuArrows.width - (enableLeft ? arrowsAnimation.currentFrame : 0), 65, enableLeft ? 0 : 2);

        boolean enableRight = targetChapter < chaptersCount - 1;
        sceneResources.menuArrows.draw(canvas, GameManager.GAME_WIDTH/2 + 70 + (enableRight ? arrowsAnimation.currentFrame : 0), 65, enableRight ? 1 : 3);

        // Draw levels selector
        resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH/2, 20, resourcesManager.getText(R.string.select_level), 0, 0, DrawFont.ALIGN_CENTER);

        // Button menu
        sceneResources.controlsMain.draw(canvas, SETTINGS_BUTTON_POSITION, 148 - sceneResources.controlsMain.height, 1);

        // Called last, so whatever the base scene draws lands on top of this screen.
        super.redraw(canvas);
    }
}
