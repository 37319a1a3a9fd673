/*
 * Checks a line of three or four sites as an equation: first value, operator, second value, with
 * the last one or two sites as the result. MarkSegment flags the segment and its sites when filled
 * values disagree, and it never clears those flags.
 */
package com.valmelin.playableElements.gridElements;

import java.util.ArrayList;
import java.util.List;

public class Segment {

	public List<Site> siteList;
	public boolean wrong;
	public int length;
	public int operator;
	public boolean direction;
	
	public Segment(){
		siteList = new ArrayList<Site>();
		this.wrong = true;
	}
	
	public Segment(Site site1, Site site2, Site site3, Site site4, boolean direction){
		siteList = new ArrayList<Site>();
		this.wrong = true;
		siteList.add(site1);
		siteList.add(site2);
		siteList.add(site3);
		if(site4 != null) {
			siteList.add(site4);
			length = 4;
		} else length = 3;
		// When direction is true the first site's vertical operator is used, otherwise its
		// horizontal one; ResetOperators repeats this choice.
		if(direction) operator = site1.vOp;
		else operator = site1.hOp;
		this.direction = direction;
	}
	
	public void MarkSegment(){
		this.SpliceZero();
		// Any unfilled site (Value -1) skips the check.
		for(int i = 0; i < siteList.size(); i++) if(siteList.get(i).Value()  == -1) return;
		int number1 = siteList.get(0).Value();
		int number2 = siteList.get(1).Value();
		// With four sites the result has two digits: 5 and 6 give 56, so 7 and 8 under operator 3
		// match.
		int number3 = (siteList.size() == 3)? siteList.get(2).Value() : 10 * siteList.get(2).Value() + siteList.get(3).Value();
		int result = -1;
		// Codes 2, 3 and 4 mean +, * and -; any other code leaves result at -1.
		switch(operator){
		case 2: result = number1 + number2;
			break;
		case 3: result = number1 * number2;
			break;
		case 4: result = number1 - number2;
			break;
		}
		if(result != number3) {
			wrong = true;
			for(int i = 0; i < siteList.size(); i++) siteList.get(i).wrong = true;
		}
	}
	
	/**
	 * Removes the first 0 candidate from the tens site of a four-site segment, in both of its
	 * lists.
	 */
	public void SpliceZero(){
		if(siteList.size() == 4){
			int position = -1;
			for(int i = 0; i < siteList.get(2).strains.size(); i++) if(siteList.get(2).strains.get(i) == 0) {
				position = i;
				break;
			}
			if(position > -1) {
				siteList.get(2).strains.remove(position);
				for(int i = 0; i < siteList.get(2).orderedStrains.size(); i++) if(siteList.get(2).orderedStrains.get(i) == 0) {
					siteList.get(2).orderedStrains.remove(i);
					break;
				}
			}
		}
	}
	
	public void ResetOperators(){
		if(direction)
			operator = siteList.get(0).vOp;
		else
			operator = siteList.get(0).hOp;
	}
}
