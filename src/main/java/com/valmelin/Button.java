/*
 * A rectangular on-screen control whose integer id decides what a press does. OnClick hit-tests a
 * point against the rectangle and then dispatches by id ranges and a switch: figure values, level
 * stars, pack slots, help, erase and back, panels, purchases and external pages. OnUnclick handles
 * the release, mainly finishing a grid through id 23. Most actions reach through
 * app.currentSet.currentPack and its current grid, and they look up sibling buttons in the pad's
 * buttonsSet by fixed indices such as 21, 32 and 40 to 44.
 */
package com.valmelin;

import android.graphics.Color;
import android.os.Bundle;

import com.valmelin.playableElements.Pad;
import com.valmelin.tools.LongTouchManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Button {
    public int id;
    public Pad pad;
    public MainActivity mainActivity;
    public App app;
    public Set currentSet;
    public Button()
    {
    }

    /**
     * This form sets the four colors but leaves mainActivity and currentSet null; the
     * five-argument form below sets those two and leaves the colors at 0.
     */
    public Button(int id, App app, Pad pad)
    {
        this.id = id;
        state = 0;
        clicked = false;
        sensitive = false;
        visible = true;
        value = 0;
        data = "October";
        weight = 1;
        level = 1;
        backgroundColor = Color.WHITE;
        backgroundClickedColor = Color.parseColor("#49f7ff");
        figureColor = Color.BLACK;
        figureClickedColor = Color.WHITE;
        this.app = app;
        this.pad = pad;
    }

    public Button(int id, App app, Set set, Pad pad, MainActivity mainActivity)
    {
        this.id = id;
        state = 0;
        clicked = false;
        sensitive = false;
        visible = true;
        value = 0;
        data = "October";
        weight = 1;
        level = 1;
        this.app = app;
        this.pad = pad;
        this.mainActivity = mainActivity;
        currentSet = set;
    }

    public int backgroundColor, backgroundClickedColor, figureColor, figureClickedColor;
    public int level;
    public int value;
    public int state = 0;
    public int floor;
    public boolean clicked = false;
    public boolean sensitive = false;
    public boolean visible = true;
    /**
     * Replaced with a new instance on each erase, back or rating press.
     */
    public LongTouchManager longTouchManager = null;
    public float weight = 1;

    /**
     * Top-left corner and size that IsSpotted and cX/cY read; PlaceButtonInBounds writes them.
     */
    public int tlcX;
    public int tlcY;
    public int w;
    public int h;
    public int touchW;
    public int touchH;

    /**
     * Static, so one value is shared by every Button.
     */
    public static int figureClickedClr = Color.BLACK;
    public static int figureClr = Color.BLACK;

    public String data = "October";

    public FirebaseAnalytics mFirebaseAnalytics;


    public int cX()
    {
        // Integer division, so a width of 5 puts the center 2 pixels from the left edge.
        return (tlcX + w / 2);
    }
    public int cY()
    {
        return (tlcY + h / 2);
    }

    public boolean IsSpotted(float x, float y)
    {
        // All four edges are excluded: with tlcX 10 and w 20, only x strictly between 10 and 30
        // hits.
        boolean a, b;
        if (tlcX < x && tlcX + w > x)
        {
            a = true;
        }
        else
        {
            a = false;
        }
        if (tlcY < y && tlcY + h > y)
        {
            b = true;
        }
        else
        {
            b = false;
        }
        return a && b;
    }

    public void PlaceButtonInBounds(float tlcX, float tlcY, float brcX, float brcY, int nbrButton, int i)
    {
        // Splits the box into nbrButton equal steps and puts button i at step i on both axes,
        // measured from 0 rather than from the box corner; width is one step and height is the
        // whole box. Example: a 300 by 60 box, 3 buttons, i = 2 gives tlcX 200, tlcY 40, w 100, h
        // 60.
        float dX = (brcX - tlcX) / nbrButton;
        float dY = (brcY - tlcY) / nbrButton;
        this.tlcX = (int)(dX * i);
        this.tlcY = (int)(dY * i);
        this.w = (int)(dX);
        this.h = (int)(brcY - tlcY);
    }

    public boolean OnClick(float x, float y)
    {
        boolean touched = false;
        if (visible)
        {
            if (this.IsSpotted(x, y))
            {
                // This unbraced if governs the whole if/else chain below: while the times-tables
                // panel is shown, ids 0, 5 and 7 start a purchase or open a page and return, id 45
                // falls through to normal handling, and any other id only closes the panel and
                // returns.
                if (app.currentSet.currentPack.displayTimesTablesPanel)
                if (id ==0)
                {
                    app.mainActivity.PurchaseItem("10_figures_help_2");
                    return true;
                }
                else if (id == 5)
                {
                    app.mainActivity.FacebookPage();
                    return true;
                }
                else if (id == 7)
                {
                    app.mainActivity.TwitterPage();
                    return true;
                }
                else if (id == 45)
                {

                }
                else
                {
                    app.currentSet.currentPack.displayTimesTablesPanel = false;
                    return true;
                }

                // Ids 0 to 9 are figure keys, 10 to 14 level stars and 15 to 20 pack slots; 40 to
                // 44 are rating stars, handled after the switch.
                if (id < 10)
                    FigureButtonOnClick();
                if (id > 9 && id < 15)
                    StarButtonOnClick();
                if (id > 14 && id < 21)
                    PackButtonOnClick();
                switch(id)
                {
                    case 21:
                        HoledStarButtonOnClick();
                        break;
                    case 22 :
                        TopStarButtonOnClick();
                        break;
                    case 23:
                        // The press only flags play and clears the drawer's animated flag, which
                        // ends a running Animation loop; the grid is finished on release in
                        // OnUnclick.
                        currentSet.currentPack.currentGrid.playClicked = true;
                        app.drawer.animated = false;
                        app.currentSet.currentPack.displayRatePanel = false;
                        break;
                    case 27: {
                        pad.DisplayHelpSetButtons(true);
                        // Showing the help buttons also drops the grid's cursor site.
                        currentSet.currentPack.currentGrid.cursorSite = null;
                        break;
                    }
                    case 25:
                        pad.DisplayHelpSetButtons(false);
                        break;
                    case 28:
                        currentSet.currentPack.currentGrid.EraseAction();
                        // Erase and back act once right away, then start a LongTouchManager that
                        // holds this button.
                        longTouchManager = new LongTouchManager(this);
                        longTouchManager.start();
                        break;
                    case 29:
                        currentSet.currentPack.currentGrid.BackAction();
                        longTouchManager = new LongTouchManager(this);
                        longTouchManager.start();
                        break;
                    case 30:
                        pad.DisplayPacksSet(true);
                        break;
                    case 31:
                        mainActivity.FacebookToolbarAction();
                        break;
                    case 36:
                        pad.DisplayMainSet();
                        break;
                    case 45:
                        // Cases 45 and 34 do not toggle on the first grid (pack position 0, level
                        // 1, id 1).
                        if (!((app.currentSet.currentPack.position == 0) && (app.currentSet.currentPack.level == 1) && (app.currentSet.currentPack.id == 1)))
                            app.currentSet.currentPack.displayTimesTablesPanel = !app.currentSet.currentPack.displayTimesTablesPanel;
                        break;
                    case 37:
                        app.mainActivity.PurchaseItem("no_ads_2");
                        break;
                    case 38:
                        app.mainActivity.PurchaseItem("no_ads_2");
                        break;
                    case 46:
                        app.currentSet.currentPack.displayRatePanel = false;
                        app.currentSet.currentPack.displayJoinCommunityPanel = false;
                        break;
                    case 48:
                        app.mainActivity.FacebookPage();
                        break;
                    case 47:
                        app.mainActivity.TwitterPage();
                        break;
                    case 34:
                        if (!((app.currentSet.currentPack.level == 1) && (app.currentSet.currentPack.id == 1) && (app.currentSet.currentPack.position == 0)))
                            app.playerData.visibleChrono = !app.playerData.visibleChrono;
                        break;
                }
                if (id > 39 && id < 45)
                    RateStarsButtonOnClick();
                // Every hit flips clicked, so the id 23 release branch runs only when this press
                // left it true.
                this.clicked = !this.clicked;
                touched = true;
            }
        }
        return touched;
    }
    public boolean OnUnclick(float x, float y)
    {
        boolean touched = false;
        if (visible)
        {
            // Id 23 finishes the grid on release wherever the finger is lifted, as long as the
            // press left clicked true.
            if (id == 23) {
                if (clicked)
                {
                    //La partie est finie.
                    int expSlotsSize;
                    // Experience slots per pack are 30 when unlockState is 2 and 20 otherwise;
                    // position 47 with 20 slots updates slot 7.
                    if ((app.currentSet.currentPack.unlockState == 0) || (app.currentSet.currentPack.unlockState == 1))
                    {
                        expSlotsSize = 20;
                    }
                    else if (app.currentSet.currentPack.unlockState == 2)
                    {
                        expSlotsSize = 30;
                    }
                    else
                    {
                        expSlotsSize = 20;
                    }

                    // Adds the grid's remaining experience to that slot's total; this must come
                    // before NewGrid replaces currentGrid.
                    currentSet.currentPack.consumedExpPoints.set(currentSet.currentPack.position % expSlotsSize, (currentSet.currentPack.currentGrid.remainingExp + currentSet.currentPack.consumedExpPoints.get(currentSet.currentPack.position % expSlotsSize)));
                    currentSet.currentPack.NewGrid();
                    this.clicked = false;
                    currentSet.currentPack.currentGrid.playClicked = false;
                    app.playerData.newLevel = false;
                    currentSet.pad.DisplayMainSet();
                    return true;
                }
            }
            // For other ids, a release inside the button after a press may spend help: id 24 needs
            // figure help left and no solution shown, and id 26 needs solution help left. touched
            // is never set here, so only the id 23 path returns true.
            if (this.IsSpotted(x, y) && this.clicked) {
                    if ((id == 24) && (!app.currentSet.currentPack.displaySolution) && (app.playerData.figureHelp > 0))
                        mainActivity.SetFigureHelp();
                    if ((id == 26) && (app.playerData.solutionHelp > 0))
                        mainActivity.SetSolutionHelp();
                }
            }
        return touched;
    }

    public void FigureButtonOnClick()
    {
        // The button id, 0 to 9, is passed to the grid as the value.
        app.currentSet.currentPack.currentGrid.ValueAction(id);
    }

    public void StarButtonOnClick1()
    {
        // Star ids 10 to 14 map to levels 1 to 5; id 12 selects setList.get(2).
        int level = id - 10 + 1;
        app.currentSet = app.setList.get(level - 1);
        app.currentSet.pad.DisplayPacksSet(false);
    }
    public void TopStarButtonOnClick()
    {
        // Moves to the next level, wrapping 5 to 1: pack level 3 selects setList.get(3). idPad is
        // read before currentSet changes, so the screen chosen below depends on the pad that was
        // showing.
        int numberOfLevel = (app.currentSet.currentPack.level % 5) + 1;
        int idPad = app.currentSet.pad.id;
        app.currentSet = app.setList.get(numberOfLevel - 1);

        //FOR ANALYTICS PURPOSE ONLY
        if (app.playerData.regularRain)
        {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putInt("value", 1);
            mFirebaseAnalytics.logEvent("change_level", bundle);
        }
        app.playerData.regularRain = false;

        // From pads 1 or 4, a complete grid shows the play screen and an incomplete one the main
        // set; any other pad shows the packs set.
        if ((idPad == 1) || (idPad == 4))
        {
            if (app.currentSet.currentPack.currentGrid.complete)
                app.currentSet.pad.DisplayPlay();
            else
                app.currentSet.pad.DisplayMainSet();
        }
        else
            app.currentSet.pad.DisplayPacksSet(false);



    }

    public void HoledStarButtonOnClick() {

        // The index is 2 - id: a pack id of 1 selects packList index 1 and an id of 2 selects
        // index 0. This local id hides the button's own id field.
        int id = app.currentSet.currentPack.id;
        app.currentSet.currentPack = app.currentSet.packList.get(2 - id);
        if (app.currentSet.currentPack.currentGrid.complete)
            pad.DisplayPlay();
        else
            pad.DisplayMainSet();
    }
    public void StarButtonOnClick()
    {
        // Button 32 is marked before and after the set may change, so it is set on both the old
        // and the new current set's pad.
        app.currentSet.pad.buttonsSet.get(32).clicked = true;
        int numberOfLevel = id - 10 + 1;
        int idPad = app.currentSet.pad.id;

        //FOR ANALYTICS PURPOSE ONLY
        if ((id - 10 + 1) != level) {
            if (app.playerData.regularRain ) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                Bundle bundle = new Bundle();
                bundle.putInt("value", 1);
                mFirebaseAnalytics.logEvent("change_level", bundle);
            }
            app.playerData.regularRain = false;
        }
        // Pressing the star of that level while button 21 is visible swaps packs as
        // HoledStarButtonOnClick does; otherwise set id - 10 is selected, so id 11 selects
        // setList.get(1).
        if (((id - 10 + 1) == level) && (app.currentSet.pad.buttonsSet.get(21).visible)) {
            int id1 = app.currentSet.currentPack.id;
            app.currentSet.currentPack = app.currentSet.packList.get(2 - id1);

        }
        else
            app.currentSet = app.setList.get(numberOfLevel - 1);

        app.currentSet.pad.buttonsSet.get(32).clicked = true;

        if ((idPad == 1) || (idPad == 4))
        {
            if (app.currentSet.currentPack.currentGrid.complete)
                app.currentSet.pad.DisplayPlay();
            else
                app.currentSet.pad.DisplayMainSet();
        }
        else
            app.currentSet.pad.DisplayPacksSet(false);




    }

    public void RateStarsButtonOnClick()
    {
        app.currentSet.pad.buttonsSet.get(32).clicked = true;
        // Clears stars 40 to 44 through this button's currentSet, while button 32 above is taken
        // from app.currentSet.
        for (int i = 40; i < 45; i++)
        {
            currentSet.pad.buttonsSet.get(i).clicked = false;
            currentSet.pad.buttonsSet.get(i).value = 0;
            longTouchManager = null;
        }
        // Fills stars 40 through this id: id 42 marks 40, 41 and 42 clicked with value 1.
        for (int i = 40; i < id + 1; i++)
        {
            currentSet.pad.buttonsSet.get(i).clicked = true;
            currentSet.pad.buttonsSet.get(i).value = 1;
        }

        longTouchManager = new LongTouchManager(this);
        longTouchManager.start();

    }

    public void PackButtonOnClick()
    {

        // Ids 15 to 20 map to packList indices 0 to 5, and an unlocked pack is always selected.
        if (!currentSet.packList.get(id - 15).locked)
            currentSet.currentPack = currentSet.packList.get(id - 15);
        else {

            // Using this button's level field, a locked id 17 is blocked at level 1 or above, and
            // a locked id 16 is blocked above level 1; other locked packs can still be selected.
            boolean unselectable = ((level == 1) && (id == 17));
            unselectable = (unselectable) || ((level > 1) && (id == 16));
            unselectable = (unselectable) || ((level > 1) && (id == 17));
                    if (
                    ((level == 2) && (id == 17))
            )
                        unselectable = true;
            if (!unselectable) {
                        currentSet.currentPack = currentSet.packList.get(id - 15);
            }
        }
    }
}
