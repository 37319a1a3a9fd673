/*
 * Ticks a chronometer once per second on its own thread, refreshing its displayed time, counting
 * the second, updating the grid's remaining exp and requesting a redraw.
 */
package com.valmelin;

import com.valmelin.playableElements.gridElements.Chronometer;

public class Pulse extends Thread {
    
    public Chronometer chrono;

    public Pulse(Chronometer chrono) {
        this.chrono=chrono;

    }

    @Override
    public synchronized void run() {

        // Exits once the chronometer points to another Pulse or the grid completes; interrupts are
        // ignored and the condition is rechecked.
        while(chrono.pulse==this && !chrono.grid.complete){
          try {
            chrono.displayedTime = chrono.TimerString();
            chrono.count++;
            chrono.grid.SetRemainingExp();
            chrono.app.drawer.postInvalidateDelayed(40);
            Thread.sleep(1000);
          } catch (InterruptedException e) {}
        }
    }
}
