/*
 * Presses each pad button by touching the centre that PlaceAllButtons gave it and checks the
 * game's response. Each test starts on level 2. The tests cover candidates and red sums, the
 * eraser and undo with their long presses, completion and its reward, the stars and the holed
 * star, the packs screen, the figure and solution helps, the times-table panel, the chronometer,
 * the rate and community panels, and purchases through BillingClient's answerPaid switch. Pages
 * the game opens are read as the data of the activities it starts.
 */
package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

import com.android.billingclient.api.BillingClient;
import com.valmelin.playableElements.gridElements.Segment;
import com.valmelin.playableElements.gridElements.Site;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/** What the pad does, each button reached by touch where PlaceAllButtons put it. */
public class PadTest extends GameHarness {

    /**
     * JUnit runs this before each test.
     */
    @Before
    public void startOnLevel2() {
        start();
        // the top star goes to level 2, whose first grid is not the tutorial grid
        tapButton(22);
        assertEquals(2, set().level);
    }

    private Site site(int position) {
        return grid().siteList.get(position);
    }

    /**
     * A long press: waitMs lets real time pass between down and up so the game's own threads see
     * the button held.
     */
    private void hold(int id, long ms) {
        float[] p = buttonCentre(id);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        waitMs(ms);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /**
     * Each call takes the next started activity off the queue, so successive calls match
     * successive pages opened; null means none was opened.
     */
    private String nextPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void digitsToggleCandidatesAndAFalseSumTurnsRed() {
        // Entering 3 and then pressing 5 with the cell still selected adds a second candidate;
        // pressing 3 again takes it away and leaves only 5.
        int cell = openSites().get(0);
        enter(cell, 3);
        tapButton(5);
        assertEquals(Arrays.asList(3, 5), site(cell).orderedStrains);
        tapButton(3);
        assertEquals(Collections.singletonList(5), site(cell).orderedStrains);

        // Picks the first segment whose first site is open and is not the cell edited above, so
        // the candidates left there do not affect it.
        Segment sum = null;
        for (Segment segment : grid().segmentList) {
            if (!segment.siteList.get(0).primitive && segment.siteList.get(0).position != cell) {
                sum = segment;
                break;
            }
        }
        for (Site s : sum.siteList) {
            if (!s.primitive) {
                // The first open cell gets value % 9 + 1, another digit in 1 to 9 (9 gives 1, 4
                // gives 5), and the others their solution, so the segment's sum is false.
                enter(s.position, s == sum.siteList.get(0) ? s.value % 9 + 1 : s.value);
            }
        }
        // Every site of that segment, primitive ones too, must be flagged wrong and drawn red 4
        // pixels inside its corner.
        for (Site s : sum.siteList) {
            assertTrue(s.wrong);
            assertEquals(Color.RED, bitmap.getPixel(s.tlcX + 4, s.tlcY + 4));
        }
    }

    @Test
    public void theEraserClearsTheCellAndHeldClearsTheGrid() {
        int first = openSites().get(0);
        int second = openSites().get(1);
        enter(first, 3);
        enter(second, 4);
        // A tap on the eraser clears only the selected cell, the second one, and leaves the first
        // one's 3.
        tapButton(28);
        assertTrue(site(second).strains.isEmpty());
        assertEquals(Collections.singletonList(3), site(first).strains);

        enter(second, 4);
        // Held for 1900 ms, the eraser empties every open cell.
        hold(28, 1900);
        for (int position : openSites()) {
            assertTrue(site(position).strains.isEmpty());
        }
    }

    @Test
    public void undoStepsBackAndHeldResetsTheGrid() {
        int first = openSites().get(0);
        int second = openSites().get(1);
        enter(first, 3);
        enter(second, 4);
        tapButton(29);
        assertTrue(site(second).strains.isEmpty());
        assertEquals(Collections.singletonList(3), site(first).strains);

        enter(second, 4);
        // Held for 3500 ms, undo goes back to the grid's start: one saved state in memory and no
        // recorded actions.
        hold(29, 3500);
        assertTrue(site(first).strains.isEmpty());
        assertEquals(1, grid().memory.size());
        assertTrue(grid().actionMemory.isEmpty());
    }

    @Test
    public void aGridFilledByTouchCompletesWithItsReward() {
        // Completion raises the experience, stores a best time in slot 0 for position 0 and
        // switches the pad to play mode 4 with its play button 23.
        int exp = app().playerData.exp;
        fillByTouch();
        frame();
        assertTrue(grid().complete);
        assertTrue(app().playerData.exp > exp);
        assertTrue(pack().bestTimes.get(0) >= 0);
        assertEquals(4, set().pad.id);
        assertTrue(set().pad.buttonsSet.get(23).visible);
    }

    @Test
    public void theStarsChangeTheLevelAndTheHoledStarThePack() {
        // Stars 10 to 14 select levels 1 to 5; in these cases the top icon 22 goes from 5 to 1,
        // and it went from 1 to 2 in the setup.
        tapButton(14);
        assertEquals(5, set().level);
        tapButton(22);
        assertEquals(1, set().level);
        tapButton(12);
        assertEquals(3, set().level);
        tapButton(10);
        assertEquals(1, set().level);
        // On level 1 the holed star 21 is shown, and each tap switches the pack between ids 1 and
        // 2.
        assertTrue(set().pad.buttonsSet.get(21).visible);
        tapButton(21);
        assertEquals(2, pack().id);
        tapButton(21);
        assertEquals(1, pack().id);
    }

    @Test
    public void thePacksScreenOpensUnlockedPacksOnly() {
        // Button 30 opens the packs mode 2, which hides the digits; 17 and 16 open packs 1 and 2,
        // and 36 goes back to the main mode.
        tapButton(10);
        tapButton(30);
        assertEquals(2, set().pad.id);
        assertTrue(set().pad.buttonsSet.get(15).visible);
        assertFalse(set().pad.buttonsSet.get(1).visible);
        tapButton(17);
        assertEquals(1, pack().id);
        tapButton(16);
        assertEquals(2, pack().id);
        tapButton(36);
        assertEquals(1, set().pad.id);
    }

    @Test
    public void theFigureHelpFillsThePickedCell() {
        // figureHelp is set to 1 so one use is available; button 24 fills the selected cell,
        // making it primitive, and uses it up.
        app().playerData.figureHelp = 1;
        int cell = openSites().get(0);
        tapSite(cell);
        tapButton(24);
        assertTrue(site(cell).primitive);
        assertEquals(0, app().playerData.figureHelp);
    }

    @Test
    public void theSolutionHelpFillsTheGridWithoutReward() {
        int exp = app().playerData.exp;
        enter(openSites().get(0), 3);
        // Button 27 opens help mode 3 and is lit; 25 goes back to the main mode and unlights it;
        // 26 fills the solution and also unlights it.
        tapButton(27);
        assertEquals(3, set().pad.id);
        assertTrue(set().pad.buttonsSet.get(27).clicked);
        tapButton(25);
        assertEquals(1, set().pad.id);
        assertFalse(set().pad.buttonsSet.get(27).clicked);
        tapButton(27);
        assertTrue(set().pad.buttonsSet.get(27).clicked);
        tapButton(26);
        frame();
        assertFalse(set().pad.buttonsSet.get(27).clicked);
        assertTrue(grid().complete);
        // A grid completed by the solution help gives no experience and no best time, and after a
        // restart it is still complete with no best time.
        assertEquals(exp, app().playerData.exp);
        assertEquals(-1, (int) pack().bestTimes.get(0));
        assertEquals(4, set().pad.id);
        // restored, the replayed entry is no new one: still no best time
        restart();
        assertTrue(grid().complete);
        assertEquals(-1, (int) pack().bestTimes.get(0));
    }

    @Test
    public void theTimesTableOpensItsPagesAndClosesOnATouchElsewhere() {
        // While the times-table panel is up, digits 5 and 7 open pages and 0 neither pauses nor
        // grants figure help; a touch elsewhere at 540, 1100 closes the panel.
        tapButton(45);
        assertTrue(pack().displayTimesTablesPanel);
        tapButton(5);
        assertEquals("https://www.facebook.com/examplestudio/", nextPage());
        tapButton(7);
        assertEquals("https://twitter.com/examplestudio", nextPage());
        tapButton(0);
        assertFalse(app().pause);
        assertEquals(0, app().playerData.figureHelp);
        assertTrue(pack().displayTimesTablesPanel);
        tap(540, 1100);
        assertFalse(pack().displayTimesTablesPanel);
    }

    @Test
    public void theTopTextShowsOrHidesTheChronometer() {
        // Each tap on the top text 34 flips visibleChrono.
        boolean visible = app().playerData.visibleChrono;
        tapButton(34);
        assertEquals(!visible, app().playerData.visibleChrono);
        tapButton(34);
        assertEquals(visible, app().playerData.visibleChrono);
    }

    /**
     * The match needs the event name followed by a space, so a longer event name that starts with
     * the same word does not count.
     */
    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "de")
    public void fiveStarsOnTheRatePanelOpenTheStorePage() {
        // The qualifier runs the test in German, and the panel's text below is the German string.
        assertEquals("de", activity.language);
        // the tenth grid played brings the rate panel, in the player's language
        pack().position = 8;
        pack().NewGrid();
        fillByCode(1);
        // The log is cleared so that only the lines of this completion are searched.
        ShadowLog.clear();
        fillByTouch();
        waitMs(700);
        assertTrue(pack().displayRatePanel);
        assertEquals("            Vielen Dank!", activity.drawer.str3);
        assertTrue(logged("shownRatePanel"));
        assertFalse(logged("shownCommunityPanel"));
        assertTrue(set().pad.buttonsSet.get(44).visible);
        // Button 44 is the fifth rate star; the store page opens after a wait, and the player is
        // then marked as rated and the panel closed.
        tapButton(44);
        waitMs(3200);
        assertEquals("https://play.google.com/store/apps/details?id=com.valmelin", nextPage());
        assertTrue(app().playerData.rated);
        assertFalse(pack().displayRatePanel);
    }

