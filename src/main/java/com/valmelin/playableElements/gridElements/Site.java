/*
 * A grid cell holding either a fixed value or the player's candidate digits, kept in entry order
 * in strains and ascending in orderedStrains. ValueAction keeps the two lists in step. Value
 * reduces them to one number, or -1, for Segment checks. OnTouch hit-tests the cell and makes it
 * the grid's cursor site.
 */
package com.valmelin.playableElements.gridElements;

import com.valmelin.playableElements.Grid;

import java.util.ArrayList;
import java.util.List;

public class Site {

	public int x;
	public int y;
	public int tlcX;
	public int tlcY;
	public int c;
	public int position;
	public int value;
	public boolean primitive;
	public boolean wrong;
	public int hOp;
	public int vOp;
	public Grid grid;
	/**
	 * Candidates in entry order; orderedStrains holds the same values sorted ascending.
	 */
	public List<Integer> strains = new ArrayList<Integer>();
	public List<Integer> orderedStrains = new ArrayList<Integer>();
	public boolean almostWrong = false;
	public boolean bought = false;
	public boolean help = false;
	public boolean lastHelp = false;
	
	public Site(){}
	
	public Site(int x, int y, int position, int value, boolean primitive, int hOp, int vOp, Grid grid){
		this.grid = grid;
		this.primitive = primitive;
		this.x = x;
		this.y = y;
		this.position = position;
		this.value = value;
		this.hOp = hOp;
		this.vOp = vOp;
		strains = new ArrayList<Integer>();
		orderedStrains = new ArrayList<Integer>();
	}
	
	public boolean ValueAction(int value){
		// The eight positions that IsMain lists refuse 0.
		if(value == 0 && (position == 11 || position == 12 || position == 13 || position == 14 || position == 34 || position == 35 || position == 36 || position == 37)) return false;
		int existingPosition = -1;
		for(int i = 0; i < strains.size(); i++) if(strains.get(i) == value) {
			existingPosition = i;
			break;
		}
		// In the pack with position 0, level 1 and id 1, a site holds at most one value: entering
		// the same value clears it, and any other value replaces it.
		if(grid.app.currentSet.currentPack.position == 0 && grid.app.currentSet.currentPack.level == 1 && grid.app.currentSet.currentPack.id == 1){
			if(strains.size() == 1 && strains.get(0) == value) {
				strains = new ArrayList<Integer>();
				orderedStrains = new ArrayList<Integer>();
				return true;
			} else {
				strains = new ArrayList<Integer>();
				orderedStrains = new ArrayList<Integer>();
				strains.add(value);
				orderedStrains.add(value);
				return true;
			}
		} else {
			if(existingPosition == -1){
				// Up to nine candidates are kept; a tenth is refused with false.
				if(strains.size() < 9) {
					strains.add(value);
					boolean endOfList = true;
					for(int i = 0; i < orderedStrains.size(); i++){
						// Inserts before the first larger value: [2,5,8] plus 6 gives [2,5,6,8].
						if(orderedStrains.get(i) > value) {
							orderedStrains.add(i, value);
							endOfList = false;
							break;
						}
					}
					if(endOfList == true) orderedStrains.add(value);
					return true;
				} else return false;
			} else {
				// A value already present is toggled off in both lists.
				strains.remove(existingPosition);
				for(int i = 0; i < orderedStrains.size(); i++) if(orderedStrains.get(i) == value) {
					orderedStrains.remove(i);
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean OnTouch(float x, float y){
		// Bounds are strict, so a touch exactly on an edge of the square starting at tlcX, tlcY
		// with side c misses.
		boolean onX = (this.tlcX < x && this.tlcX+c > x);
		boolean onY = (this.tlcY < y && this.tlcY+c > y);
		if(!this.primitive && onX && onY && !grid.complete && !almostWrong) {
			// While the times-tables panel shows, a touch only hides it and the cursor stays where
			// it was.
			if(grid.app.currentSet.currentPack.displayTimesTablesPanel) {
				grid.app.currentSet.currentPack.displayTimesTablesPanel = false;
				return true;
			} else {
				grid.cursorSite = this;
				return true;
			}
		}
		return false;
	}
	
	public int Value(){
		if(primitive) return value;
		// Zero or several candidates count as unfilled.
		if(strains.size() != 1) return -1;
		else return strains.get(0);
	}
	
	public void SortStrains(){
		
	}
	
	public void EraseSite(){
		strains = new ArrayList<Integer>();
		orderedStrains = new ArrayList<Integer>();
	}
	
	public boolean IsMain(){
		if(position == 11 || position == 12 || position == 13 || position == 14 || position == 34 || position == 35 || position == 36 || position == 37) return true;
		else return false;
	}
}
