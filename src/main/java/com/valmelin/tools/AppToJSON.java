/*
 * Holds the player JSON string, one JSON string per set, month and level.
 */
package com.valmelin.tools;

import java.util.List;

public class AppToJSON {
	
	public String playerJSONdata;
	public List<String> jSONsets;
	public int month;
	public int level;
	
	public AppToJSON (){}

}
