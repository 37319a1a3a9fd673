package com.valmelin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valmelin.playableElements.Grid;
import com.valmelin.playableElements.Pack;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Plays the host's part: starts MainActivity as the launcher does, draws its content view into a
 * 1080x1920 bitmap after each step (which runs Drawer.onDraw) and touches it in that bitmap's
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected final Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        frame();
    }

    /** The player leaves the game and comes back: the same preferences, a new activity. */
    protected void restart() {
        controller.pause().stop().destroy();
        start();
    }

    protected void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.drawer.draw(new Canvas(bitmap));
    }

    /** Lets real time pass for the game's own threads, then runs what they posted. */
    protected void waitMs(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        frame();
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.drawer.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected float[] buttonCentre(int id) {
        Button button = set().pad.buttonsSet.get(id);
        return new float[]{button.cX(), button.cY()};
    }

    protected float[] siteCentre(int position) {
        com.valmelin.playableElements.gridElements.Site site = grid().siteList.get(position);
        return new float[]{site.tlcX + site.c / 2f, site.tlcY + site.c / 2f};
    }

    protected void tapButton(int id) {
        float[] p = buttonCentre(id);
        tap(p[0], p[1]);
    }

    protected void tapSite(int position) {
        float[] p = siteCentre(position);
        tap(p[0], p[1]);
    }

    protected void enter(int position, int digit) {
        tapSite(position);
        tapButton(digit);
    }

    /** Positions of the cells of the current grid that the player has yet to fill. */
    protected java.util.List<Integer> openSites() {
        java.util.List<Integer> open = new java.util.ArrayList<>();
        for (com.valmelin.playableElements.gridElements.Site site : grid().siteList) {
            if (!site.primitive && site.strains.isEmpty()) {
                open.add(site.position);
            }
        }
        return open;
    }

    /** Enters the solution's digit in every open cell but the last `left` ones, as the pad does. */
    protected void fillByCode(int left) {
        java.util.List<Integer> open = openSites();
        for (int k = 0; k < open.size() - left; k++) {
            grid().cursorSite = grid().siteList.get(open.get(k));
            grid().ValueAction(grid().cursorSite.value);
        }
        // a frame finds the grid complete, the next one handles its completion
        frame();
        frame();
    }

    /** The player fills the current grid with its solution, cell by cell. */
    protected void fillByTouch() {
        for (int position : openSites()) {
            enter(position, grid().siteList.get(position).value);
        }
    }

    protected App app() {
        return activity.app;
    }

    protected Set set() {
        return activity.app.currentSet;
    }

    protected Pack pack() {
        return set().currentPack;
    }

    protected Grid grid() {
        return pack().currentGrid;
    }
}
