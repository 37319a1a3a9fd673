/*
 * Holds four integer lists, bool included, with a no-arg constructor.
 */
package com.valmelin.tools;

import java.util.List;

public class GridData2 {

	public List<Integer> bool;
	public List<Integer> val;
	public List<Integer> vOp;
	public List<Integer> hOp;
	
	public GridData2(){}
}
