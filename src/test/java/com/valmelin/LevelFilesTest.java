/*
 * Checks the level files and the tutorial through the running game. The first test walks every set
 * and every pack, checks how many grids each holds and that none repeats, then writes each cell's
 * solution digit into each grid in turn and expects it complete with no wrong segment before
 * moving on with NewGrid. The second test plays the tutorial grid by touch and, after each entry,
 * compares the cells marked for help with a table; it also reads the drawn bitmap for the
 * tutorial's colours and banner.
 */
package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmelin.playableElements.Pack;
import com.valmelin.playableElements.gridElements.Segment;
import com.valmelin.playableElements.gridElements.Site;

import org.junit.Test;

import java.util.HashSet;

public class LevelFilesTest extends GameHarness {

    @Test
    public void everyGridOfEveryFileCompletesWithItsDigits() {
        start();
        // Sets and packs are switched by assigning the current fields directly rather than by
        // touch, and no frame is drawn inside these loops.
        for (Set level : app().setList) {
            app().currentSet = level;
            for (Pack pack : level.packList) {
                level.currentPack = pack;
                int grids = pack.jSONgrids.size();
                // The pack with id 3 must hold a single grid and every other pack 200; the HashSet
                // then fails the test if two lines of a file give the same JSON.
                assertEquals(pack.id == 3 ? 1 : 200, grids);
                assertEquals(grids, new HashSet<>(pack.jSONgrids).size());
                for (int k = 0; k < grids; k++) {
                    // Every site, primitive ones included, gets its own value by making it the
                    // cursor and calling ValueAction, as a cell pick followed by a digit would.
                    for (Site site : pack.currentGrid.siteList) {
                        pack.currentGrid.cursorSite = site;
                        pack.currentGrid.ValueAction(site.value);
                    }
                    // Since no frame runs in this loop, MarkSegments is called directly so that
                    // complete and each segment's wrong flag are computed before they are read.
                    pack.currentGrid.MarkSegments();
                    assertTrue(pack.currentGrid.complete);
                    for (Segment segment : pack.currentGrid.segmentList) {
                        assertFalse(segment.wrong);
                    }
                    // NewGrid runs only while grids remain, so the one-grid pack never asks for
                    // jSONgrids.get(1 % 200), which is past its end.
                    if (k + 1 < grids) {
                        pack.NewGrid();
                    }
                }
            }
        }
    }

    // The cell that the tutorial asks for at each step, and the cells it then points at.
    private static final int[][] TUTORIAL = {
            {2, 2, 7, 12, 17}, {7, 7, 8, 9}, {9, 3, 9, 13, 18}, {3, 3, 4, 5}, {5, 5, 10, 14, 20},
            {14, 5, 10, 14, 20}, {20, 18, 19, 20}, {19, 19, 22, 27}, {27, 16, 21, 24}, {24, 23, 24, 25},
            {23, 23, 29, 34, 38}, {34, 23, 29, 34, 38}, {38, 38, 39, 40}, {40, 25, 30, 35, 40},
            {30, 30, 31, 32}, {32, 26, 32, 36, 41}, {26, 26, 32, 36, 41}, {41, 26, 27, 28},
            {28, 28, 33, 37, 43}, {33, 28, 33, 37, 43}, {43, 41, 42, 43}, {42}};

    /**
     * Positions of the cells whose help flag is set, that is, the cells the tutorial points at
     * now.
     */
    private java.util.Set<Integer> helped() {
        java.util.Set<Integer> cells = new HashSet<>();
        for (Site site : grid().siteList) {
            if (site.help) {
                cells.add(site.position);
            }
        }
        return cells;
    }

    private boolean banner() {
        // the banner covers the top band in black, over the icons' corner
        return bitmap.getPixel(1075, 20) == android.graphics.Color.BLACK;
    }

    @Test
    public void theTutorialLeadsFromSumToSum() {
        start();
        // Before any entry, the tutorial points at cells 0, 1 and 2.
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2)), helped());
        for (int[] step : TUTORIAL) {
            int cell = step[0];
            if (cell == 33) {
                // the trap: 7 x 3 = 21 fits the column, 4 + ? = 1 does not
                enter(43, 1);
                // The wrong 1 in cell 43 flags all three cells 41 to 43 as almost wrong, and cell
                // 42 is drawn orange 4 pixels inside its top-left corner.
                assertTrue(grid().siteList.get(41).almostWrong && grid().siteList.get(42).almostWrong && grid().siteList.get(43).almostWrong);
                assertEquals(android.graphics.Color.parseColor("#ffaa00"), bitmap.getPixel(grid().siteList.get(42).tlcX + 4, grid().siteList.get(42).tlcY + 4));
            }
            // Each step enters the solution digit by tapping the cell and then the pad button
            // whose id is that digit.
            enter(cell, grid().siteList.get(cell).value);
            if (cell == 33) {
                // the digit in the helped cell 33 takes the 1 away again
                assertTrue(grid().siteList.get(43).strains.isEmpty());
            }
            java.util.Set<Integer> expected = new HashSet<>();
            for (int k = 1; k < step.length; k++) {
                expected.add(step[k]);
            }
            assertEquals("after cell " + cell, expected, helped());
            // After cells 2 and 32 the banner comes only after a delay, so 700 ms of real and
            // looper time pass before the pixel is read; after cells 7 and 41 it must be gone.
            if (cell == 2 || cell == 32) {
                waitMs(700);
                assertTrue("banner after cell " + cell, banner());
            }
            if (cell == 7 || cell == 41) {
                assertFalse(banner());
            }
        }
        // A further frame is drawn before complete is read, so that the last entry's completion is
        // handled.
        frame();
        assertTrue(grid().complete);
    }
}
