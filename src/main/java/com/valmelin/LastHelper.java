/*
 * Delayed hint timer: each instance starts itself when built, sleeps 4.5 seconds, then marks the
 * current grid's last site as hinted and logs a lastHelp analytics event. It acts only if it is
 * still the grid's registered lastHelper, so App.OnTouch cancels it by clearing or replacing that
 * field. Exceptions are swallowed.
 */
package com.valmelin;

import android.os.Bundle;

import com.valmelin.playableElements.Grid;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LastHelper extends Thread {
    public App app;
    public Grid grid;

    public  LastHelper(App app, Grid helpedGrid)
    {
        this.app = app;
        grid = helpedGrid;
        start();
    }


    public FirebaseAnalytics mFirebaseAnalytics;

    public synchronized void run()
    {
        try {
            sleep(4500);

            if (app.currentSet.currentPack.currentGrid.lastHelper != null) {

                if (app.currentSet.currentPack.currentGrid.lastHelper == this) {


                    // The very first grid (set level 1, pack 1, position 0) never gets the hint.
                    if ((app.currentSet.level != 1) || (app.currentSet.currentPack.id != 1) || (app.currentSet.currentPack.position != 0)) {


                        // The site position is read again because the grid may have changed during
                        // the sleep.
                        int pos = app.currentSet.currentPack.currentGrid.ReturnLastSitePosition();
                        if (pos > -1) {
                            app.currentSet.currentPack.currentGrid.siteList.get(pos).lastHelp = true;
                            app.currentSet.currentPack.currentGrid.lastHelp = true;
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                            Bundle bundle = new Bundle();
                            bundle.putInt("value", 1);
                            mFirebaseAnalytics.logEvent("lastHelp", bundle);
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }
}
