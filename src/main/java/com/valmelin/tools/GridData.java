/*
 * Groups the integer lists size, x, y, val, vOp and hOp with one boolean list.
 */
package com.valmelin.tools;

import java.util.List;

public class GridData {

	public List<Integer> size;
	public List<Integer> x;
	public List<Integer> y;
	public List<Integer> val;
	public List<Integer> vOp;
	public List<Integer> hOp;
	public List<Boolean> bool;
}
