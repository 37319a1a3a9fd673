/*
 * Holds a grid's stored state: JSON text, timer and experience integers, the action memory list
 * and the cursor site position.
 */
package com.valmelin.tools;

import java.util.List;

public class GridToJSON {

	public String jSONdata;
	public int chrono;
	public List<Integer> actionMemory;
	public int elapsedTime;
	public int remainingExp;
	public int savedRemainingExp;
	public int cursorSitePosition;
	public String jSONboughtList;
	
	public GridToJSON(){}
}
