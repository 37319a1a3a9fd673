/*
 * Holds a pack's stored state: current grid JSON, unlock state, locked flag, month, position,
 * consumed experience and best times.
 */
package com.valmelin.tools;

import java.util.List;

public class PackToJSON {
	
	public String jSONcurrentGrid;
	public int unlockState;
	public List<Integer> consumedExpPoints;
	public boolean locked;
	public String month;
	public int position;
	public List<Integer> bestTimes;

	public PackToJSON (){}
}
