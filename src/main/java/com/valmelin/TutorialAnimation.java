/*
 * Drives the tutorial's blinking yellow on a thread at about 20 frames per second, until the
 * drawer stops tutorial animation or switches to another instance. Each frame sets
 * drawer.blinkingYellow, records the frame count at which a tutorial popup (step 1 or 14, or the
 * times tables panel) begins, and redraws when the drawer is not already animating.
 */
package com.valmelin;

import android.graphics.Color;

public class TutorialAnimation extends Thread {
    
    Drawer drawer;
    int length=50;
    int count=0;
    int fps=20;
    public long startTime=System.currentTimeMillis();
    public double freq=2;
    public double sin=0;
    public String str="#ffff00";
    public boolean popupStart = false;
    public int initialCount = 0;

    public TutorialAnimation(Drawer drawer) {
        this.drawer=drawer;
        
    }
  
  @Override
  public synchronized void run(){
    while(drawer.tutorialAnimated && drawer.tutorialAnimation==this){
      try {
        // The angle advances by freq/fps = 0.1 radian per frame and sin squared runs from 0 to 1,
        // so blue swings between 0 and 255 about every 31 frames.
        sin = Math.sin((double)(++count)/fps*freq);
        // blue component of the blinking yellow, as two hex digits
        str = Integer.toHexString((int)(255*this.sin*this.sin));
        switch(str.length()){
            case 0 :
                str = "00";
                break;
            case 1 :
                // toHexString gives one digit below 16, so it is zero-padded to keep the color six
                // digits.
                str = "0"+str;
        }
        drawer.blinkingYellow = Color.parseColor("#ffff"+str);
        if (drawer.app.currentSet.currentPack.currentGrid.tuto_step == 1 || 
                drawer.app.currentSet.currentPack.currentGrid.tuto_step == 14 ||
                drawer.app.currentSet.currentPack.displayTimesTablesPanel) {
            if (!this.popupStart) {
                // initialCount keeps the frame at which the current popup began, and popupStart
                // stops it being overwritten until the popup condition ends.
                this.initialCount = this.count;
                this.popupStart = true;
            }
        } else {
            this.popupStart = false;
        }
        if(!drawer.animated) drawer.postInvalidate();
        Thread.sleep(1000/fps);
      }
      catch (InterruptedException e) {}
    }
  }
}
