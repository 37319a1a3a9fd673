package com.valmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

public class PanelLanguageTest extends GameHarness {

    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRatePanelSpeaksThePlayersLanguageAndIsCountedUnderItsName() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            start();
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("de", activity.language);
        // the tenth grid played brings the rate panel
        pack().position = 8;
        pack().NewGrid();
        fillByCode(1);
        ShadowLog.clear();
        fillByTouch();
        waitMs(700);
        assertTrue(pack().displayRatePanel);
        assertEquals("            Vielen Dank!", activity.drawer.str3);
        assertTrue(logged("shownRatePanel"));
        assertFalse(logged("shownCommunityPanel"));
    }
}
