/*
 * Runs as a thread for one held button. It sleeps for a delay chosen by button id, then acts only
 * if it is still the button's longTouchManager, so replacing that reference cancels it. Id 28
 * erases the grid, 29 steps back and then resets, and 40 to 44 hide the rate panel and submit a
 * rating.
 */
package com.valmelin.tools;

import com.valmelin.Button;

public class LongTouchManager extends Thread {

	public Button button;
	
	public LongTouchManager(Button button){
		this.button = button;
	}
	
	@Override
	public synchronized void run(){
		try {
			switch(button.id){
			default:
				Thread.sleep(1800);
				break;
			case 44:
				Thread.sleep(2500);
				break;
			case 29:
				Thread.sleep(1300);
				break;
			case 28:
				Thread.sleep(1300);
				break;
			}
			if(this == button.longTouchManager){
				if(button.id == 28) {
					button.app.currentSet.currentPack.currentGrid.EraseGrid();
					button.app.drawer.postInvalidate();
				}
				if(button.id == 29){
					// Step back repeatedly while the touch is held, then reset the grid
					int backCount = 0;
					// backCount runs from 1 to 14, so there are at most 14 BackAction calls 100 ms
					// apart, each after a cancel check.
					do {
						if(this != button.longTouchManager) return;
						backCount++;
						button.app.currentSet.currentPack.currentGrid.BackAction();
						button.app.drawer.postInvalidateDelayed(40);
						Thread.sleep(100);
					} while(backCount <= 13);
					button.app.currentSet.currentPack.currentGrid.ResetGrid();
					button.app.drawer.postInvalidateDelayed(40);
				}
				if(button.id < 45 && button.id > 39) {
					button.app.currentSet.currentPack.displayRatePanel = false;
					button.app.drawer.postInvalidate();
					// Ids 40 to 44 map to ratings 1 to 5.
					button.app.mainActivity.RateOnPanel(button.id-39);
				}
			}
		} catch (InterruptedException e) {}
	}
}
