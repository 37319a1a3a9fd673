/*
 * Background thread that pauses the app, waits 500 ms, then sets the drawer's adTrigger flag,
 * marks itself launched and requests a redraw.
 */
package com.valmelin;

public class AdLauncher extends Thread {
    public boolean launched = false;
    App app;

    public AdLauncher(App app) {
        this.app = app;
    }

    public void run() {
        try {
            app.pause = true;
            sleep(500);
            app.drawer.adTrigger = true;
            launched = true;
            app.drawer.postInvalidate();
        } catch (Exception e) {
        }
    }
}
