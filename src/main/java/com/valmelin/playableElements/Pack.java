package com.valmelin.playableElements;

import com.valmelin.App;
import com.valmelin.tools.GridData2;
import com.valmelin.tools.PackToJSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One level file: its grids, played in order from position 0, and the player's progress in them.
 */
public class Pack {

    private final App app;
    public List<String> jSONgrids = new ArrayList<>();
    public Grid currentGrid;
    public int position = 0;
    public int id;
    public int level;
    public String month;
    public boolean locked = true;
    public int unlockState = 0;
    public List<Integer> consumedExpPoints = new ArrayList<>();
    public List<Integer> bestTimes = new ArrayList<>();
    public boolean displaySolution = false;
    public boolean displayRatePanel = false;
    public boolean displayJoinCommunityPanel = false;
    public boolean displayTimesTablesPanel = false;
    public boolean newLevel = false;

    /**
     * data holds one grid a line, four fields of 44 digits parted by a space: val hOp vOp bool,
     * the k-th digit for site k. Each grid is kept in the compact JSON form of GridData2.
     */
    public Pack(String data, int level, int id, String month, App app) {
        this.app = app;
        this.level = level;
        this.id = id;
        this.month = month;

        Gson gson = new Gson();
        for (String line : data.trim().split("\n")) {
            String[] fields = line.trim().split(" ");
            GridData2 grid = new GridData2();
            grid.val = ReturnDigits(fields[0]);
            grid.hOp = ReturnDigits(fields[1]);
            grid.vOp = ReturnDigits(fields[2]);
            grid.bool = ReturnDigits(fields[3]);
            jSONgrids.add(gson.toJson(grid));
        }

        for (int i = 0; i < 30; i++) {
            consumedExpPoints.add(0);
        }
        // -1 means no best time yet.
        for (int i = 0; i < 200; i++) {
            bestTimes.add(-1);
        }

        currentGrid = new Grid(jSONgrids.get(position % 200), app, this, level, true);
    }

    private static List<Integer> ReturnDigits(String field) {
        List<Integer> digits = new ArrayList<>();
        for (int k = 0; k < field.length(); k++) {
            digits.add(field.charAt(k) - '0');
        }
        return digits;
    }

    /**
     * Moves to the next position; after the 200th grid the pack plays its grids again.
     */
    public void NewGrid() {
        position++;
        currentGrid = new Grid(jSONgrids.get(position % 200), app, this, level, true);
    }

    public String ReturnSavedJSON() {
        PackToJSON pack = new PackToJSON();
        pack.jSONcurrentGrid = currentGrid.ReturnSavedJSON();
        pack.unlockState = unlockState;
        pack.consumedExpPoints = consumedExpPoints;
        pack.locked = locked;
        pack.month = month;
        pack.position = position;
        pack.bestTimes = bestTimes;
        Gson gson = new Gson();
        return gson.toJson(pack);
    }

    /**
     * The position comes back first: the grid's own restore compares the saved grid with the
     * pack's grid at that position before it replays the player's actions.
     */
    public void RestoreJSON(String string) {
        Gson gson = new Gson();
        PackToJSON pack = gson.fromJson(string, PackToJSON.class);
        unlockState = pack.unlockState;
        consumedExpPoints = pack.consumedExpPoints;
        locked = pack.locked;
        month = pack.month;
        position = pack.position;
        bestTimes = pack.bestTimes;
        currentGrid = new Grid(jSONgrids.get(position % 200), app, this, level, true);
        currentGrid.RestoreJSON(pack.jSONcurrentGrid);
    }
}
