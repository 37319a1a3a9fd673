/*
 * Exercises the game's rules on live grids through the shared harness. Each grid test starts the
 * game, taps a button, then drives the grid with the value helper, which moves cursorSite and
 * calls ValueAction as a digit press would. It then asserts on sites, segments, the undo memories,
 * the reward and saved JSON. PlayerData thresholds and Chronometer formatting are checked
 * directly, without a grid.
 */
package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmelin.playableElements.Grid;
import com.valmelin.playableElements.gridElements.Chronometer;
import com.valmelin.playableElements.gridElements.Segment;
import com.valmelin.playableElements.gridElements.Site;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules of the game, on grids of the started game. */
public class RulesTest extends GameHarness {

    private Site site(int position) {
        // Positions index siteList directly, and they are the same numbers the action memory
        // encodes as position * 12 + digit, as asserted below.
        return grid().siteList.get(position);
    }

    /** As a digit button does: the digit goes to the picked cell. */
    private void value(int position, int digit) {
        // ValueAction takes only the digit, so the target is chosen by setting cursorSite first.
        grid().cursorSite = site(position);
        grid().ValueAction(digit);
    }

    private boolean open(Site site) {
        // A site counts as open when its primitive flag is false.
        return !site.primitive;
    }

    @Test
    public void aSumIsJudgedOnceFilledAndReadsItsResultTensThenUnits() {
        start();
        tapButton(14);
        Segment sum = null;
        // Draws new grids with NewGrid until one has a four-cell segment with cells 0, 2 and 3
        // open, a nonzero value in cell 3 and differing values in cells 2 and 3, so that swapping
        // the two result cells must give a wrong sum.
        while (sum == null) {
            for (Segment s : grid().segmentList) {
                List<Site> c = s.siteList;
                if (s.length == 4 && open(c.get(0)) && open(c.get(2)) && open(c.get(3)) && c.get(3).value != 0 && c.get(2).value != c.get(3).value) {
                    sum = s;
                }
            }
            if (sum == null) {
                pack().NewGrid();
            }
        }
        List<Site> c = sum.siteList;
        int tens = c.get(2).value;
        int units = c.get(3).value;
        // the result written units then tens, the first operand still empty: not judged
        value(c.get(1).position, c.get(1).value);
        // For a result of 12, cell 2 now holds 2 and cell 3 holds 1, reading 21.
        value(c.get(2).position, units);
        value(c.get(3).position, tens);
        grid().MarkSegments();
        assertFalse(sum.wrong);
        // filled and false: every cell of the sum is wrong
        value(c.get(0).position, c.get(0).value);
        grid().MarkSegments();
        for (Site s : c) {
            assertTrue(s.wrong);
        }
        // tens then units: right
        value(c.get(2).position, units);
        // Entering a digit a cell already holds removes it, as the candidate test below shows. So
        // each result cell is first cleared by repeating its wrong digit, then given the right
        // one.
        value(c.get(2).position, tens);
        value(c.get(3).position, tens);
        value(c.get(3).position, units);
        grid().MarkSegments();
        assertFalse(sum.wrong);
        // Wrong is read per site as well as per segment, so the operand cell is checked too.
        assertFalse(c.get(0).wrong);
        // the operator is read again from the first cell, as when the sum was built
        sum.ResetOperators();
        grid().MarkSegments();
        assertFalse(sum.wrong);

        // a 0 among a tens cell's candidates is dropped from both lists
        Site tensSite = c.get(2);
        // 0 is appended to strains but put at the front of orderedStrains, matching that list's
        // ascending order, so SpliceZero is checked on both.
        tensSite.strains.add(0);
        tensSite.orderedStrains.add(0, 0);
        sum.SpliceZero();
        // Only the 0 goes; the tens digit entered earlier stays as the single candidate.
        assertEquals(Collections.singletonList(tens), tensSite.strains);
        assertEquals(Collections.singletonList(tens), tensSite.orderedStrains);
    }

