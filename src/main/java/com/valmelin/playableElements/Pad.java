package com.valmelin.playableElements;

import android.graphics.Canvas;

import com.valmelin.Button;
import com.valmelin.MainActivity;
import com.valmelin.Set;

import java.util.ArrayList;
import java.util.List;

/**
 * The 49 buttons of one set, ids 0 to 48, and which of them the current display mode shows:
 * 1 main (digits and tools), 2 packs, 3 help, 4 play.
 */
public class Pad {

    public List<Button> buttonsSet = new ArrayList<>();
    public int id = 1;
    private final MainActivity mainActivity;
    private final Set set;

    // The buttons of the pad at the bottom of the screen, which change with the mode, and 33, 35
    // and 39, which have nothing to show.
    private static final int[] PAD_BUTTONS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 15, 16, 17, 18, 19, 20, 23, 24, 25, 26, 28, 29, 33, 35, 36, 37, 38, 39, 45};

    public Pad(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.set = mainActivity.app.currentSet;
        for (int k = 0; k < 49; k++) {
            buttonsSet.add(new Button(k, mainActivity.app, set, this, mainActivity));
        }
    }

    private void DisplayOnly(int padId, int... ids) {
        id = padId;
        // Help (27) is lit only while its set is up: its own press lights it again after this.
        buttonsSet.get(27).clicked = false;
        for (int k : PAD_BUTTONS) {
            buttonsSet.get(k).visible = false;
        }
        for (int k : ids) {
            buttonsSet.get(k).visible = true;
        }
    }

    public void DisplayMainSet() {
        DisplayOnly(1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 28, 29, 24, 45);
    }

    public void DisplayPacksSet(boolean packs) {
        DisplayOnly(2, 15, 16, 17, 36);
    }

    public void DisplayHelpSetButtons(boolean help) {
        if (help) {
            DisplayOnly(3, 26, 25);
        } else {
            DisplayMainSet();
        }
    }

    public void DisplayPlay() {
        DisplayOnly(4, 23, 37, 38);
    }

    /**
     * The top band and the level stars show in every mode; the holed star only while the set's
     * starred pack is unlocked; the panels' buttons while their panel is up.
     */
    public void ShowToolBar() {
        for (int k : new int[]{10, 11, 12, 13, 14, 22, 27, 30, 31, 32, 34}) {
            buttonsSet.get(k).visible = true;
        }
        buttonsSet.get(21).visible = !set.packList.get(1).locked;
        boolean rate = set.currentPack.displayRatePanel;
        boolean community = set.currentPack.displayJoinCommunityPanel;
        for (int k = 40; k < 45; k++) {
            buttonsSet.get(k).visible = rate;
        }
        buttonsSet.get(46).visible = rate || community;
        buttonsSet.get(47).visible = community;
        buttonsSet.get(48).visible = community;
    }

    private void Place(int k, int tlcX, int tlcY, int w, int h) {
        Button button = buttonsSet.get(k);
        button.tlcX = tlcX;
        button.tlcY = tlcY;
        button.w = w;
        button.h = h;
    }

    /**
     * With h the drawer's layout unit: the top band is h*19/60 high, the stars sit in the strip
     * between it and the grid, and the pad takes the bottom 2h/3, digits 1 to 9 on its upper
     * half, the tools and digit 0 on its lower half. Panels take the band H/2 - W/4 to H/2 + W/4.
     */
    public void PlaceAllButtons(Canvas canvas) {
        int W = canvas.getWidth();
        int H = canvas.getHeight();
        int h = mainActivity.drawer.ReturnH(canvas);
        int band = h * 19 / 60;
        int half = h / 3;
        int padTop = H - 2 * half;

        // Top band: title and level above the pack line, then five icons.
        Place(32, W / 30, 0, W * 4 / 9 - W / 30, band * 11 / 20);
        Place(34, W / 30, band * 11 / 20, W * 4 / 9 - W / 30, band - band * 11 / 20);
        int[] icons = {22, 21, 27, 30, 31};
        for (int k = 0; k < icons.length; k++) {
            Place(icons[k], W * (4 + k) / 9, 0, W / 9, band);
        }

        // Level stars between the top band and the grid.
        for (int k = 0; k < 5; k++) {
            Place(10 + k, k * W / 5, band, W / 5, h / 3 + W / 30 - band);
        }

        // Main mode.
        for (int k = 1; k < 10; k++) {
            Place(k, (k - 1) * W / 9, padTop, W / 9, half);
        }
        int[] tools = {28, 29, 24, 45};
        for (int k = 0; k < tools.length; k++) {
            Place(tools[k], k * W / 5, H - half, W / 5, half);
        }
        Place(0, W * 4 / 5, H - half, W / 5, half);

        // Packs mode: the three packs, then back.
        for (int k = 0; k < 3; k++) {
            Place(15 + k, k * W / 3, padTop, W / 3, half);
        }
        Place(36, 0, H - half, W / 5, half);

        // Help mode: the solution help, then back to the main mode.
        Place(26, 0, padTop, W / 2, half);
        Place(25, W / 2, padTop, W / 2, half);

        // Play mode: play between the two no-ads buttons.
        Place(37, 0, padTop, W / 5, 2 * half);
        Place(23, W / 5, padTop, W * 3 / 5, 2 * half);
        Place(38, W * 4 / 5, padTop, W / 5, 2 * half);

        // Rate and community panels: stars or links on the lower half, close in the top corner.
        for (int k = 0; k < 5; k++) {
            Place(40 + k, k * W / 5, H / 2 + W / 40, W / 5, W / 5);
        }
        Place(46, W - W / 8, H / 2 - W / 4, W / 8, W / 8);
        Place(47, W / 5, H / 2, W / 5, W / 4);
        Place(48, W * 3 / 5, H / 2, W / 5, W / 4);
    }
}
