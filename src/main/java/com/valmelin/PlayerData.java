/*
 * Holds the player's experience, level, help counts, per-grid statistic lists and option flags,
 * and converts them to and from JSON through a PlayerDataToJSON object with Gson.
 * ReturnExpThreshold gives the total experience needed to pass each level. SetPlayerInfo searches
 * those thresholds to set level, visibleExp and remainingExp, and raises newLevel when the level
 * changes. Only some fields are saved, and after RestoreJSON the level is the saved one until
 * SetPlayerInfo runs again.
 */
package com.valmelin;

import com.valmelin.tools.PlayerDataToJSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PlayerData {
    
    public int exp = 0;
    public int visibleExp = 0;
    public int remainingExp = 0;
    
    public int level = 1;
    public int figureHelp = 0;
    public int solutionHelp = 3;
    
    public List<Integer> gridCountList = new ArrayList<Integer>();
    public List<Integer> averageTimeList = new ArrayList<Integer>();
    public List<Integer> helpCountList = new ArrayList<Integer>();
    
    public boolean newLevel = false;
    public boolean regularRain = true;
    public boolean visibleChrono = true;
    public boolean showStarredLevels = false;
    public boolean communityPanelShown = false;
    public boolean ratePanelShown = false;
    public boolean noAds = false;
    public boolean rated = false;

    /**
     * The default constructor starts at exp 0, which SetPlayerInfo places at level 1 with
     * visibleExp 0 and remainingExp 100, so newLevel stays false.
     */
    public PlayerData() {
        this.SetPlayerInfo();
    }
    
    /**
     * Unlike the default constructor this does not call SetPlayerInfo, so level is taken as given
     * and visibleExp and remainingExp stay 0.
     */
    public PlayerData(int exp, int level) {
        this.exp = exp;
        this.level = level;
    }
    
    public void SetVisibleExp() {
        // Experience earned since the start of the current level, based on the stored level rather
        // than a recomputed one.
        this.visibleExp = this.exp - this.ReturnExpThreshold(this.level - 1);
    }
    
    public int ReturnExpThreshold(int level) {
        // return the experience needed to reach this level
        
        int expThreshold = 0;
        int quotient;
        
        if (level == 0) {
            expThreshold = 0;
        } else if (level == 1) {
            expThreshold = 100;
        } else if (level == 2) {
            expThreshold = 250;
        } else {
            // Beyond level 2, each step from 2 up to level-1 grows the per-level gap by 15
            // percent, floors it to a multiple of 10 and adds it to the 250 of level 2, so
            // thresholds keep rising.
            int gridExp = 200;
            for (int i = 2 ; i < level ; i++) {
                // level/10 is integer division, so the extra term is 0 below level 10, and it uses
                // the target level, not i.
                gridExp = (int) (gridExp * 1.15 + 0.05 * (level/10));
                // round down to a multiple of 10
                quotient = gridExp/10;
                gridExp = quotient * 10;
                expThreshold = expThreshold + gridExp;
            }
            expThreshold = 250 + expThreshold;
        }
        return expThreshold;
    }
    
    public void SetPlayerInfo() {
        
        // determine player's level
        // determine the experience to increase the level
        // set player's remaining experience before next level
        
        int playerLevel;
        int expToUpLevel = 0;
        int expToReach = 0;
        int i = 1;
        // Finds the first level whose threshold exceeds exp. For exp 120, threshold(1)=100 is
        // reached and threshold(2)=250 is not, giving level 2, visibleExp 20 and remainingExp 150.
        while (this.exp >= ReturnExpThreshold(i)) {
            i++;
        }
        playerLevel = i;
        expToReach = ReturnExpThreshold(playerLevel - 1);
        expToUpLevel = ReturnExpThreshold(playerLevel);
        this.visibleExp = this.exp - expToReach;
        // remainingExp is the full width of the current level, not what is left of it.
        this.remainingExp = expToUpLevel - expToReach;
        if (this.level != playerLevel) {
            // newLevel is only ever set here, never cleared.
            this.newLevel = true;
        }
        this.level = playerLevel;
    }

    public String ReturnSavedJSON() {
        
        //build PlayerDataToJSON Object and serialize it
        
        PlayerDataToJSON playerDataToJSON = new PlayerDataToJSON();
        // Only exp, level, the three lists, the help counts and the rain and chrono flags are
        // serialized; the panel, ad and rating flags are not.
        playerDataToJSON.exp = this.exp;
        playerDataToJSON.level = this.level;
        // The lists are assigned by reference, so the DTO shares them with this object.
        playerDataToJSON.gridCountList = this.gridCountList;
        playerDataToJSON.averageTimeList = this.averageTimeList;
        playerDataToJSON.helpCountList = this.helpCountList;
        playerDataToJSON.figureHelp = this.figureHelp;
        playerDataToJSON.solutionHelp = this.solutionHelp;
        playerDataToJSON.regularRain = this.regularRain;
        playerDataToJSON.visibleChrono = this.visibleChrono;
        Gson gson = new Gson();
        return gson.toJson(playerDataToJSON);
    }
    
    public void RestoreJSON(String string) {

        //build PlayerData Object from the serialized string
        
        Gson gson = new Gson();
        PlayerDataToJSON playerDataToJSON = gson.fromJson(string, PlayerDataToJSON.class);
        this.SetPlayerDataToJSON(playerDataToJSON);
    }
    
    public void SetPlayerDataToJSON(PlayerDataToJSON playerDataToJSON) {
        this.exp = playerDataToJSON.exp;
        // The saved level is copied as is; visibleExp and remainingExp are not recomputed here.
        this.level = playerDataToJSON.level;
        this.gridCountList = playerDataToJSON.gridCountList;
        this.averageTimeList = playerDataToJSON.averageTimeList;
        this.helpCountList = playerDataToJSON.helpCountList;
        this.figureHelp = playerDataToJSON.figureHelp;
        this.solutionHelp = playerDataToJSON.solutionHelp;
        this.regularRain = playerDataToJSON.regularRain;
        this.visibleChrono = playerDataToJSON.visibleChrono;
    }

}
