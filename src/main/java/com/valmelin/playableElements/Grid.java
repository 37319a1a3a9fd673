/*
 * Models one 44-site puzzle grid on a 7-by-9 board. It holds the sites, the row and column
 * segments that join them, an undo stack, a replayable action log, completion with experience and
 * best-time rewards, and staged tutorial hints that log analytics events. A grid is built from
 * pack JSON in one of two formats; SetSegments then wires the segments, and Save pushes a first
 * snapshot that undo never pops. Each accepted entry (ValueAction, EraseAction, EraseGrid) pushes
 * one snapshot and one encoded action, so BackAction can pop both together. MarkSegments
 * recomputes error marks and tutorial hints, then IsComplete settles rewards. SetGridToJSON
 * restores a save by replaying its actions, but only when the saved grid still matches the pack's
 * grid.
 */
package com.valmelin.playableElements;

import android.os.Bundle;

import com.valmelin.App;
import com.valmelin.LastHelper;
import com.valmelin.playableElements.gridElements.Chronometer;
import com.valmelin.playableElements.gridElements.Segment;
import com.valmelin.playableElements.gridElements.Site;
import com.valmelin.tools.GridData;
import com.valmelin.tools.GridData2;
import com.valmelin.tools.GridToJSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Grid {
    /**
     * Sites in position order. Every index-based lookup here (segments, tutorial hints,
     * boughtList, action codes) assumes the 44-site order built by the JSON constructors.
     */
    public List<Site> siteList = new ArrayList<>();
    /**
     * One flag per site, set to 0 by the JSON constructors. SetBoughtPrimitives turns a 1 at index
     * i into a primitive site i.
     */
    public List<Integer> boughtList = new ArrayList<>();
    public List<Segment> segmentList = new ArrayList<>();
    public boolean lastHelp = false;
    /**
     * Undo stack. Each entry holds, per site, a copy of that site's orderedStrains at the time of
     * Save, and the bottom entry comes from construction.
     */
    public List<List<List<Integer>>> memory = new ArrayList<>();
    /**
     * Log of encoded actions, each position*12 + code, where code 0 to 9 is a value, 10 erases one
     * site and 11 erases the grid. Each entry is paired with a snapshot pushed after construction.
     */
    public List<Integer> actionMemory = new ArrayList<>();
    public boolean complete = false;
    /**
     * Starts true and is cleared by SetGridToJSON when a restored grid is already complete.
     */
    public boolean justComplete = true;
    public boolean playClicked = false;
    public int position;

    public App app = null;

    public Site cursorSite;
    public LastHelper lastHelper;
    /**
     * Added to the player's exp on completion; SetRemainingExp recomputes it and SetGridToJSON
     * restores it from a save.
     */
    public int remainingExp = 100;
    /**
     * Holds -1 until a save is restored.
     */
    public int savedRemainingExp = -1;
    public int groundExp = 0;
    /**
     * Overwritten by SetRemainingExp for the current level.
     */
    public int maxExp = 20;
    public float alpha = 0.995f;

    public int level = 0;
    /**
     * Set by an accepted entry and cleared when IsComplete pays out, so a reward needs at least
     * one entry since the last payout.
     */
    public boolean valueAction = false;
    /**
     * When true, completion still pays exp but records no best time.
     */
    public boolean forcedSolution = false;
    /**
     * Set once the first tutorial's almost-wrong mistake is marked; it also limits
     * AlmostWrongEvent to a single log.
     */
    public boolean almostWrong = false;
    /**
     * Highest tutorial step logged so far; TutorialEvent only logs steps above it.
     */
    public int tuto_step = 0;

    /**
     * Builds sizeX*sizeY sites in row-major order, so site (i, j) gets position j*sizeX + i. For a
     * 3-by-2 grid, (2, 1) is position 5, and the remainders passed are 5 % 10 = 5 and 5 % 5 = 0.
     * It wires no segments and sets no app, no chronometer and no snapshot.
     */
    public Grid(int sizeX, int sizeY, boolean erased)
    {
        this.sizeX = sizeX;
        this.sizeY = sizeY;

        siteList = new ArrayList<Site>();

        for(int j = 0; j < sizeY; j++)
        {
            for(int i = 0; i < sizeX; i++)
                siteList.add(new Site(i,j,j*sizeX + i,(j*sizeX + i)%10,erased,(j*sizeX + i)%5, (j*sizeX + i)%5,this));
        }

    }

    // JSON part
    public int sizeX;
    public int sizeY;
    public String jSONdata;
    public Chronometer chrono;
    public Pack pack;

    public Grid(String importedJSONdata, App app, Pack pack, int level){
        Gson gson = new Gson();

        GridData data = gson.fromJson(importedJSONdata, GridData.class);

        this.jSONdata = importedJSONdata;

        // Exactly 44 entries are read from each list, so a shorter list makes List.get throw
        // IndexOutOfBoundsException.
        for(int k = 0; k < 44; k++) {

            Site newSite = new Site();
            newSite.x = data.x.get(k);
            newSite.y = data.y.get(k);
            newSite.value = data.val.get(k);

            newSite.hOp = data.hOp.get(k);
            newSite.vOp = data.vOp.get(k);
            newSite.primitive = data.bool.get(k);

            newSite.position = k;

            newSite.grid = this;

            siteList.add(newSite);

            // One zero per site, so SetBoughtPrimitives can index boughtList by position.
            boughtList.add(0);
        }

        this.app = app;

        // The size list holds the width first, then the height.
        sizeX = data.size.get(0);
        sizeY = data.size.get(1);

        // SetSegments looks sites up by position, so it must run after all 44 exist. Save then
        // pushes the base snapshot that BackAction and ResetGrid keep.
        SetSegments();
        Save();

        chrono = new Chronometer(this,app,0);

        this.level = level;

        savedRemainingExp = -1;
        this.pack = pack;

    }

    /**
     * Reads the compact pack format, which stores only values, operators and a 0/1 primitive flag
     * per site. Coordinates come from the fixed layout below and the size is always 7 by 9; the
     * two flag only selects this overload.
     */
    public Grid(String importedJSONdata, App app, Pack pack, int level, boolean two){

        Gson gson = new Gson();

        GridData2 data = gson.fromJson(importedJSONdata, GridData2.class);

        this.jSONdata = importedJSONdata;

        for(int k = 0; k < 44; k++) {

            Site newSite = new Site();
            // Fixed layout of the 44 positions, row by row. Rows 0, 3, 5 and 8 use columns 0, 1,
            // 2, 4, 5, 6; rows 1 and 6 use 0, 2, 3, 4, 6; rows 2 and 7 use 0, 2, 4, 6; row 4 uses
            // 1 and 5. SetSegments and the tutorial hints depend on this order.
            switch (k){
                case 0: {newSite.x = 0; newSite.y = 0; break;}
                case 1: {newSite.x = 1; newSite.y = 0; break;}
                case 2: {newSite.x = 2; newSite.y = 0; break;}
                case 3: {newSite.x = 4; newSite.y = 0; break;}
                case 4: {newSite.x = 5; newSite.y = 0; break;}
                case 5: {newSite.x = 6; newSite.y = 0; break;}

                case 6: {newSite.x = 0; newSite.y = 1; break;}
                case 7: {newSite.x = 2; newSite.y = 1; break;}
                case 8: {newSite.x = 3; newSite.y = 1; break;}
                case 9: {newSite.x = 4; newSite.y = 1; break;}
                case 10: {newSite.x = 6; newSite.y = 1; break;}

                case 11: {newSite.x = 0; newSite.y = 2; break;}
                case 12: {newSite.x = 2; newSite.y = 2; break;}
                case 13: {newSite.x = 4; newSite.y = 2; break;}
                case 14: {newSite.x = 6; newSite.y = 2; break;}

                case 15: {newSite.x = 0; newSite.y = 3; break;}
                case 16: {newSite.x = 1; newSite.y = 3; break;}
                case 17: {newSite.x = 2; newSite.y = 3; break;}
                case 18: {newSite.x = 4; newSite.y = 3; break;}
                case 19: {newSite.x = 5; newSite.y = 3; break;}
                case 20: {newSite.x = 6; newSite.y = 3; break;}

                case 21: {newSite.x = 1; newSite.y = 4; break;}
                case 22: {newSite.x = 5; newSite.y = 4; break;}

                case 23: {newSite.x = 0; newSite.y = 5; break;}
                case 24: {newSite.x = 1; newSite.y = 5; break;}
                case 25: {newSite.x = 2; newSite.y = 5; break;}
                case 26: {newSite.x = 4; newSite.y = 5; break;}
                case 27: {newSite.x = 5; newSite.y = 5; break;}
                case 28: {newSite.x = 6; newSite.y = 5; break;}

                case 29: {newSite.x = 0; newSite.y = 6; break;}
                case 30: {newSite.x = 2; newSite.y = 6; break;}
                case 31: {newSite.x = 3; newSite.y = 6; break;}
                case 32: {newSite.x = 4; newSite.y = 6; break;}
                case 33: {newSite.x = 6; newSite.y = 6; break;}

                case 34: {newSite.x = 0; newSite.y = 7; break;}
                case 35: {newSite.x = 2; newSite.y = 7; break;}
                case 36: {newSite.x = 4; newSite.y = 7; break;}
                case 37: {newSite.x = 6; newSite.y = 7; break;}

                case 38: {newSite.x = 0; newSite.y = 8; break;}
                case 39: {newSite.x = 1; newSite.y = 8; break;}
                case 40: {newSite.x = 2; newSite.y = 8; break;}
                case 41: {newSite.x = 4; newSite.y = 8; break;}
                case 42: {newSite.x = 5; newSite.y = 8; break;}
                case 43: {newSite.x = 6; newSite.y = 8; break;}
            }

            newSite.value = data.val.get(k);

            newSite.hOp = data.hOp.get(k);
            newSite.vOp = data.vOp.get(k);
            // Any number other than 1, such as 0 or 2, gives a non-primitive site.
            newSite.primitive = data.bool.get(k) == 1;

            newSite.position = k;

            newSite.grid = this;

            siteList.add(newSite);

            boughtList.add(0);
        }

        this.app = app;

        sizeX = 7;
        sizeY = 9;

        SetSegments();
        Save();

        chrono = new Chronometer(this,app,0);

        this.level = level;

        savedRemainingExp = -1;
        this.pack = pack;
    }

    /**
     * Writes the compact format that the five-argument constructor reads: values, operators and
     * primitive as 1 or 0, in position order, with no coordinates or size.
     */
    public String ReturnJSONdata2(){

        GridData2 data = new GridData2();

        data.val = new ArrayList<>();
        data.hOp = new ArrayList<>();
        data.vOp = new ArrayList<>();
        data.bool = new ArrayList<>();

        for(int i = 0; i < siteList.size(); i++)
        {
            data.val.add(siteList.get(i).value);
            data.hOp.add(siteList.get(i).hOp);
            data.vOp.add(siteList.get(i).vOp);
            if(siteList.get(i).primitive)
                data.bool.add(1);
            else
                data.bool.add(0);

        }

        Gson gson = new Gson();

        return gson.toJson(data);

    }

    /**
     * Writes the full format that the four-argument constructor reads, including each site's x and
     * y and the size pair. ReturnGridToJSON stores this form in saves.
     */
    public String ReturnJSONdata(){

        GridData data = new GridData();

        data.x = new ArrayList<>();
        data.y = new ArrayList<>();
        data.val = new ArrayList<>();
        data.hOp = new ArrayList<>();
        data.vOp = new ArrayList<>();
        data.bool = new ArrayList<>();
        data.size = new ArrayList<>();

        for(int i = 0; i < siteList.size(); i++)
        {
            data.x.add(siteList.get(i).x);
            data.y.add(siteList.get(i).y);
            data.val.add(siteList.get(i).value);
            data.hOp.add(siteList.get(i).hOp);
            data.vOp.add(siteList.get(i).vOp);
            data.bool.add(siteList.get(i).primitive);
        }

        data.size.add(sizeX);
        data.size.add(sizeY);

        Gson gson = new Gson();

        return gson.toJson(data);

    }

    public boolean rateImpressionSent = false;

    public int ExpPoints(){

        return 0;
    }

    /**
     * Applies a value to the cursor site. Only when the site accepts it is a snapshot pushed and
     * the action logged, which keeps memory and actionMemory in step. Example: value 3 on site 7
     * logs 7*12 + 3 = 87. With no cursor, nothing changes.
     */
    public void ValueAction(int value){

        if(cursorSite != null) {
            if (cursorSite.ValueAction(value)) {
                Save();
                actionMemory.add(cursorSite.position * 12 + value);
                valueAction = true;
            }
        }

    }

    /**
     * Collects what a save needs: the current remainingExp, the full-format JSON, elapsed time in
     * whole seconds, and the cursor position, or -1 for no cursor. Seconds are truncated, so
     * 83,950 ms is stored as 83. The assignment stores a reference to the actionMemory list
     * itself.
     */
    public GridToJSON ReturnGridToJSON(){

        GridToJSON j = new GridToJSON();
        j.savedRemainingExp = remainingExp;
        j.jSONdata = ReturnJSONdata();
        j.elapsedTime = (int)chrono.ElapsedTime()/1000;

        if(cursorSite != null)
            j.cursorSitePosition = cursorSite.position;
        else
            j.cursorSitePosition = -1;

        j.actionMemory = actionMemory;

        return j;
    }

    /**
     * Restores a save by rebuilding both the saved grid and the pack's current grid. If they
     * match, the saved action log is replayed on this grid, and then the saved site data,
     * operators, cursor, time and reward are laid on top. Otherwise the save is dropped and this
     * grid takes the pack's sites and operators. In both cases segments are remarked and hints
     * reset; app and pack must already be set.
     */
    public void SetGridToJSON(GridToJSON j){

        this.jSONdata = j.jSONdata;

        savedRemainingExp = j.savedRemainingExp;

        // Both temporary grids run their own constructors, which wire segments and save a
        // snapshot; only their sites and operators are read here.
        Grid savedGrid = new Grid(jSONdata, app, pack, level);

        int p = pack.position;

        // The pack keeps its grids in the compact format, and position % 200 picks the entry, so
        // position 205 reads entry 5.
        Grid packGrid = new Grid(pack.jSONgrids.get(p % 200),app, pack,level,true);

        // IsEqual lets the saved grid have primitive sites that the pack grid lacks, but not the
        // reverse.
        if(IsEqual(savedGrid,packGrid)) {

            // Each replayed action runs through ValueAction, EraseAction or EraseGrid, so it
            // pushes one snapshot and one log entry again.
            SetMemoryAction(j.actionMemory);
            // Replayed entries are no new entries: a grid restored complete was rewarded before
            // the save.
            valueAction = false;

            if (j.cursorSitePosition != -1)
                this.cursorSite = siteList.get(j.cursorSitePosition);
            else
                this.cursorSite = null;

            // Saved seconds are turned back into milliseconds, so sub-second time is lost across a
            // save.
            chrono.elapsedTime = j.elapsedTime*1000;
            remainingExp = j.savedRemainingExp;

            // The saved site fields are copied over the replayed state, so values, operators and
            // primitive flags match the save exactly.
            for (int i = 0; i < siteList.size(); i++) {
                this.siteList.get(i).x = savedGrid.siteList.get(i).x;
                this.siteList.get(i).y = savedGrid.siteList.get(i).y;
                this.siteList.get(i).value = savedGrid.siteList.get(i).value;
                this.siteList.get(i).hOp = savedGrid.siteList.get(i).hOp;
                this.siteList.get(i).vOp = savedGrid.siteList.get(i).vOp;
                this.siteList.get(i).primitive = savedGrid.siteList.get(i).primitive;

            }
            // Operators are also held on segments. Both grids share segment index order because
            // each wires its segments with SetSegments.
            for (int i = 0; i < segmentList.size(); i++) {

                this.segmentList.get(i).operator = savedGrid.segmentList.get(i).operator;

            }
        }
        else{

            // Mismatch: this grid takes the pack grid's sites and operators, and the saved log,
            // cursor, time and reward are not restored.
            for (int i = 0; i < siteList.size(); i++) {
                this.siteList.get(i).x = packGrid.siteList.get(i).x;
                this.siteList.get(i).y = packGrid.siteList.get(i).y;
                this.siteList.get(i).value = packGrid.siteList.get(i).value;
                this.siteList.get(i).hOp = packGrid.siteList.get(i).hOp;
                this.siteList.get(i).vOp = packGrid.siteList.get(i).vOp;
                this.siteList.get(i).primitive = packGrid.siteList.get(i).primitive;

            }
            for (int i = 0; i < segmentList.size(); i++) {

                this.segmentList.get(i).operator = packGrid.segmentList.get(i).operator;

            }
        }

        // MarkSegments ends by calling IsComplete, which sets the complete flag read below.
        MarkSegments();
        EraseHelp();
        // Outside the first tutorial grid, the single remaining empty site gets the lastHelp flag,
        // but only when every filled site is right.
        if(!(app.currentSet.level == 1 && app.currentSet.currentPack.id==1  && app.currentSet.currentPack.position == 0)) {
            int psLast = ReturnLastSitePosition();
            if (psLast != -1)
                this.siteList.get(psLast).lastHelp = true;

            if(complete)
                justComplete = false;
        }

        // Cleared so that AlmostWrongEvent can log again for this grid.
        almostWrong = false;

    }

    /**
     * Compares two grids site by site, then segment by segment, using this grid's list sizes as
     * bounds, so both grids need at least as many sites and segments. The primitive test fails
     * only when b has a primitive site that a lacks.
     */
    public boolean IsEqual(Grid a, Grid b){

        for(int i = 0; i < siteList.size(); i++){
            if(a.siteList.get(i).x != b.siteList.get(i).x) return false;
            if(a.siteList.get(i).y != b.siteList.get(i).y) return false;
            if(a.siteList.get(i).value != b.siteList.get(i).value) return false;
            if(a.siteList.get(i).hOp != b.siteList.get(i).hOp) return false;
            if(a.siteList.get(i).vOp != b.siteList.get(i).vOp) return false;
            if(!a.siteList.get(i).primitive && b.siteList.get(i).primitive) return false;
        }

        for(int i = 0; i < segmentList.size(); i++)
        {
            if(a.segmentList.get(i).operator != b.segmentList.get(i).operator) return false;
        }

        return true;
    }

    /**
     * Produces the full save string, a GridToJSON serialized by Gson; RestoreJSON reads it back.
     */
    public String ReturnSavedJSON(){
        Gson gson = new Gson();
        return gson.toJson(ReturnGridToJSON());
    }

    /**
     * Restoring goes through SetGridToJSON, so app and pack must already be set.
     */
    public void RestoreJSON(String json)
    {
        Gson gson = new Gson();
        GridToJSON j = gson.fromJson(json, GridToJSON.class);
        SetGridToJSON(j);
    }

    /**
     * Recomputes error marks: every flag is cleared first, then each segment marks itself. A site
     * can belong to both a row and a column segment (site 0 is in 0-1-2 and in 0-6-11-15), so
     * clearing inside the marking pass could erase a flag already set for a shared site. Tutorial
     * grids then get their hints, and IsComplete runs last.
     */
    public void MarkSegments(){

        for(int i = 0; i < segmentList.size(); i++)
        {
            segmentList.get(i).wrong = false;
            for(int j = 0; j < segmentList.get(i).siteList.size(); j++)
            {
                segmentList.get(i).siteList.get(j).wrong = false;
            }
        }

        for(int i = 0; i < segmentList.size(); i++)
        {
            segmentList.get(i).MarkSegment();
        }

        // Position 0 of pack id 1 at levels 1, 2 and 3 each selects its own hint routine.
        if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1) {
            TutorialHelpMark();
        }

        if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 2 && app.currentSet.currentPack.id == 1) {
            SecondTutorialHelpMark_v2();
        }

        if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 3 && app.currentSet.currentPack.id == 1) {
            ThirdTutorialHelpMark_v2();
        }

        // The returned value is not used here; what matters is that IsComplete sets complete and
        // may pay the reward.
        IsComplete();
    }

    /**
     * Clears wrong flags without remarking or checking completion.
     */
    public void UnmarkSegments(){

        for(int i = 0; i < segmentList.size(); i++) {
            segmentList.get(i).wrong = false;
            for(int j = 0; j < segmentList.get(i).siteList.size(); j++)
            {
                segmentList.get(i).siteList.get(j).wrong = false;
            }
        }

    }

    /**
     * Drops help from any site whose entered Value() already equals its solution value; other
     * hints stay.
     */
    public void UpdateHelp(){

        for(int i = 0; i < siteList.size(); i++)
        {
            if(siteList.get(i).help)
            {
                if(siteList.get(i).Value() == siteList.get(i).value)
                {
                    siteList.get(i).help = false;
                }
            }
        }

    }



    /**
     * Undo. The top of memory is the current state, so the snapshot below it is restored, then the
     * top snapshot and the last action are popped together. The bottom snapshot is never popped,
     * and undo is disabled on the first tutorial grid.
     */
    public void BackAction(){

        if(!(app.currentSet.level == 1 && app.currentSet.currentPack.id==1  && app.currentSet.currentPack.position == 0)) {
            if (memory.size() > 1) {
                cursorSite = null;
                SetMemory(memory.get(memory.size()-2));
                memory.remove(memory.size()-1);
                actionMemory.remove(actionMemory.size()-1);
            }
            MarkSegments();
        }

    }

    /**
     * Rebuilds each site's strains and orderedStrains from a snapshot as two new lists, filled in
     * snapshot order, so later edits to sites leave the stored snapshot unchanged. setList must
     * have an entry for every site.
     */
    public void SetMemory(List<List<Integer>> setList) {

        for (int i = 0; i < siteList.size(); i++) {
            siteList.get(i).strains = new ArrayList<>();
            siteList.get(i).orderedStrains = new ArrayList<>();

            for (int j = 0; j < setList.get(i).size(); j++) {
                siteList.get(i).strains.add(setList.get(i).get(j));
                siteList.get(i).orderedStrains.add(setList.get(i).get(j));
            }

        }

    }

    /**
     * Pushes a snapshot of every site's orderedStrains, copied into new lists. Only orderedStrains
     * is saved; SetMemory restores strains from the same list.
     */
    public void Save(){

        List<List<Integer>> setList = new ArrayList<List<Integer>>();

        for(int i = 0; i < siteList.size(); i++)
        {
            List<Integer> intList = new ArrayList<Integer>();
            for(int j = 0; j < siteList.get(i).orderedStrains.size(); j++)
            {
                intList.add(siteList.get(i).orderedStrains.get(j));
            }

            setList.add(intList);
        }
        memory.add(setList);

    }

    /**
     * Empties the cursor site. A site whose strains is already empty pushes no snapshot and logs
     * nothing. The action is logged as position*12 + 10, such as 130 for site 10, and marks are
     * refreshed either way.
     */
    public void EraseAction(){

        if(cursorSite != null){
            if(cursorSite.strains.size() > 0) {
                cursorSite.strains = new ArrayList<Integer>();
                cursorSite.orderedStrains = new ArrayList<Integer>();
                Save();
                actionMemory.add(cursorSite.position*12 + 10);
            }
        }

        MarkSegments();

    }

    /**
     * Checks each site's entered Value() against its solution value and stops at the first
     * mismatch. On success it makes every site primitive, drops the cursor and sets complete. The
     * reward and best time are applied only if an entry was made since the last payout.
     */
    public boolean IsComplete(){

        boolean isComplete = true;

        for(int i = 0; i < siteList.size(); i++)
        {
            if(siteList.get(i).Value() != siteList.get(i).value) {
                isComplete = false;

                complete = false;
                return false;
            }
        }
        if(isComplete)
        {
            for(int i = 0; i < siteList.size(); i++) {
                siteList.get(i).primitive = true;
            }
            cursorSite = null;
            complete = true;

            if (valueAction) {
                app.playerData.exp += remainingExp;

                valueAction = false;

                // Set Time attack

                if(!forcedSolution) {
                    // Seconds are truncated, so 83,950 ms gives 83.
                    int time = (int) (chrono.ElapsedTime() / 1000);
                    // bestTimes is indexed by position % 200, the same slot used to pick the pack
                    // grid.
                    int oldTime = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position % 200);

                    // A stored -1 means no time has been recorded, so any time replaces it;
                    // otherwise only a faster time does, so 83 replaces 90 but not 70.
                    if (time < oldTime || oldTime == -1)
                        app.currentSet.currentPack.bestTimes.set(app.currentSet.currentPack.position % 200, time);
                }

            }

            return true;
        }

        return false;

    }

    /**
     * Wires 20 segments by site position for the fixed layout. There are ten three-site rows (last
     * flag false) and ten vertical runs (last flag true): eight of four sites and two of three.
     * Example: sites 0, 6, 11, 15 lie in column 0, rows 0 to 3. The positions only fit this shape
     * if siteList holds 44 sites in layout order.
     */
    public void SetSegments() {

        segmentList.add(new Segment(siteList.get(0),siteList.get(1),siteList.get(2),null,false));
        segmentList.add(new Segment(siteList.get(3),siteList.get(4),siteList.get(5),null,false));
        segmentList.add(new Segment(siteList.get(7),siteList.get(8),siteList.get(9),null,false));

        segmentList.add(new Segment(siteList.get(15),siteList.get(16),siteList.get(17),null,false));
        segmentList.add(new Segment(siteList.get(18),siteList.get(19),siteList.get(20),null,false));

        segmentList.add(new Segment(siteList.get(23),siteList.get(24),siteList.get(25),null,false));
        segmentList.add(new Segment(siteList.get(26),siteList.get(27),siteList.get(28),null,false));
        segmentList.add(new Segment(siteList.get(30),siteList.get(31),siteList.get(32),null,false));

        segmentList.add(new Segment(siteList.get(38),siteList.get(39),siteList.get(40),null,false));
        segmentList.add(new Segment(siteList.get(41),siteList.get(42),siteList.get(43),null,false));

        segmentList.add(new Segment(siteList.get(0),siteList.get(6),siteList.get(11),siteList.get(15),true));
        segmentList.add(new Segment(siteList.get(2),siteList.get(7),siteList.get(12),siteList.get(17),true));
        segmentList.add(new Segment(siteList.get(3),siteList.get(9),siteList.get(13),siteList.get(18),true));
        segmentList.add(new Segment(siteList.get(5),siteList.get(10),siteList.get(14),siteList.get(20),true));

        segmentList.add(new Segment(siteList.get(16),siteList.get(21),siteList.get(24),null,true));
        segmentList.add(new Segment(siteList.get(19),siteList.get(22),siteList.get(27),null,true));

        segmentList.add(new Segment(siteList.get(23),siteList.get(29),siteList.get(34),siteList.get(38),true));
        segmentList.add(new Segment(siteList.get(25),siteList.get(30),siteList.get(35),siteList.get(40),true));
        segmentList.add(new Segment(siteList.get(26),siteList.get(32),siteList.get(36),siteList.get(41),true));
        segmentList.add(new Segment(siteList.get(28),siteList.get(33),siteList.get(37),siteList.get(43),true));

    }

    /**
     * Sets the reward for the current solve from the level and elapsed time: remainingExp =
     * max(floor(maxExp * e^(-t / decay)) + 1, maxExp / 10), with t in seconds. Example at level 2
     * (max 200, decay 350): at 350 s, 200 * e^-1 = 73.6 gives 74; at 1000 s the curve gives 12, so
     * the floor of 20 applies. Unknown levels use the level 1 values.
     */
    public void SetRemainingExp() {

        int min_exp = 50;

        // Adds the positions of the first two packs in each of the first five sets, so app.setList
        // needs at least five sets with two packs each.
        int easySum = app.setList.get(0).packList.get(0).position + app.setList.get(1).packList.get(0).position + app.setList.get(2).packList.get(0).position + app.setList.get(3).packList.get(0).position + app.setList.get(4).packList.get(0).position;
        easySum += app.setList.get(0).packList.get(1).position + app.setList.get(1).packList.get(1).position + app.setList.get(2).packList.get(1).position + app.setList.get(3).packList.get(1).position + app.setList.get(4).packList.get(1).position;

        int decay = 170;

        int index = app.currentSet.currentPack.unlockState;

        switch(level){
            case 1:{
                maxExp = 100;
                decay = 170;

                break;
            }
            case 2:{
                maxExp = 200;
                decay = 350;
                break;
            }
            case 3:{
                maxExp = 300;
                decay = 710;
                break;
            }
            case 4:{
                maxExp = 400;
                decay = 1450;
                break;
            }
            case 5:{
                maxExp = 500;
                decay = 3000;
                break;
            }
            default:{
                maxExp = 100;
                decay = 170;
                break;
            }

        }

        // Exponential decay of the reward with elapsed seconds, floored at a tenth of the maximum
        remainingExp = Math.max((int)(maxExp*Math.exp(-chrono.ElapsedTime()*0.001*Math.pow(decay,-1))) + 1, maxExp/10);

        // While that sum is under 2, the reward never drops below 50; at level 1, for example, the
        // floor rises from 10 to 50.
        if(easySum < 2)
            remainingExp = Math.max(remainingExp, min_exp);

    }

    /**
     * Applies boughtList to sites by index; boughtList has one entry per site from the JSON
     * constructors.
     */
    public void SetBoughtPrimitives(){

        for(int i = 0; i < boughtList.size(); i++)
        {
            if(boughtList.get(i) == 1)
                siteList.get(i).primitive = true;
        }

    }

    /**
     * Clears all 44 sites and logs the bare code 11, which decodes as site 0 with code 11. The
     * single snapshot makes the whole wipe one undo step.
     */
    public void EraseGrid(){

        for(int i = 0; i < 44; i++)
        {
            siteList.get(i).EraseSite();
        }

        Save();

        actionMemory.add(11);

        MarkSegments();

    }

    /**
     * Rolls back to the bottom snapshot by restoring each lower entry and popping, so memory ends
     * with only the construction snapshot, and the log is emptied. Marks are not refreshed here.
     */
    public void ResetGrid(){

        cursorSite = null;

        while(memory.size() > 1) {
            SetMemory(memory.get(memory.size()-2));
            memory.remove(memory.size()-1);
        }

        actionMemory = new ArrayList<>();

    }

    /**
     * Replays encoded actions, where a / 12 is the site and a % 12 is the code. Example: 87 gives
     * site 7 with value 3, 130 gives site 10 with an erase, and 11 gives site 0 with a grid erase.
     * The cursor moves to the decoded site first, so ValueAction and EraseAction act there. The
     * parameter hides the memory field inside this method.
     */
    public void SetMemoryAction(List<Integer> memory){

        for(int i = 0; i < memory.size(); i++){

            int a = memory.get(i);
            int p = a/12;
            int r = a%12;

            cursorSite = siteList.get(p);
            if(r < 10)
                ValueAction(r);
            if(r == 10)
                EraseAction();
            if(r == 11)
                EraseGrid();
        }

    }

    /**
     * True when any site shows a help or lastHelp hint.
     */
    public boolean HelpSpotted(){

        boolean helpSpotted = false;

        for(int i = 0; i < siteList.size(); i++){
            if(siteList.get(i).help || siteList.get(i).lastHelp)
            {
                helpSpotted = true;
                break;
            }
        }

        return helpSpotted;
    }

    /**
     * Clears help and the per-site almostWrong flag; lastHelp and the grid's almostWrong stay as
     * they are.
     */
    public void EraseHelp(){

        for(int i = 0; i < siteList.size(); i++)
        {
            siteList.get(i).help = false;
            siteList.get(i).almostWrong = false;
        }

    }

    public void EraseLastHelp(){

        lastHelp = false;

        for(int i = 0; i < siteList.size(); i++)
        {
            siteList.get(i).lastHelp = false;
        }

    }

    /**
     * Hints site 7 only while it is empty, meaning Value() returns -1.
     */
    public void ThirdTutorialHelpMark() {

        if(siteList.get(7).Value() == -1){
            EraseHelp();
            siteList.get(7).help = true;
        }
        else{
            EraseHelp();
        }

    }

    /**
     * Staged hints for the third tutorial grid. Each stage's sites must be right before the next
     * stage is checked, and the first stage that fails is hinted. The stages are 7, then 15 and
     * 17, then 24, then 32 and 41, then 26 and 43, then 27 and 28. A wrong site 24, or 26 and 43
     * not both right, leaves no hint at all.
     */
    public void ThirdTutorialHelpMark_v2() {

        if(siteList.get(7).Value() == siteList.get(7).value) {
            EraseHelp();
            if ((siteList.get(15).Value() == siteList.get(15).value && siteList.get(17).Value() == siteList.get(17).value)) {
                EraseHelp();
                if (siteList.get(24).Value() == siteList.get(24).value) {
                    EraseHelp();
                    if ((siteList.get(41).Value() == siteList.get(41).value && siteList.get(32).Value() == siteList.get(32).value)) {
                        EraseHelp();
                        if ((siteList.get(26).Value() == siteList.get(26).value && siteList.get(43).Value() == siteList.get(43).value)) {
                            EraseHelp();
                            if (siteList.get(27).Value() == siteList.get(27).value && siteList.get(28).Value() == siteList.get(28).value)
                                EraseHelp();
                            else {
                                EraseHelp();
                                siteList.get(27).help = true;
                                siteList.get(28).help = true;
                            }
                        }
                    } else {
                        EraseHelp();
                        siteList.get(32).help = true;
                        siteList.get(41).help = true;
                    }

                }

            }
            else {
                EraseHelp();
                siteList.get(15).help = true;
                siteList.get(17).help = true;
            }
        }
        else {
            EraseHelp();
            siteList.get(7).help = true;
        }
    }

    /**
     * Second tutorial grid: until sites 0 and 15 are right, column 0 (0, 6, 11, 15) is hinted.
     * After that, site 3 is hinted once 9 is right and 3 is empty, and site 38 once 23 is right
     * and 38 is empty; both hints can show at once.
     */
    public void SecondTutorialHelpMark_v2() {

        if (siteList.get(0).Value() == siteList.get(0).value && siteList.get(15).Value() == siteList.get(15).value) {
            EraseHelp();
            if (siteList.get(9).Value() == siteList.get(9).value && siteList.get(3).Value() == -1) {
                siteList.get(3).help = true;
            }
            if (siteList.get(23).Value() == siteList.get(23).value && siteList.get(38).Value() == -1) {
                siteList.get(38).help = true;
            }
        } else {
            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(6).help = true;
            siteList.get(11).help = true;
            siteList.get(15).help = true;
        }
    }

    /**
     * Once sites 0 and 15 are right, site 7 is hinted if 2 is right and 7 is empty; otherwise site
     * 40 is hinted if 25 is right and 40 is empty.
     */
    public void SecondTutorialHelpMark() {

        if(siteList.get(0).Value() == siteList.get(0).value && siteList.get(15).Value() == siteList.get(15).value){
            EraseHelp();
            if(siteList.get(2).Value() == siteList.get(2).value && siteList.get(7).Value() == -1){
                EraseHelp();
                siteList.get(7).help = true;
            }
            else if(siteList.get(2).Value() == siteList.get(2).value && siteList.get(7).Value() == -1){
                EraseHelp();
                siteList.get(7).help = true;
            }
            else if(siteList.get(25).Value() == siteList.get(25).value && siteList.get(40).Value() == -1) {
                EraseHelp();
                siteList.get(40).help = true;
            }

        }
        else{
            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(6).help = true;
            siteList.get(11).help = true;
            siteList.get(15).help = true;
        }

    }


    /**
     * Hint ladder for the first tutorial grid. Each correct stage logs its step with TutorialEvent
     * and opens the next check, and the first unmet stage has its segment's sites hinted. Example:
     * sites 2 and 7 right but 9 wrong logs steps 0, 1 and 2 and hints sites 7, 8 and 9. Once site
     * 42 is right, step 18 is logged and no hint remains.
     */
    public void TutorialHelpMark(){

        TutorialEvent(0);

        if(siteList.get(2).Value() == siteList.get(2).value){
            TutorialEvent(1);
            if(siteList.get(7).Value() == siteList.get(7).value){
                TutorialEvent(2);
                if(siteList.get(9).Value() == siteList.get(9).value){
                    TutorialEvent(3);
                    if(siteList.get(3).Value() == siteList.get(3).value){
                        TutorialEvent(4);
                        if(siteList.get(5).Value() == siteList.get(5).value){
                            TutorialEvent(5);
                            if(siteList.get(14).Value() == siteList.get(14).value && siteList.get(20).Value() == siteList.get(20).value){
                                TutorialEvent(6);
                                if(siteList.get(19).Value() == siteList.get(19).value){
                                    TutorialEvent(7);
                                    if(siteList.get(27).Value() == siteList.get(27).value){
                                        TutorialEvent(8);
                                        if(siteList.get(24).Value() == siteList.get(24).value){
                                            TutorialEvent(9);
                                            if(siteList.get(23).Value() == siteList.get(23).value){
                                                TutorialEvent(10);
                                                if(siteList.get(34).Value() == siteList.get(34).value && siteList.get(38).Value() == siteList.get(38).value){
                                                    TutorialEvent(11);
                                                    if(siteList.get(40).Value() == siteList.get(40).value){
                                                        TutorialEvent(12);
                                                        if(siteList.get(30).Value() == siteList.get(30).value){
                                                            TutorialEvent(13);
                                                            if(siteList.get(32).Value() == siteList.get(32).value){
                                                                TutorialEvent(14);
                                                                if(siteList.get(26).Value() == siteList.get(26).value && siteList.get(41).Value() == siteList.get(41).value){
                                                                    TutorialEvent(15);
                                                                        if(siteList.get(28).Value() == siteList.get(28).value){
                                                                            TutorialEvent(16);
                                                                            if(siteList.get(33).Value() == siteList.get(33).value && siteList.get(43).Value() == siteList.get(43).value){
                                                                                TutorialEvent(17);
                                                                                if(siteList.get(42).Value() == siteList.get(42).value){
                                                                                    TutorialEvent(18);
                                                                                    EraseHelp();
                                                                                }
                                                                                else{
                                                                                    EraseHelp();
                                                                                    siteList.get(41).help = true;
                                                                                    siteList.get(42).help = true;
                                                                                    siteList.get(43).help = true;
                                                                                }
                                                                            }
                                                                            else{
                                                                                EraseHelp();
                                                                                siteList.get(28).help = true;
                                                                                siteList.get(33).help = true;
                                                                                siteList.get(37).help = true;
                                                                                siteList.get(43).help = true;

                                                                                // When site 43 holds 1 while column 28-33-37-43 is
                                                                                // still wrong, the row 41-43 is flagged almost
                                                                                // wrong, the event is logged at most once, and only
                                                                                // site 33 stays hinted.
                                                                                if(siteList.get(43).Value() == 1) {

                                                                                    // And mark your mistake
                                                                                    AlmostWrongEvent();
                                                                                    EraseHelp();

                                                                                    siteList.get(43).almostWrong = true;
                                                                                    siteList.get(42).almostWrong = true;
                                                                                    siteList.get(41).almostWrong = true;
                                                                                    almostWrong = true;
                                                                                    siteList.get(33).help = true;
                                                                                }

                                                                            }

                                                                        }
                                                                        else{
                                                                            EraseHelp();
                                                                            siteList.get(26).help = true;
                                                                            siteList.get(27).help = true;
                                                                            siteList.get(28).help = true;
                                                                        }
                                                                }
                                                                else{
                                                                    EraseHelp();
                                                                    siteList.get(26).help = true;
                                                                    siteList.get(32).help = true;
                                                                    siteList.get(36).help = true;
                                                                    siteList.get(41).help = true;
                                                                }

                                                            }
                                                            else{
                                                                EraseHelp();
                                                                siteList.get(30).help = true;
                                                                siteList.get(31).help = true;
                                                                siteList.get(32).help = true;
                                                            }

                                                        }
                                                        else{
                                                            EraseHelp();
                                                            siteList.get(25).help = true;
                                                            siteList.get(30).help = true;
                                                            siteList.get(35).help = true;
                                                            siteList.get(40).help = true;
                                                        }

                                                    }
                                                    else{
                                                        EraseHelp();
                                                        siteList.get(38).help = true;
                                                        siteList.get(39).help = true;
                                                        siteList.get(40).help = true;
                                                    }

                                                }
                                                else{
                                                    EraseHelp();
                                                    siteList.get(23).help = true;
                                                    siteList.get(29).help = true;
                                                    siteList.get(34).help = true;
                                                    siteList.get(38).help = true;
                                                }

                                            }
                                            else{
                                                EraseHelp();
                                                siteList.get(23).help = true;
                                                siteList.get(24).help = true;
                                                siteList.get(25).help = true;
                                            }

                                        }
                                        else{
                                            EraseHelp();
                                            siteList.get(16).help = true;
                                            siteList.get(21).help = true;
                                            siteList.get(24).help = true;
                                        }

                                    }
                                    else{
                                        EraseHelp();
                                        siteList.get(19).help = true;
                                        siteList.get(22).help = true;
                                        siteList.get(27).help = true;
                                    }

                                }
                                else{
                                    EraseHelp();
                                    siteList.get(18).help = true;
                                    siteList.get(19).help = true;
                                    siteList.get(20).help = true;
                                }

                            }
                            else{

                                EraseHelp();
                                siteList.get(5).help = true;
                                siteList.get(10).help = true;
                                siteList.get(14).help = true;
                                siteList.get(20).help = true;
                            }

                        }
                        else{
                            EraseHelp();
                            siteList.get(3).help = true;
                            siteList.get(4).help = true;
                            siteList.get(5).help = true;
                        }

                    }
                    else{

                        EraseHelp();
                        siteList.get(3).help = true;
                        siteList.get(9).help = true;
                        siteList.get(13).help = true;
                        siteList.get(18).help = true;

                    }

                }
                else{

                    EraseHelp();
                    siteList.get(7).help = true;
                    siteList.get(8).help = true;
                    siteList.get(9).help = true;

                }

            }
            else{
                EraseHelp();
                siteList.get(2).help = true;
                siteList.get(7).help = true;
                siteList.get(12).help = true;
                siteList.get(17).help = true;
            }


        }
        else{

            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(1).help = true;
            siteList.get(2).help = true;

        }

    }

    // Returns the position of the only empty site when every filled site is correct, otherwise -1
    public int ReturnLastSitePosition(){

        int numberEmpties = 0;
        int position = -1;

        // A second empty site or any wrong site returns -1 at once. A grid with no empty site also
        // returns -1, because position is never moved off its start value.
        for(int i = 0; i < siteList.size(); i++){

            if(siteList.get(i).Value() == -1 || siteList.get(i).Value() == siteList.get(i).value) {
                if (siteList.get(i).Value() == -1) {
                    if (numberEmpties < 1) {
                        numberEmpties++;
                        position = i;
                    } else return -1;
                }
            }
            else return -1;

        }

        return position;
    }

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Logs a tutorial step to Firebase Analytics once, in rising order; steps at or below
     * tuto_step are ignored. Names are zero-padded to two digits, so step 3 gives step_03 and step
     * 12 gives step_12. If the main activity is not ready, tuto_step is left unchanged so a later
     * call can log the step.
     */
    public void TutorialEvent(int step){

        if(tuto_step < step) {
            if(app.mainActivity.ready) {
                tuto_step = step;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                Bundle bundle = new Bundle();
                bundle.putInt("value", 1);
                if (step < 10) {
                    mFirebaseAnalytics.logEvent("step_0" + Integer.toString(step), bundle);
                } else {
                    mFirebaseAnalytics.logEvent("step_" + Integer.toString(step), bundle);
                }
            }
        }

    }

    /**
     * Logs almostWrong at most once while the flag is clear. Like TutorialEvent, it waits for a
     * ready main activity and leaves the flag clear when the activity is not ready.
     */
    public void AlmostWrongEvent(){

        if(!almostWrong) {
            // Check if main activity is loaded
            if(app.mainActivity.ready) {
                almostWrong = true;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                Bundle bundle = new Bundle();
                bundle.putInt("value", 1);
                mFirebaseAnalytics.logEvent("almostWrong", bundle);
            }
        }

    }


}
