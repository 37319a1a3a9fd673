/*
 * Runs a snowflake animation loop on its own thread, recycling a fixed pool of 30 flakes and
 * asking the drawer to repaint about 30 times a second. The loop keeps going only while the drawer
 * is animated and still holds this instance, so assigning a new animation or clearing animated
 * ends the old thread.
 */
package com.valmelin;

import java.util.ArrayList;
import java.util.List;

public class Animation  extends Thread
{

    public class Snow {
        int color;
        int value;
        float rx;
        long startTime = System.currentTimeMillis();
        int frame = 0;

        /**
         * snowValue is ignored; value, rx and color stay zero until ResetSnow runs.
         */
        public Snow(int snowValue)
        {
        }

        public  void ResetSnow() {
            startTime = System.currentTimeMillis();
            value = (int)(Math.random() * 10);
            rx = (float)Math.random();
            color = value;
            frame = 0;
        }
    }

    List<Snow> snowFlakes = new ArrayList<>();
    int length = 30;
    int count = 0;
    int fps = 30;
    public long startTime = System.currentTimeMillis();
    Drawer drawer;
    float snowPace = 1f;

    public Animation(Drawer d)
    {
        drawer = d;
        InitializeSnowList();
    }

    public void InitializeSnowList()
    {
        List<Snow> work = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            work.add(new Snow(-1));
        }
        snowFlakes = work;
    }

    public synchronized void run() {
        while (drawer.animated && drawer.animation == this) {
            try {

                // Every third tick resets one flake, and the index moves on every five ticks:
                // counts 0 and 3 reset flake 0, counts 6 and 9 reset flake 1.
                if (count % 3 == 0) {
                    snowFlakes.get((count / 5) % length).ResetSnow();
                }

                // Wrapping at length * 5 (150) keeps (count / 5) % length within 0 to 29.
                count = ++count % (length * 5);

                drawer.postInvalidate();
                if (drawer.app.playerData.newLevel)
                {
                    for (int i = 0; i < length; i++) {
                        snowFlakes.get(i).frame++;
                        // A flake of value v picks a new color every 2(v+1) frames, so every 2
                        // frames for value 0 and every 20 for value 9.
                        if (snowFlakes.get(i).frame % ((snowFlakes.get(i).value + 1) * 2) == 0) {
                            snowFlakes.get(i).color = (int) (Math.random() * 10);
                        }
                    }
                }

                Thread.sleep(1000 / fps);


            } catch (InterruptedException ignored) {

            }
        }
        snowFlakes = null;
    }
}
