/*
 * Holds one set of packs with its current pack and routes pad touches: buttons get first claim,
 * then the current grid's sites, and an outside touch clears the selection. UpdatePad recomputes
 * button clicked and visible flags and drawer flags from the current grid's cursor site and state,
 * with extra rules for the first tutorial grid. Save and restore go through a SetToJSON that holds
 * each pack's own JSON string plus the current pack id.
 */
package com.valmelin;

import com.valmelin.playableElements.Pack;
import com.valmelin.playableElements.Pad;
import com.valmelin.tools.SetToJSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Set {
    
    public App app;
    public Pad pad;
    /**
     * Save and restore assume the pack at index i has id i+1.
     */
    public List<Pack> packList = new ArrayList<Pack>();
    public Pack currentPack;
    public List<Button> buttonList;
    public int level;
    public String jSONmemory;
    
    public Set() {
    }
    
    public Set(App app) {
        this.app = app;
    }
    
    public Set(App app, Pad pad) {
        this.app = app;
        this.pad = pad;
    }

    public void OnTouch(float x, float y) {
        // check clicked button then site cliked
        boolean anyOnClick = false;
        // Stops at the first button that claims the touch, so a button overlapping a site always
        // wins.
        for (int i = 0 ; i < this.pad.buttonsSet.size() ; i ++) {
            if (this.pad.buttonsSet.get(i).OnClick(x, y)) {
                anyOnClick = true;
                break;
            }
        }
        if (!anyOnClick) {
            for (int i = 0 ; i < this.currentPack.currentGrid.siteList.size() ; i ++) {
                if (this.currentPack.currentGrid.siteList.get(i).OnTouch(x, y)) {
                    // On a site hit, pad 2 returns to the main set, pad 3 hides its help buttons
                    // and button 32 is released. The early return keeps the outside-touch reset
                    // below from clearing the new cursor.
                    if (this.pad.id == 2)
                        this.pad.DisplayMainSet();
                    if (this.pad.id == 3)
                        this.pad.DisplayHelpSetButtons(false);
                    if (this.pad.buttonsSet.get(32).clicked)
                        this.pad.buttonsSet.get(32).clicked = false;
                    return;
                }
            }
            // touch outside buttons and sites
            if (this.currentPack.displayTimesTablesPanel) {
                this.currentPack.displayTimesTablesPanel = false;
            }
            // An outside touch drops the selected site; on a finished grid it also shows the play
            // screen.
            this.currentPack.currentGrid.cursorSite = null;
            if (this.currentPack.currentGrid.complete) {
                this.pad.DisplayPlay();
            }
        }
    }
    
    public void OnUntouch(float x, float y) {
        // check unclicked button
        boolean anyOnUnclick = false;
        for (int i = 0 ; i < this.pad.buttonsSet.size() ; i ++) {
            if (this.pad.buttonsSet.get(i).OnUnclick(x, y)) {
                anyOnUnclick = true;
                break;
            }
        }
        if (!anyOnUnclick) {
            // When no button took the release, buttons 24, 26, 28 and 29 are released anyway, and
            // 24, 28 and 29 lose their long-touch manager; button 26 keeps its own.
            this.pad.buttonsSet.get(24).clicked = false;
            this.pad.buttonsSet.get(26).clicked = false;
            this.pad.buttonsSet.get(28).clicked = false;
            this.pad.buttonsSet.get(29).clicked = false;
            this.pad.buttonsSet.get(24).longTouchManager = null;
            this.pad.buttonsSet.get(28).longTouchManager = null;
            this.pad.buttonsSet.get(29).longTouchManager = null;
        }
    }
    
    public void SetSetToJSON(SetToJSON set) {
        // Precondition: packList already holds at least as many packs as were saved, and pack i
        // restores from saved string i.
        for (int i = 0 ; i < set.jSONpacks.size() ; i ++) {
            this.packList.get(i).RestoreJSON(set.jSONpacks.get(i));
        }
        // For example, packPosition 2 selects packList index 1.
        this.currentPack = this.packList.get(set.packPosition - 1);// pack ids start at 1

    }
    
    public SetToJSON ReturnSetToJSON() {
        
        //build SetToJSON Object
        
        SetToJSON set = new SetToJSON();
        set.jSONpacks = new ArrayList<>();
        for (int i = 0 ; i < this.packList.size() ; i ++) {
            set.jSONpacks.add(this.packList.get(i).ReturnSavedJSON());
        }
        set.level = this.level;
        // Stores the pack id, which SetSetToJSON turns back into an index by subtracting 1.
        set.packPosition = this.currentPack.id;
        return set;
    }
    
    public void RestoreJSON(String string) {

        //build Set Object from the serialized string
        
        Gson gson = new Gson();
        SetToJSON set = gson.fromJson(string, SetToJSON.class);
        // Delegates to SetSetToJSON, so the same precondition on packList applies.
        this.SetSetToJSON(set);
    }
    
    public String ReturnSavedJSON() {

        //build SetToJSON Object and serialize it
        
        SetToJSON set = this.ReturnSetToJSON();
        Gson gson = new Gson();
        return gson.toJson(set);
    }
    
    /**
     * This and the three methods below do nothing in this class.
     */
    public void ButtonClickAction(int id) {
    }
    
    public void ButtonUnclickAction(int id) {
    }
    
    public void HelpAction() {
    }
    
    public void ResetButtonList() {

    }
    
    public void UpdatePad() {
        // update main part of pad in order to display the associated Set

        for (int i = 0 ; i < 10 ; i ++)
            this.pad.buttonsSet.get(i).clicked = false;
        
        // Buttons 0 to 9 are cleared first, then each entry of the cursor site's orderedStrains is
        // used directly as a button index and marked clicked.
        if (this.currentPack.currentGrid.cursorSite != null) {
            for (int i = 0 ; i < this.currentPack.currentGrid.cursorSite.orderedStrains.size() ; i ++) {
                this.pad.buttonsSet.get(this.currentPack.currentGrid.cursorSite.orderedStrains.get(i)).clicked = true;
            }
        }
        
        // Button 22 shows as pressed only on pad 2, and button 21 only when the current pack has
        // id 2.
        if (this.pad.id == 2)
            this.pad.buttonsSet.get(22).clicked = true;
        else
            this.pad.buttonsSet.get(22).clicked = false;
        
        switch (this.currentPack.id) {
            case 2 :
                this.pad.buttonsSet.get(21).clicked = true;
                break;
            case 1: 
                this.pad.buttonsSet.get(21).clicked = false;
                break;
            default:
                this.pad.buttonsSet.get(21).clicked = false;
        }
        
        //eraser display management (tutorial grid)
        
        if (this.level == 1 && this.currentPack.position == 0 && this.currentPack.id == 1 
                && this.currentPack.currentGrid.cursorSite != null && 
                this.currentPack.currentGrid.cursorSite.Value() != this.currentPack.currentGrid.cursorSite.value &&
                this.currentPack.currentGrid.cursorSite.Value() != -1) {
            
            // In the tutorial grid, when the cursor site holds a value other than its value field
            // and not -1, the eraser shows. It stays hidden for site 43 when almostWrong but not
            // wrong, and for sites 2 or 7 when marked help and wrong.
            if (this.currentPack.currentGrid.cursorSite != null && this.currentPack.currentGrid.cursorSite.position == 43 && 
                    this.currentPack.currentGrid.cursorSite.almostWrong && !this.currentPack.currentGrid.cursorSite.wrong) {
                this.app.drawer.showEraser = false;
            } else if (this.currentPack.currentGrid.cursorSite != null && 
                    (this.currentPack.currentGrid.cursorSite.position == 2 || this.currentPack.currentGrid.cursorSite.position == 7) &&
                    this.currentPack.currentGrid.cursorSite.help && this.currentPack.currentGrid.cursorSite.wrong) {
                this.app.drawer.showEraser = false;
            } else {
                this.app.drawer.showEraser = true;
            }
        } else {
            // Outside that tutorial case the eraser is always hidden.
            this.app.drawer.showEraser = false;
        }
        
        //regular rain management
        
        if (this.app.playerData.regularRain && this.currentPack.currentGrid.cursorSite == null && this.level == 1 && this.currentPack.position > 0
                && this.currentPack.id == 1 && (this.app.setList.get(1).packList.get(0).position + 
                        this.app.setList.get(2).packList.get(0).position + this.app.setList.get(3).packList.get(0).position +
                        this.app.setList.get(4).packList.get(0).position == 0)) { // first packs of sets 1 to 4 all at position 0
            // If the grid is already complete in this branch, showLevelTransition keeps its
            // previous value.
            if (!this.currentPack.currentGrid.complete)
                this.app.drawer.showLevelTransition = true;
        } else
            this.app.drawer.showLevelTransition = false;
        
        //PLAY SUGGESTION MANAGEMENT (when a Pack has been completed, PLAY pops up on the screen)
        
        if (this.currentPack.currentGrid.complete && (!this.app.drawer.animated || this.currentPack.position == 0 && this.currentPack.id == 1 && this.level == 1)) {
            // && binds tighter than ||, so Play shows on a complete grid either when the drawer is
            // not animating or when this is the tutorial grid. postInvalidate requests the redraw.
            this.app.drawer.showPlay = true;
            this.app.drawer.postInvalidate();
        } else
            this.app.drawer.showPlay = false;
        
        //tutorial grid: keep sites 33 and 43 consistent
        if (this.level == 1 && this.currentPack.position == 0 && this.currentPack.id == 1) {
            if (this.currentPack.currentGrid.cursorSite != null && this.currentPack.currentGrid.cursorSite.position == 43 && 
                    this.currentPack.currentGrid.siteList.get(43).almostWrong && this.currentPack.currentGrid.siteList.get(33).Value() != 4) {
                // The cursor is moved to site 33 for EraseAction and then put back on 43, so the
                // selection is unchanged. The next block mirrors this for 43 when 33 is a help
                // site and 43 is not 8.
                this.currentPack.currentGrid.cursorSite = this.currentPack.currentGrid.siteList.get(33);
                this.currentPack.currentGrid.EraseAction();
                this.currentPack.currentGrid.cursorSite = this.currentPack.currentGrid.siteList.get(43);
            } if (this.currentPack.currentGrid.cursorSite != null && this.currentPack.currentGrid.cursorSite.position == 33 &&
                    this.currentPack.currentGrid.siteList.get(33).help && this.currentPack.currentGrid.siteList.get(43).Value() != 8){
                this.currentPack.currentGrid.cursorSite = this.currentPack.currentGrid.siteList.get(43);
                this.currentPack.currentGrid.EraseAction();
                this.currentPack.currentGrid.cursorSite = this.currentPack.currentGrid.siteList.get(33);
            } if (this.currentPack.currentGrid.cursorSite != null && this.currentPack.currentGrid.cursorSite.almostWrong) {
                // After both checks, any almostWrong cursor site in the tutorial grid is
                // deselected.
                this.currentPack.currentGrid.cursorSite = null;
            }
        }
               
        if (this.currentPack.currentGrid.cursorSite != null && this.currentPack.currentGrid.cursorSite.lastHelp) {
            // The lastHelp mark is cleared on both the site and the grid, so it survives only one
            // UpdatePad pass.
            this.currentPack.currentGrid.cursorSite.lastHelp = false;
            this.currentPack.currentGrid.lastHelp = false;
        }
        
        //DISPLAY RATE PANEL
        
        if (!this.currentPack.currentGrid.complete || this.pad.buttonsSet.get(23).clicked) {
            // The rate panel is hidden while the grid is incomplete or button 23 is clicked. The
            // community panel follows the same rule and is also hidden whenever the rate panel
            // shows, so this method never leaves both set.
            this.currentPack.displayRatePanel = false;
        }
        
        //DISPLAY COMMUNITY PANEL
        if (this.currentPack.displayRatePanel || !this.currentPack.currentGrid.complete || this.pad.buttonsSet.get(23).clicked) {
            this.currentPack.displayJoinCommunityPanel = false;
        }
        
        //DISPLAY TABLES
        
        this.pad.buttonsSet.get(45).clicked = this.currentPack.displayTimesTablesPanel;
        
        if (this.pad.buttonsSet.get(23).visible) {
            // Buttons 37 and 38 follow noAds only while button 23 is visible; otherwise their
            // visibility is left unchanged.
            this.pad.buttonsSet.get(37).visible = !this.app.playerData.noAds;
            this.pad.buttonsSet.get(38).visible = !this.app.playerData.noAds;
        }
    }

}