    @Test
    public void aCellTogglesUpToNineCandidatesAndTheTutorialKeepsOne() {
        start();
        tapButton(22);
        Site cell = null;
        Site tens = null;
        for (Site s : grid().siteList) {
            // Cell is the first open site that is not IsMain. Tens is the last open site that is,
            // and it is used below to show a 0 being refused.
            if (open(s) && !s.IsMain() && cell == null) {
                cell = s;
            }
            if (open(s) && s.IsMain()) {
                tens = s;
            }
        }
        // Value() is -1 with no candidate and with nine, and gives the lone candidate once only
        // one is left.
        assertEquals(-1, cell.Value());
        // Digits go in from 9 down to 1, yet orderedStrains comes back ascending, so it is kept
        // sorted rather than in entry order.
        for (int digit = 9; digit > 0; digit--) {
            value(cell.position, digit);
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), cell.orderedStrains);
        assertEquals(-1, cell.Value());
        // A tenth candidate, 0, is refused, so the size stays 9.
        value(cell.position, 0);
        assertEquals(9, cell.strains.size());
        for (int digit = 1; digit < 9; digit++) {
            value(cell.position, digit);
        }
        assertEquals(9, cell.Value());
        // With a single candidate, 0 is accepted and sorted ahead of 9.
        value(cell.position, 0);
        assertEquals(Arrays.asList(0, 9), cell.orderedStrains);

        // On a tens site, 0 is refused even as the first candidate.
        value(tens.position, 0);
        assertTrue(tens.strains.isEmpty());

