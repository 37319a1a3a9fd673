/*
 * Holds the game state shared by the activity, the drawers and the helper threads: the level sets,
 * the current set, the player data and the pause flag. Touches and button actions are passed on to
 * the current set. Saving builds an AppToJSON snapshot of every set plus the player data and turns
 * it into text with Gson. Restoring parses that text and either rebuilds every set and the current
 * level, or only the player data and month.
 */
package com.valmelin;

import android.os.Bundle;

import com.valmelin.tools.AppToJSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class App {
    public PlayerData playerData;

    public Pulse pulse;
    public Drawer drawer;
    public Drawer gridDrawer;
    public Drawer animationDrawer;
    public Drawer chronoDrawer;

    public List<Set> setList = new ArrayList<>();
    public Set currentSet;
    public int month = 1;
    public int lastMonth = 1;
    public boolean pause = false;

    public boolean rated = false;

    public MainActivity mainActivity;
    public FirebaseAnalytics mFirebaseAnalytics;

    public App(Bundle savedInstanceState)
    {

    }
    public App(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public synchronized void OnTouch(float FingerX, float FingerY)
    {
        currentSet.OnTouch(FingerX, FingerY);
        // After the set handles the touch, a LastHelper timer is started when the grid reports a
        // last site (not -1), unless this is the very first grid (level 1, pack 1, position 0) or
        // the hint is already shown. Otherwise the pending timer is detached, which makes its
        // identity check fail, and the hint is erased.
        if ((currentSet.currentPack.currentGrid.ReturnLastSitePosition() != -1) && ((currentSet.level != 1) || (currentSet.currentPack.id != 1) || (currentSet.currentPack.position!= 0))) {
            if (!currentSet.currentPack.currentGrid.lastHelp) {
                currentSet.currentPack.currentGrid.lastHelper = new LastHelper(this, currentSet.currentPack.currentGrid);
            }
        }
        else {
            currentSet.currentPack.currentGrid.lastHelper = null;
            currentSet.currentPack.currentGrid.EraseLastHelp();
        }
    }

    public synchronized void OnUntouch(float FingerX, float FingerY)
    {
        currentSet.OnUntouch(FingerX, FingerY);
    }

    public void Set_SetList(){
    }

    public void SetAppToJSON(AppToJSON appToJSON)
    {
        lastMonth = appToJSON.month;
        // Saved sets are matched to setList by index, so setList must already hold at least as
        // many sets as were saved.
        for (int i = 0; i < appToJSON.jSONsets.size(); i++)
        {
            currentSet = setList.get(i);
            setList.get(i).RestoreJSON(appToJSON.jSONsets.get(i));
        }
        playerData.RestoreJSON(appToJSON.playerJSONdata);
        // Level is 1-based, so level 1 selects setList.get(0).
        currentSet = setList.get(appToJSON.level - 1);
    }

    public void ResetAppToJSON(AppToJSON appToJSON)
    {
        lastMonth = appToJSON.month;
        playerData.RestoreJSON(appToJSON.playerJSONdata);
    }

    public AppToJSON ReturnAppToJSON()
    {
        AppToJSON appToJSON = new AppToJSON();
        appToJSON.jSONsets = new ArrayList<>();
        for (int i = 0; i < setList.size(); i++)
        {

            appToJSON.jSONsets.add(setList.get(i).ReturnSavedJSON());
        }

        appToJSON.playerJSONdata = playerData.ReturnSavedJSON();
        appToJSON.level = currentSet.level;
            // month is saved here, but both restore paths write the saved value into lastMonth
            // rather than month.
            appToJSON.month = month;
        return appToJSON;
    }

    public void RestoreJSON(String appToJSON)
    {
        Gson gson = new Gson();
        AppToJSON a = gson.fromJson(appToJSON, AppToJSON.class);
        SetAppToJSON(a);
    }

    /**
     * Unlike RestoreJSON, this takes only the month and the player data from the text and leaves
     * every set as it is.
     */
    public void RestorePlayerDataResetJSON(String appToJSON)
    {
        Gson gson = new Gson();
        AppToJSON a = gson.fromJson(appToJSON, AppToJSON.class);
        ResetAppToJSON(a);
    }

    public String ReturnSavedJSON()
    {
        AppToJSON a = ReturnAppToJSON();
        Gson gson = new Gson();
        return gson.toJson(a);
    }

    public void ButtonClickAction(int numberOfSet)
    {
        currentSet.ButtonClickAction(numberOfSet);
    }

    public void ButtonUnclickAction(int numberOfSet)
    {
            currentSet.ButtonUnclickAction(numberOfSet);
    }
}
