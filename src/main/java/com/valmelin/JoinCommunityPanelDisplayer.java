/*
 * Starts itself when built; after one second, if the drawer is still animating, shows the current
 * pack's community panel, records and saves that it was shown, and notifies the activity.
 */
package com.valmelin;

public class JoinCommunityPanelDisplayer extends Thread {

    public App app;
    public JoinCommunityPanelDisplayer(App app)
    {
        this.app = app;
        start();
    }

    public synchronized void run() {
        try {
            sleep(1000);
            if (app.drawer.animated) {
                app.currentSet.currentPack.displayJoinCommunityPanel = true;
                app.playerData.communityPanelShown = true;
                app.mainActivity.SaveCommunityPanelShownInSharedPreferences();
                app.mainActivity.ShownCommunityPanelEvent();
            }
        }
        catch (Exception e) {

        }
    }
}