    @Test
    public void theCommunityPanelComesWithLevelTenAndLeadsToThePages() {
        // Experience one short of ReturnExpThreshold(9), applied by SetPlayerInfo, so completing
        // this grid takes the player to level 10.
        app().playerData.exp = app().playerData.ReturnExpThreshold(9) - 1;
        app().playerData.SetPlayerInfo();
        app().playerData.newLevel = false;
        fillByCode(1);
        fillByTouch();
        waitMs(1600);
        assertEquals(10, app().playerData.level);
        assertTrue(pack().displayJoinCommunityPanel);
        // Buttons 47 and 48 open the two community pages, 46 closes the panel, and the top icon 31
        // opens a page too.
        tapButton(47);
        assertEquals("https://twitter.com/examplestudio", nextPage());
        tapButton(48);
        assertEquals("https://www.facebook.com/examplestudio/", nextPage());
        tapButton(46);
        assertFalse(pack().displayJoinCommunityPanel);
        tapButton(31);
        assertEquals("https://www.facebook.com/examplestudio/", nextPage());
    }

    @Test
    public void purchasesAnswerUnpaidAndTheGameResumes() {
        // The solution help completes the grid so that play mode shows the two no-ads buttons 37
        // and 38.
        tapButton(27);
        tapButton(26);
        frame();
        // With the stubbed billing answering unpaid, 37 resumes the game and leaves noAds off and
        // no preference saved.
        tapButton(37);
        assertFalse(app().pause);
        assertFalse(app().playerData.noAds);
        assertNull(activity.getPreferences(0).getString("APP200_NO_ADS", null));

        // answerPaid is a static switch, reset in finally so that later tests see unpaid even when
        // the tap throws.
        BillingClient.answerPaid = true;
        try {
            tapButton(38);
        } finally {
            BillingClient.answerPaid = false;
        }
        assertFalse(app().pause);
        assertTrue(app().playerData.noAds);
        assertNotNull(activity.getPreferences(0).getString("APP200_NO_ADS", null));
        assertFalse(set().pad.buttonsSet.get(38).visible);
    }
}
