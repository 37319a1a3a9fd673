/*
 * Starts itself on construction and waits 200 ms. If the drawer is animating, it then marks the
 * rate panel as shown, saves that flag and reports the event. Any exception is swallowed.
 */
package com.valmelin;

public class RatePanelDisplayer extends Thread {
    
    public App app;

    public RatePanelDisplayer(App app) {
        this.app = app;
        this.start();
    }

    @Override
    public synchronized void run() {
        try {
            Thread.sleep(200);
            if (app.drawer.animated) {
                app.currentSet.currentPack.displayRatePanel = true;
                app.playerData.ratePanelShown=true;
                app.mainActivity.SaveRatePanelShownInSharedPreferences();
                app.mainActivity.ShownRatePanelEvent();
            }
        } catch (Exception e) {}

    }

}
