/*
 * Holds player progress and settings as public fields. The two transition flags start false, and
 * the other fields take Java defaults until set.
 */
package com.valmelin.tools;

import java.util.List;

public class PlayerDataToJSON {

	public int level;
	public int exp;
	public List<Integer> gridCountList;
	public List<Integer> averageTimeList;
	public List<Integer> helpCountList;
	public boolean showStarredLevels;
	public boolean noAds;
	public boolean regularRain;
	public int solutionHelp;
	public boolean rated;
	public int figureHelp;
	public boolean visibleChrono;
	public boolean ratePanelShown;
	public boolean communityPanelShown;
	public boolean firstTransition = false;
	public boolean secondTransition = false;
	
	public PlayerDataToJSON (){}
}
