/*
 * Follows a pack from one grid to the next and through a save and restore. The first test checks
 * that play after a completed grid loads the pack's next grid and brings back the main pad, and
 * where the reward of a level 5 grid is stored. The second leaves partly filled candidates,
 * restarts the activity and expects position, candidates, best time and experience back.
 */
package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class PackTest extends GameHarness {

    @Test
    public void playAfterACompletedGridGoesToThePacksNextGrid() {
        start();
        fillByCode(0);
        assertTrue(grid().complete);
        tapButton(23);
        assertEquals(1, pack().position);
        assertEquals(pack().jSONgrids.get(1), grid().jSONdata);
        assertFalse(grid().complete);
        assertEquals(1, set().pad.id);
        assertTrue(set().pad.buttonsSet.get(1).visible);

        // a level 5 pack has 20 slots: position 20's reward goes to slot 0, on top of what it holds
        tapButton(14);
        // Position 19 plus NewGrid gives position 20, which with 20 slots lands in slot 0.
        pack().position = 19;
        pack().NewGrid();
        pack().consumedExpPoints.set(0, 5);
        fillByCode(0);
        int reward = grid().remainingExp;
        tapButton(23);
        assertEquals(reward + 5, (int) pack().consumedExpPoints.get(0));
    }

    @Test
    public void leavingAndComingBackRestoresTheGame() {
        start();
        fillByCode(0);
        tapButton(23);
        int exp = app().playerData.exp;
        int bestTime = pack().bestTimes.get(0);
        int first = openSites().get(0);
        int second = openSites().get(1);
        enter(first, 3);
        tapButton(5);
        enter(second, 7);

        // Everything asserted below must come through what the old activity saved, since restart
        // builds a new activity.
        restart();

        assertEquals(1, set().level);
        assertEquals(1, pack().id);
        assertEquals(1, pack().position);
        // Candidates come back in the order they were entered: 3, then 5 added to the same
        // still-selected cell.
        assertEquals(Arrays.asList(3, 5), grid().siteList.get(first).orderedStrains);
        assertEquals(Arrays.asList(7), grid().siteList.get(second).orderedStrains);
        assertEquals(bestTime, (int) pack().bestTimes.get(0));
        assertTrue(bestTime >= 0);
        assertEquals(exp, app().playerData.exp);
    }
}
