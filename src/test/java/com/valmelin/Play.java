/*
 * Plays a script against the running game from the file named by the play system property, one
 * step a line: taps, presses and releases at pixels, pad buttons or cells, waits, screenshots and
 * restarts. Before the first step and after each one, report prints the analytics and ad log lines
 * written since the last report and every page the game opened. A line that cannot be read is
 * reported and skipped, and the run goes on.
 */
package com.valmelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the game and follows the script named by -Dplay, one step a line:
 * tap|down|up (X Y | button N | site N), wait MS, shot NAME, restart.
 */
public class Play extends GameHarness {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("play");
        // Without a script the test returns and passes, so it can run with the other tests.
        if (script == null || script.isEmpty() || script.startsWith("$")) {
            System.out.println("Name a script: -Dplay=FILE");
            return;
        }
        List<String> lines = Files.readAllLines(Paths.get(script));
        ShadowLog.clear();
        start();
        report();
        for (String line : lines) {
            String[] w = line.trim().split("\\s+");
            // A blank line splits to a single empty word and is skipped, as is a line starting
            // with #.
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // A missing word, a bad number or an unknown step throws a RuntimeException, which is
            // printed; an IOException from a screenshot is not caught and ends the test.
            try {
                step(w);
            } catch (RuntimeException e) {
                System.out.println("  cannot read this line, skipped (" + e + ")");
            }
            report();
        }
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "tap":
            case "down":
            case "up":
                // The second word chooses the point: "button 23" is a pad button's centre, "site
                // 7" a cell's centre, and two numbers such as "540 1100" are bitmap pixels.
                float[] p = w[1].equals("button") ? buttonCentre(Integer.parseInt(w[2]))
                        : w[1].equals("site") ? siteCentre(Integer.parseInt(w[2]))
                        : new float[]{Float.parseFloat(w[1]), Float.parseFloat(w[2])};
                if (w[0].equals("tap")) {
                    tap(p[0], p[1]);
                } else {
                    // Separate down and up steps let a script hold a press across wait steps.
                    touch(w[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, p[0], p[1]);
                }
                break;
            case "wait":
                waitMs(Long.parseLong(w[1]));
                break;
            case "shot":
                // The screenshot is the last frame drawn into the bitmap, written as a PNG under
                // target/play in the working directory, with the folder created if needed.
                File file = new File("target/play/" + w[1] + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  wrote " + file);
                break;
            case "restart":
                restart();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    /** The game's log lines since the last step, and the pages it opened. */
    private void report() {
        // Only these three tags are printed; clearing the log afterwards means the next report
        // shows only newer lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FirebaseAnalytics") || item.tag.equals("MobileAds") || item.tag.equals("AdMob")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
        Intent intent;
        // Every queued started activity is drained, so each opened page is printed once.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("  opened " + intent.getAction() + " " + intent.getData());
        }
    }
}
