/*
 * Measures play time in milliseconds as the sum of finished runs plus the run in progress, and
 * formats it as colon-separated clock text. Start and Stop act only when the state changes, so
 * repeated calls neither reset lastStart nor count a run twice. Start also creates a Pulse given
 * this chronometer and starts it.
 */
package com.valmelin.playableElements.gridElements;

import com.valmelin.App;
import com.valmelin.Pulse;
import com.valmelin.playableElements.Grid;

public class Chronometer {

	public App app;
	public Grid grid;
	/**
	 * Milliseconds from finished runs; Stop adds each run's length here.
	 */
	public long elapsedTime = 0;
	/**
	 * Wall-clock milliseconds when the current run began, meaningful only while not stopped.
	 */
	public long lastStart = 0;
	public boolean stopped = true;
	public long count = 0;
	public Pulse pulse = null;
	public String displayedTime;
	
	public Chronometer(Grid grid, App app, int elapsedTime) {
		this.grid = grid;
		this.app = app;
		this.elapsedTime = elapsedTime;
		// The chronometer begins stopped, so this text shows the given elapsedTime alone.
		displayedTime = TimerString();
	}
	
	public void Start() {
		if (stopped) {
			lastStart = System.currentTimeMillis();
			stopped = false;
			pulse = new Pulse(this);
			pulse.start();
			}
	}
	
	public void Stop() {
		if (!stopped) {
			elapsedTime += System.currentTimeMillis() - lastStart;
			stopped = true;
			pulse = null;
		}
	}
	
	public long ElapsedTime() {
		// Example: 5000 ms stored and a run begun 2500 ms ago gives 7500.
		if(stopped)
			return(elapsedTime);
		else
			return (System.currentTimeMillis() - lastStart + elapsedTime);
	}

	public String TimerString(){
		// Milliseconds are cast to int, then truncated to whole seconds: 3725000 ms gives 3725 s,
		// which is 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
		int totalSeconds = ((int)ElapsedTime())/1000;
		int elapsedSeconds = totalSeconds%60;
		int elapsedMinutes = (totalSeconds/60)%60;
		int elapsedHours = (totalSeconds/3600)%24;
		int elapsedDays = totalSeconds/86400;
		String timeStrg = "";
		// Day and hour fields appear only once reached, so under an hour the text is MM:SS.
		if (totalSeconds >= 86400){
			if (elapsedDays < 10) timeStrg += "0";
			timeStrg += Integer.toString(elapsedDays)+":";
		}
		if (totalSeconds >= 3600) {
			if (elapsedHours < 10) timeStrg += "0";
			timeStrg += Integer.toString(elapsedHours)+":";
		}
		if (elapsedMinutes < 10) timeStrg += "0";
		timeStrg += Integer.toString(elapsedMinutes)+":";
		if (elapsedSeconds < 10) {
			timeStrg += "0";
		} 
		timeStrg += Integer.toString(elapsedSeconds);
		return(timeStrg);
	}
	
	/**
	 * Same layout as TimerString, but Time is already in seconds: 90061 gives 01:01:01:01.
	 */
	public static String TimeToString(int Time){
		int elapsedSeconds = (Time)%60;
		int elapsedMinutes = ((Time)/60)%60;
		int elapsedHours = ((Time)/3600)%24;
		int elapsedDays = (Time)/86400;
		String timeStrg = "";
		if (Time >= 86400){
			if (elapsedDays < 10) timeStrg += "0";
			timeStrg += Integer.toString(elapsedDays)+":";
		}
		if (Time >= 3600) {
			if (elapsedHours < 10) timeStrg += "0";
			timeStrg += Integer.toString(elapsedHours)+":";
		}
		if (elapsedMinutes < 10) timeStrg += "0";
		timeStrg += Integer.toString(elapsedMinutes)+":";
		if (elapsedSeconds < 10) {
			timeStrg += "0";
		} 
		timeStrg += Integer.toString(elapsedSeconds);
		return(timeStrg);
	}
}
