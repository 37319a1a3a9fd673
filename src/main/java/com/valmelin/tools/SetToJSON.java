/*
 * Holds a set's pack JSON strings, pack position and level.
 */
package com.valmelin.tools;

import java.util.List;

public class SetToJSON {
	
	public List<String> jSONpacks;
	public int packPosition;
	public int level;

	public SetToJSON (){}
}
