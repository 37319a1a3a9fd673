package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameHarness {

    @Test
    public void theLauncherStartsOnTheTutorialGridWithTheDigitPad() {
        start();
        assertEquals(1, set().level);
        assertEquals(1, pack().id);
        assertEquals(0, pack().position);
        assertFalse(grid().complete);
        assertEquals(1, set().pad.id);
        for (int digit = 0; digit < 10; digit++) {
            assertTrue(set().pad.buttonsSet.get(digit).visible);
        }
        // the grid is drawn between the top band and the pad: cell 0 sits below the level stars
        assertTrue(grid().siteList.get(0).c > 0);
        assertTrue(grid().siteList.get(0).tlcY > set().pad.buttonsSet.get(10).tlcY);
        // a first start is counted by the analytics stand-in
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("first_time"));
    }
}