        // After button 10 a new digit replaces the old one instead of joining it, and the same
        // digit again empties the site.
        tapButton(10);
        int first = openSites().get(0);
        value(first, 3);
        value(first, 5);
        assertEquals(Collections.singletonList(5), site(first).strains);
        value(first, 5);
        assertTrue(site(first).strains.isEmpty());
    }

    @Test
    public void undoGoesBackOverEntriesAndErasesAndStopsAtTheStart() {
        start();
        tapButton(22);
        int a = openSites().get(0);
        int b = openSites().get(1);
        // Undo on an untouched grid must leave memory at its single entry.
        grid().BackAction();
        assertEquals(1, grid().memory.size());
        value(a, 3);
        value(b, 4);
        // The erase is a step of its own, so the first BackAction brings back b's 4 and the next
        // removes it.
        grid().EraseAction();
        grid().BackAction();
        assertEquals(Collections.singletonList(4), site(b).strains);
        grid().BackAction();
        assertTrue(site(b).strains.isEmpty());
        assertEquals(Collections.singletonList(3), site(a).strains);
        // Two backs for one remaining entry: the extra one must leave memory at one entry and
        // actionMemory empty.
        grid().BackAction();
        grid().BackAction();
        assertTrue(site(a).strains.isEmpty());
        assertEquals(1, grid().memory.size());
        assertTrue(grid().actionMemory.isEmpty());
    }

    @Test
    public void aWholeGridEraseIsReplayedOnRestore() {
        start();
        tapButton(22);
        int a = openSites().get(0);
        int b = openSites().get(1);
        value(a, 3);
        grid().EraseGrid();
        value(b, 4);
        // An entry is position * 12 + digit, so position 5 with digit 3 gives 63. A whole-grid
        // erase is 11, which no position with a digit from 0 to 9 can produce, since 11 % 12 is
        // 11.
        assertEquals(Arrays.asList(a * 12 + 3, 11, b * 12 + 4), grid().actionMemory);
        // Restoring replays actionMemory, so a ends empty only if the erase entry is replayed as
        // well.
        pack().RestoreJSON(pack().ReturnSavedJSON());
        assertTrue(site(a).strains.isEmpty());
        assertEquals(Collections.singletonList(4), site(b).strains);
        assertEquals(Arrays.asList(a * 12 + 3, 11, b * 12 + 4), grid().actionMemory);
    }

    @Test
    public void theLastCellIsFoundOnlyWhenItIsTheOneLeftAndAllElseIsRight() {
        start();
        tapButton(22);
        fillByCode(2);
        assertEquals(-1, grid().ReturnLastSitePosition());
        List<Integer> open = openSites();
        value(open.get(0), site(open.get(0)).value);
        // Once one of the two open sites holds its value, the position of the other is returned.
        assertEquals((int) open.get(1), grid().ReturnLastSitePosition());
        // Dividing an entry by 12 gives its position. For values 0 to 9, value % 9 + 1 always
        // differs from the value (9 becomes 1), so this site turns wrong and the answer is -1
        // again.
        int filled = grid().actionMemory.get(0) / 12;
        value(filled, site(filled).value % 9 + 1);
        assertEquals(-1, grid().ReturnLastSitePosition());
    }

    @Test
    public void theRewardDecaysWithTimeToATenthButStaysAt50OnTheEarlyGrids() {
        start();
        tapButton(22);
        Grid grid = grid();
        // Stopped first, so the elapsed time can be set by hand without running time adding to it.
        grid.chrono.Stop();
        grid.chrono.elapsedTime = 350_000;
        grid.SetRemainingExp();
        // 350,000 ms gives 74 and 5,000,000 ms gives 50. With the first pack's position set to 2,
        // the same time gives 20, so 50 is a floor only on the early grids.
        assertEquals(74, grid.remainingExp);
        grid.chrono.elapsedTime = 5_000_000;
        grid.SetRemainingExp();
        assertEquals(50, grid.remainingExp);
        app().setList.get(0).packList.get(0).position = 2;
        grid.SetRemainingExp();
        assertEquals(20, grid.remainingExp);
    }

    @Test
    public void aSavedGridThatNoLongerMatchesItsPackLoadsWithoutProgress() {
        start();
        tapButton(22);
        int a = openSites().get(0);
        value(a, 3);
        String saved = grid().ReturnSavedJSON();
        // NewGrid makes the saved JSON describe another grid. RestoreJSON must then keep the
        // current data (jSONgrids index 1) and drop the saved entries.
        pack().NewGrid();
        grid().RestoreJSON(saved);
        assertEquals(pack().jSONgrids.get(1), grid().ReturnJSONdata2());
        assertTrue(grid().actionMemory.isEmpty());
        for (Site s : grid().siteList) {
            assertTrue(s.strains.isEmpty());
        }
    }

    @Test
    public void aGridRestoredCompleteIsNotCompletedAgain() {
        start();
        tapButton(22);
        fillByCode(0);
        int exp = app().playerData.exp;
        int best = pack().bestTimes.get(0);
        int reward = grid().remainingExp;
        // Reward, exp and best time must equal the values from the first completion, so completion
        // is not handled twice.
        restart();
        frame();
        assertTrue(grid().complete);
        assertFalse(grid().justComplete);
        assertEquals(reward, grid().remainingExp);
        assertEquals(exp, app().playerData.exp);
        assertEquals(best, (int) pack().bestTimes.get(0));
    }

    @Test
    public void playerLevelsFollowTheThresholds() {
        PlayerData player = new PlayerData();
        // Thresholds are cumulative exp: 100 for index 1, 250 for index 2, 470 for index 3 and
        // 3180 for index 10.
        assertEquals(0, player.ReturnExpThreshold(0));
        assertEquals(100, player.ReturnExpThreshold(1));
        assertEquals(250, player.ReturnExpThreshold(2));
        assertEquals(470, player.ReturnExpThreshold(3));
        assertEquals(3180, player.ReturnExpThreshold(10));

        player.exp = 99;
        player.SetPlayerInfo();
        assertFalse(player.newLevel);
        player.exp = 100;
        // At exactly 100 the level becomes 2. visibleExp counts from the threshold (100 - 100 =
        // 0), and remainingExp is the gap to the next one (250 - 100 = 150).
        player.SetPlayerInfo();
        assertEquals(2, player.level);
        assertEquals(0, player.visibleExp);
        assertEquals(150, player.remainingExp);
        assertTrue(player.newLevel);
        // Cleared by hand because 249 is below 250, so newLevel must stay false.
        player.newLevel = false;
        player.exp = 249;
        player.SetPlayerInfo();
        assertFalse(player.newLevel);
    }

    @Test
    public void theChronometerWritesItsTimeAndCarriesItOverStops() throws Exception {
        // The argument is in seconds: 3725 is 1 h 2 min 5 s, and 90061 is 1 day 1 h 1 min 1 s,
        // each larger unit adding a field.
        assertEquals("00:59", Chronometer.TimeToString(59));
        assertEquals("01:02:05", Chronometer.TimeToString(3725));
        assertEquals("01:01:01:01", Chronometer.TimeToString(90061));

        start();
        tapButton(22);
        Chronometer chrono = grid().chrono;
        chrono.Stop();
        // elapsedTime is in milliseconds, so 3,725,000 prints as 01:02:05.
        chrono.elapsedTime = 3725_000;
        assertEquals("01:02:05", chrono.TimerString());
        chrono.Start();
        Thread.sleep(300);
        chrono.Stop();
        // Each Start and Stop run adds to the stored time. The checks use >= because sleep can
        // last longer than asked.
        long first = chrono.ElapsedTime();
        assertTrue(first >= 3725_300);
        chrono.Start();
        Thread.sleep(200);
        chrono.Stop();
        assertTrue(chrono.ElapsedTime() >= first + 200);
    }
}
