/*
 * Paints the whole screen of an arithmetic grid puzzle on an Android Canvas and forwards touch
 * presses and releases to the App. Each onDraw first updates per-frame state read through app:
 * chronometers, a once-per-completion choice between an interstitial ad, a rate panel and a
 * community panel, the completion and tutorial animations, pad button values and segment marks. It
 * then calls DrawSet, which paints layers from back to front. Layout comes from ReturnH: a top
 * band of about h/3, the grid in the middle and a bottom pad of 2h/3. The helpers reuse a few
 * Rect, Path and Paint fields, so each one sets the properties it needs before drawing.
 */
package com.valmelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.valmelin.playableElements.Grid;
import com.valmelin.playableElements.gridElements.Chronometer;
import com.valmelin.playableElements.gridElements.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * As its own touch listener this view consumes every event, because onTouch returns true. Drawing
 * happens only in onDraw, which the framework runs after v.invalidate() in onTouch or after any
 * other invalidation.
 */
public class Drawer extends View implements View.OnTouchListener{
    App app = null;
    /**
     * True from StartAnimation until onDraw sees the current grid unfinished again. While it is
     * true, DrawSet paints the completion animation and onDraw neither marks nor unmarks segments.
     */
    boolean animated = false;

    /**
     * Null means no completion animation exists for the current grid. onDraw creates one only
     * while this is null, so a completed grid starts it once, and onDraw clears it when the grid
     * becomes unfinished.
     */
    Animation animation;
    /**
     * Rewritten on each DrawAnimation frame as the negation of playerData.newLevel, then read by
     * DrawSnow.
     */
    public boolean regularRain = false;
    /**
     * Scratch Path shared by the star, rubber, arrow and triangle helpers. Each resets it before
     * building its outline, so no helper can rely on what another left in it.
     */
    private Path globalPath = new Path();
    /**
     * Scratch Rect shared by DrawRect, the three background helpers and both banners. Each call
     * overwrites it with set() before drawing.
     */
    private Rect globalRect = new Rect();
    /**
     * Receives the grid's bounding box in DrawGrid before it is passed to DrawGridShapeInRect.
     */
    private Rect boundRect = new Rect();
    private Rect siteRect = new Rect();
    /**
     * Shared by both DrawRectBorder overloads and DrawRectBorderCenter.
     */
    private Rect rectBorder = new Rect();
    private Rect magicRect = new Rect();
    public Random rand = new Random();
    /**
     * Whenever other code sets this, the next onDraw clears it after painting the frame, sets
     * app.pause and shows the interstitial. If no interstitial is loaded it releases the pause at
     * once.
     */
    public boolean adTrigger = false;
    /**
     * onDraw sets this only on the completion branch that launches no ad, and the completion
     * animation waits for it to be true. While an ad is launched, the animation therefore starts
     * only once other code sets this flag.
     */
    public boolean adJustDisplayed = false;
    /**
     * Used for the background and both pad bands, and as the letter colour on the grey social and
     * no-ads squares, so those letters match the background.
     */
    public int bgColor = Color.parseColor("#f8f8f8");
    /**
     * Fill behind pressed buttons, for every button kind that has a clicked look.
     */
    public int bgClickedColor = Color.parseColor("#75f1ff");
    /**
     * Non-null from the moment onDraw launches an ad until the completion animation starts, when
     * onDraw drops the reference.
     */
    public AdLauncher adLauncher = null;
    /**
     * Colour for every blinking highlight: tutorial cells, hint buttons and banner text. It starts
     * as plain yellow; any blinking comes from code that rewrites this public field between
     * frames.
     */
    public int blinkingYellow = Color.YELLOW;
    /**
     * These flags, together with a spotted help site or the times-tables panel, keep the tutorial
     * animation alive in onDraw. Several button helpers also read them to decide what blinks.
     */
    public boolean showLevelTransition = false;
    public boolean showEraser = false;
    public boolean showPlay = false;
    public boolean showRate = false;
    public boolean showStarPlus = false;
    /**
     * Rebuilt from scratch on each DrawAnimation call, with one entry per character of the falling
     * level message.
     */
    public List<String> levelAnim = new ArrayList<String>();
    /**
     * Assigned in onDraw when a completion lands on a rate slot; this class only creates it.
     */
    public RatePanelDisplayer ratePanelDisplayer = null;
    public JoinCommunityPanelDisplayer joinCommunityPanelDisplayer = null;

    public Paint globalPainter;
    /**
     * Each helper family has its own Paint, so style, stroke width or typeface set by one helper
     * stays on that paint. figurePainter is shared by DrawFigure and DrawTimesTableFigure,
     * drawStarPainter by the three star methods, and drawTopTutoPainter by both banners.
     */
    private Paint figurePainter;
    private Paint rectBorderPainter;
    private Paint drawRectBorderPainter;
    private Paint drawRectPainter;
    private Paint drawBackGroundPainter;
    private Paint drawPadBackGroundPainter;
    private Paint drawTopPadBackGroundPainter;
    private Paint drawTopTutoPainter;
    private Paint drawGridShapeInRectPainter;
    private Paint shortLinePainter;
    private Paint drawStarPainter;
    private Paint drawRubberPainter;
    private Paint drawbackArrowPainter;
    private Paint drawMagicIconPainter;
    private Paint drawTrianglePainter;
    private Paint drawReverseTrianglePainter;
    private Paint drawCharPainter;
    private Paint drawTextPainter;

    /**
     * Only allocates the paints. Colours, styles and sizes are applied by each helper just before
     * it draws.
     */
    public Drawer(Context context, App app){
        super(context);
        this.app = app;
        this.regularRain = false;
        globalPainter = new Paint();
        figurePainter = new Paint();
        rectBorderPainter = new Paint();
        drawRectBorderPainter = new Paint();
        drawRectPainter = new Paint();
        drawBackGroundPainter = new Paint();
        drawPadBackGroundPainter = new Paint();
        drawTopPadBackGroundPainter = new Paint();
        drawTopTutoPainter = new Paint();
        drawGridShapeInRectPainter = new Paint();
        shortLinePainter = new Paint();
        drawStarPainter = new Paint();
        drawRubberPainter = new Paint();
        drawbackArrowPainter = new Paint();
        drawMagicIconPainter = new Paint();
        drawTrianglePainter =  new Paint();
        drawReverseTrianglePainter =  new Paint();
        drawCharPainter = new Paint();
        drawTextPainter = new Paint();
        adJustDisplayed = false;
    }

    /**
     * Allocates the same paints as the two-argument constructor and stores app.
     */
    public Drawer(Context context, App app, int variant){
        super(context);
        this.app = app;
        this.regularRain = false;
        globalPainter = new Paint();
        figurePainter = new Paint();
        rectBorderPainter = new Paint();
        drawRectBorderPainter = new Paint();
        drawRectPainter = new Paint();
        drawBackGroundPainter = new Paint();
        drawPadBackGroundPainter = new Paint();
        drawTopPadBackGroundPainter = new Paint();
        drawTopTutoPainter = new Paint();
        drawGridShapeInRectPainter = new Paint();
        shortLinePainter = new Paint();
        drawStarPainter = new Paint();
        drawRubberPainter = new Paint();
        drawbackArrowPainter = new Paint();
        drawMagicIconPainter = new Paint();
        drawTrianglePainter =  new Paint();
        drawReverseTrianglePainter =  new Paint();
        drawCharPainter = new Paint();
        drawTextPainter = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Runs before any state update, so the toolbar is requested on every frame whatever the
        // branches below decide.
        app.currentSet.pad.ShowToolBar();
        // Stops the clocks of packs 0 and 1 in the first five sets on each frame. Only the current
        // grid's clock is restarted just below, so at most that one runs. setList needs at least
        // five sets of two packs each, or get throws IndexOutOfBoundsException.
        for(int i=0;i<5;i++){
            app.setList.get(i).packList.get(0).currentGrid.chrono.Stop();
            app.setList.get(i).packList.get(1).currentGrid.chrono.Stop();
        }
        // An unfinished grid whose clock reads as stopped, possibly by the loop above, is started
        // again; a finished grid's clock is stopped.
        if(!app.currentSet.currentPack.currentGrid.complete && app.currentSet.currentPack.currentGrid.chrono.stopped){
            app.currentSet.currentPack.currentGrid.chrono.Start();
        }else if(app.currentSet.currentPack.currentGrid.complete){
            app.currentSet.currentPack.currentGrid.chrono.Stop();
        }

        // Checked after the restart, so when paused, Stop is the last call made on the current
        // clock this frame.
        if(app.pause == true){
            app.currentSet.currentPack.currentGrid.chrono.Stop();
        }
        // Play is requested on every frame for as long as the grid stays complete, not only on the
        // frame it completes.
        if(app.currentSet.currentPack.currentGrid.complete == true){
            app.currentSet.pad.DisplayPlay();
        }
        // justComplete is cleared inside this block, so rewards and the ad-or-panel decision run
        // once per completed grid although onDraw repeats.
        if ((app.currentSet.currentPack.currentGrid.complete == true) &&(app.currentSet.currentPack.currentGrid.justComplete == true)) {
            // Player info is refreshed first so that newLevel reflects the experience just earned.
            // A new level flags the pack and grants one extra figure help.
            app.playerData.SetPlayerInfo();
            if(app.playerData.newLevel){
                app.currentSet.currentPack.newLevel = true;
                app.playerData.figureHelp++;
            }
            // Forces button 32 into its clicked look, which makes DrawGARAM show the level and
            // experience lines.
            app.currentSet.pad.buttonsSet.get(32).clicked = true;
            app.currentSet.currentPack.currentGrid.justComplete = false;

            //Chargement de publicité
            int position = app.setList.get(0).packList.get(0).position + app.setList.get(1).packList.get(0).position
                    + app.setList.get(2).packList.get(0).position + app.setList.get(3).packList.get(0).position
                    + app.setList.get(4).packList.get(0).position + app.setList.get(0).packList.get(1).position
                    + app.setList.get(1).packList.get(1).position + app.setList.get(2).packList.get(1).position
                    + app.setList.get(3).packList.get(1).position + app.setList.get(4).packList.get(1).position;

            // position is the sum of the positions of packs 0 and 1 in all five sets. An ad
            // launches only if: the solution was not forced; ads are on; there is no new level; an
            // interstitial is loaded; the sum is above 1 or the level above 2; and this is not a
            // rate slot. The last clause is false exactly when the game is unrated, online and the
            // sum ends in 9. Example: sum 19, unrated and online gives no ad, while sum 12 can
            // give one.
            if(!app.currentSet.currentPack.currentGrid.forcedSolution && !app.playerData.noAds && !app.playerData.newLevel && app.mainActivity.mInterstitialAd != null && (position > 1 || app.playerData.level > 2) && (app.rated || position%10 != 9 || !app.mainActivity.IsConnected())) {
                adLauncher = new AdLauncher(app);
                adLauncher.launched = true;
                adLauncher.start();
            }else {
                //Au lieu de montrer une publicité, afficher le panneau pour demander de noter le jeu :
                adJustDisplayed = true;
                // Rate slots are sums 9, 19 and 29, with the game unrated and a connection
                // present. The same check runs when the ad is skipped for any other reason, such
                // as noAds. Creating the displayer is the only action here.
                if (position %10 == 9 && !app.rated && app.mainActivity.IsConnected() && position < 35) {
                    ratePanelDisplayer = new RatePanelDisplayer(app);
                }else {
                    //Ou afficher le panneau pour rejoindre la communauté :
                    if ((app.playerData.newLevel && ((app.playerData.level > 9 && !app.playerData.communityPanelShown) || app.playerData.level == 17 || app.playerData.level == 21))) {
                        // Reached only with no ad and outside a rate slot. A level-up shows the
                        // community panel past level 9 while communityPanelShown is false, and
                        // again at levels 17 and 21 whatever that flag says.
                        joinCommunityPanelDisplayer = new JoinCommunityPanelDisplayer(app);
                    }
                }
            }
        }

        // Starts the completion animation on the first frame where all four conditions hold, so a
        // forced solution never animates. Clearing adLauncher drops this view's reference to the
        // launcher.
        if((app.currentSet.currentPack.currentGrid.complete == true) && (animation == null) && !app.currentSet.currentPack.currentGrid.forcedSolution && adJustDisplayed){
            adJustDisplayed = false;
            adLauncher = null;
            StartAnimation();
        }

        // Resetting on an unfinished grid lets the next completion start a fresh animation.
        if(app.currentSet.currentPack.currentGrid.complete == false){
            animation = null;
            animated = false;
        }

        //Tutoriel
        if(app.currentSet.currentPack.currentGrid.HelpSpotted() || showEraser || showLevelTransition || showPlay
                || showRate ||showStarPlus || app.currentSet.currentPack.displayTimesTablesPanel){
            // tutorialAnimated ensures one tutorial animation per stretch of need, and none starts
            // while paused. When no reason remains it is dropped, so the next need starts a new
            // one with a fresh count.
            if(!tutorialAnimated && ! app.pause) {
                StartTutorialAnimation();
            }
        }else {
            tutorialAnimation = null;
            tutorialAnimated = false;
        }

        // Button 34 gets the current pack's 1-based position and month. Buttons 15 and 16 get the
        // same data for packs 0 and 1, which DrawPackButton reads.
        app.currentSet.pad.buttonsSet.get(34).value = app.currentSet.currentPack.position+1;
        app.currentSet.pad.buttonsSet.get(34).data = app.currentSet.currentPack.month;
        for(int i = 0;i<2;i++){
            app.currentSet.pad.buttonsSet.get(15+i).data = app.currentSet.packList.get(i).month;
            app.currentSet.pad.buttonsSet.get(15+i).value = app.currentSet.packList.get(i).position+1;
        }
        // Marks the current pack's button as clicked: pack id 1 maps to button 15 and id 2 to
        // button 16. Nothing here clears the other pack button.
        app.currentSet.pad.buttonsSet.get(14+app.currentSet.currentPack.id).clicked = true;
        // Skipped during the completion animation, so segment marks stay as they were when it
        // began. Pad id 3 unmarks; every other pad marks.
        if(!animated ) {
            if(app.currentSet.pad.id == 3) {
                app.currentSet.currentPack.currentGrid.UnmarkSegments();
            }
            else {
                app.currentSet.currentPack.currentGrid.MarkSegments();
            }
        }
        // UpdatePad runs after the values above are written, so DrawSet paints the pad as updated
        // this frame.
        app.currentSet.UpdatePad();
        DrawSet(app.currentSet, canvas);
        // Handled after DrawSet so the finished frame is painted first. Pause is set before the ad
        // is shown, so following frames stop the clock and onTouch ignores input.
        if(adTrigger){
            adTrigger = false;
            app.pause = true;
            if(app.mainActivity.mInterstitialAd != null) {
                app.mainActivity.showInterstitialAd();
            }else {
                app.pause = false;
            }
        }
    }

    public void DrawSet(Set set, Canvas canvas) {
        //INTRO
        int h = ReturnH(canvas);

        // Button placement depends on the canvas size, so it is redone before any button is drawn
        // on each frame.
        set.pad.PlaceAllButtons(canvas);

        //Grille
        DrawBackground(canvas, bgColor);
        // The grid is drawn right after the full-canvas background, below every other layer.
        DrawGrid(app.currentSet.currentPack.currentGrid, canvas, h);

        //Boutons
        for(int i=10;i<15;i++){
            // Buttons 10 to 14 are drawn early, so the completion animation and the pad bands can
            // cover them.
            if(set.pad.buttonsSet.get(i).visible){
                DrawButton(canvas, set.pad.buttonsSet.get(i));
            }
        }

        // The animation lies above the grid and those buttons but below the top and bottom bands
        // painted next, which hide whatever falls through their areas.
        if(animation != null && animated) {
            DrawAnimation(canvas);
        }

        // Top band height is h*19/3/20 in integer steps, just under h/3. With h 534 that is
        // 10146/3 = 3382, then /20 = 169, against h/3 = 178. The bottom band is 2h/3 high.
        DrawTopPadBackground(canvas, h*19/3/20,bgColor);
        DrawPadBackground(canvas, h*2/3,bgColor);

        if(app.currentSet.currentPack.currentGrid.complete == false) {
            // While the grid is unfinished, a white strip h/3 high and four fifths of the width
            // lies along the bottom edge. The same strip is painted again further down.
            DrawRectBorder(canvas, 0, canvas.getHeight() - h / 3, canvas.getWidth() / 5 * 4, h / 3, 1, Color.WHITE);
        }

        //Panneau pour noter le jeu :
        if(app.currentSet.currentPack.displayRatePanel){
            // Panels come after the bands and before figure buttons 0 to 9, so those buttons stay
            // above any panel.
            DrawRatePanel_4(canvas);
        }

        //Panneau pour rejoindre la communauté :
        if(app.currentSet.currentPack.displayJoinCommunityPanel){
            DrawJoinCommunityPanel(canvas);
        }

        if(app.currentSet.currentPack.displayTimesTablesPanel){
            DrawTimesTable(canvas);
        }

        for(int i=0;i<10;i++){
            if(set.pad.buttonsSet.get(i).visible){
                DrawButton(canvas, set.pad.buttonsSet.get(i));
            }
        }

        // The bottom banner appears only once the tutorial animation has begun its popup.
        if(app.currentSet.currentPack.displayTimesTablesPanel && tutorialAnimation != null && tutorialAnimation.popupStart) {
            DrawTimesTableBottomBanner(canvas, h);
        }

        if(app.currentSet.currentPack.currentGrid.complete == false) {
            // This second paint covers whatever buttons 0 to 9 or the times-tables banner drew in
            // that strip. Only buttons from 15 on are painted over it.
            DrawRectBorder(canvas, 0, canvas.getHeight() - h / 3, canvas.getWidth() / 5 * 4, h / 3, 1, Color.WHITE);
        }
        // Covers every remaining button from 15 to the end of the list, including the rate stars
        // and panel buttons.
        for(int i=15;i<set.pad.buttonsSet.size();i++){
            if(set.pad.buttonsSet.get(i).visible) {
                DrawButton(canvas, set.pad.buttonsSet.get(i));
            }
        }

        if(tutorialAnimation != null && tutorialAnimation.popupStart) {
            // The tutorial banner is the last layer, above all buttons.
            DrawTutorialPopupBanner(canvas, h);
        }
    }

    public void DrawGrid(Grid grid, Canvas canvas, int h){
        // The box has a width/30 margin at left, right and bottom, with its top at margin + h/3
        // and its bottom at height - margin - 2h/3. On 1080x1920: margin 36 and h 534, so the box
        // runs from (36, 214) to (1044, 1528), i.e. 1008x1314.
        boundRect.set(canvas.getWidth() / 30, canvas.getWidth() / 30 + h / 3, canvas.getWidth() - canvas.getWidth() / 30, canvas.getHeight() - canvas.getWidth() / 30 - h + h / 3);
        // This call also writes each site's cell geometry, which the operator, figure and cursor
        // helpers below read, so it must come first.
        DrawGridShapeInRect(canvas, grid, boundRect);
        // Once play is clicked, only the coloured cells from the call above are shown.
        if(!grid.playClicked) {
            // All operators come before any figure, so the figures lie above any edge symbol they
            // overlap.
            for (int i = 0; i < grid.siteList.size(); i++) {
                DrawSiteOperators(canvas, grid.siteList.get(i), Color.BLACK, Color.BLACK);
            }
            for (int i = 0; i < grid.siteList.size(); i++) {
                // In solution mode, given (primitive) values still show and every other cell shows
                // a grey question mark instead of its candidates.
                if (!app.currentSet.currentPack.displaySolution) {
                    DrawSiteFigure(canvas, grid.siteList.get(i), true);
                } else {
                    if (grid.siteList.get(i).primitive == true) {
                        DrawSiteFigure(canvas, grid.siteList.get(i), true);
                    } else {
                        DrawChar(canvas, grid.siteList.get(i).tlcX + 0.5f * grid.siteList.get(i).c, grid.siteList.get(i).tlcY + 0.5f * grid.siteList.get(i).c, grid.siteList.get(i).c, Color.GRAY, "?", true, true);
                    }
                }
            }
            // The cursor square covers the cell's grey figures, then those figures are repainted
            // in white on top.
            if (grid.cursorSite != null) {
                //Cursor
                DrawCursor(canvas, grid.cursorSite, Color.parseColor("#45f1ff"));

                //Figures courante
                DrawCursorSiteFigure(canvas, grid.cursorSite, true);
            }
        }
    }

    public void DrawSiteSquare(Site pSite){

    }

    /**
     * hOp is centred on the cell's right edge at (tlcX + c, tlcY + c/2) and vOp on its bottom edge
     * at (tlcX + c/2, tlcY + c). Codes 1 to 4 give equals, plus, times and minus; any other code
     * draws nothing. Example: tlcX 100, tlcY 200, c 80 puts hOp at (180, 240) and vOp at (140,
     * 280).
     */
    public void DrawSiteOperators(Canvas canvas, Site site, int horizontalColor, int verticalColor) {
        switch (site.hOp){
            case 1:
                DrawEqual(canvas, site.tlcX+site.c, site.tlcY+site.c*0.5f, site.c, 0.29f,0.05f, horizontalColor);
                break;
            case 2:
                DrawPlus(canvas, site.tlcX+site.c, site.tlcY+site.c*0.5f, site.c, 0.29f,0.05f, horizontalColor);
                break;
            case 3:
                DrawTimes(canvas, site.tlcX+site.c, site.tlcY+site.c*0.5f, site.c, 0.29f,0.05f, horizontalColor);
                break;
            case 4:
                DrawMinus(canvas, site.tlcX+site.c, site.tlcY+site.c*0.5f, site.c, 0.29f,0.05f, horizontalColor);
                break;
            default:
                break;
        }
        switch (site.vOp){
            case 1:
                DrawEqual(canvas, site.tlcX+site.c*0.5f, site.tlcY+site.c, site.c, 0.29f,0.05f, verticalColor);
                break;
            case 2:
                DrawPlus(canvas, site.tlcX+site.c*0.5f, site.tlcY+site.c, site.c, 0.29f,0.05f, verticalColor);
                break;
            case 3:
                DrawTimes(canvas, site.tlcX+site.c*0.5f, site.tlcY+site.c, site.c, 0.29f,0.05f, verticalColor);
                break;
            case 4:
                DrawMinus(canvas, site.tlcX+site.c*0.5f, site.tlcY+site.c, site.c, 0.29f,0.05f, verticalColor);
                break;
            default:
                break;
        }
    }

    /**
     * An unfinished non-primitive site shows its candidates: orderedStrains when colored,
     * otherwise strains. Two to six go in a 2x3 block, seven or more in 3x3 with only the first
     * nine drawn, and one is drawn full size. A help site with Value() of -1 and fewer than two
     * candidates also gets a white question mark. Primitive sites, and every site once the grid is
     * complete, show site.value in black.
     */
    public void DrawSiteFigure(Canvas canvas, Site site, boolean colored){
        List<Integer> tempList;
        if(!site.primitive && !app.currentSet.currentPack.currentGrid.complete) {
            tempList = site.strains;
            if (colored == true) {
                tempList = site.orderedStrains;
            }
            if (tempList.size() > 1) {
                for (int i = 0; (i < tempList.size()) && (i < 9); i++) {
                    if (tempList.size() < 7) {
                        DrawSmallFigure(canvas, 2, 3, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, (int) (site.c * 0.67f), tempList.get(i), Color.GRAY, i);
                    } else {
                        DrawSmallFigure(canvas, 3, 3, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, (int) (site.c * 0.67f), tempList.get(i), Color.GRAY, i);
                    }
                }
            } else if (tempList.size() == 1) {
                DrawFigure(canvas, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, site.c, tempList.get(0), Color.GRAY);
            }
            if ((site.help == true) && (site.Value() == -1) && (tempList.size() < 2)){
                DrawChar(canvas, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, site.c, Color.WHITE, "?", true, true);
            }
        }else {
            //Primitive
            DrawFigure(canvas, site.tlcX+site.c*0.5f, site.tlcY+site.c*0.5f, site.c, site.value, Color.BLACK);
        }
    }

    /**
     * Same candidate layout as DrawSiteFigure but in white, for the cursor square, and with no
     * completion check. A primitive cursor site draws nothing here, so the black figure painted
     * earlier stays.
     */
    public void DrawCursorSiteFigure(Canvas canvas, Site site, boolean colored){
        List<Integer> tempList;
        if(!site.primitive) {
            tempList = site.strains;
            if (colored == true) {
                tempList = site.orderedStrains;
            }
            if (tempList.size() > 1) {
                for (int i = 0; (i < tempList.size()) && (i < 9); i++) {
                    if (tempList.size() < 7) {
                        DrawSmallFigure(canvas, 2, 3, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, (int) (site.c * 0.67f), tempList.get(i), Color.WHITE, i);
                    } else {
                        DrawSmallFigure(canvas, 3, 3, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, (int) (site.c * 0.67f), tempList.get(i), Color.WHITE, i);
                    }
                }
            } else if (tempList.size() == 1) {
                DrawFigure(canvas, site.tlcX + site.c * 0.5f, site.tlcY + site.c * 0.5f, site.c, tempList.get(0), Color.WHITE);
            }
        }
    }

    /**
     * A square of 0.7 times site.c centred on the cell through DrawRect. Integer halving can trim
     * a pixel: c 73 gives side 51, drawn 50 wide.
     */
    public void DrawCursor(Canvas canvas, Site site, int pColor){
        DrawRect(canvas, site.tlcX+site.c/2, site.tlcY+site.c/2, (int) (site.c*0.7f), (int) (site.c*0.7f), pColor);
    }

    /**
     * Offsets the text so it looks centred on (px, py): size 0.8*sizew, left edge at px -
     * 0.23*sizew, baseline at py + 0.27*sizew. With sizew 100 at (500, 500), the text starts at x
     * 477 on baseline 527. Multi-digit values get no extra shift, so they extend to the right.
     */
    public void DrawFigure(Canvas canvas, float px, float py, int sizew, int pValue, int figureColor){
        final int textSize = (int) (0.8f*sizew);
        final float deltaX = 0.27f*sizew;
        final float deltaY = 0.23f*sizew;
        Paint painter = figurePainter;
        painter.setAntiAlias(true);
        painter.setColor(figureColor);
        painter.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        painter.setTextSize(textSize);
        canvas.drawText(Integer.toString(pValue), px+deltaX-0.5f*sizew,py+sizew-deltaY-0.5f*sizew, painter);
    }

    /**
     * Smaller text (0.65*sizew) for table cells. Values under 10 get a leading space and a fixed
     * 17 px offset that does not scale with sizew; larger values use 0.13*sizew. With sizew 90,
     * value 42 starts at px - 33.3 and value 7 at px - 28, before its space.
     */
    public void DrawTimesTableFigure(Canvas canvas, float px, float py, int sizew, int pValue, int figureColor){
        final int textSize = (int) (0.65f*sizew);
        final float deltaX;
        if (pValue < 10) deltaX = 17f;
        else deltaX = 0.13f*sizew;
        final float deltaY = 0.23f*sizew;
        Paint painter = figurePainter;
        painter.setAntiAlias(true);
        painter.setColor(figureColor);
        painter.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        painter.setTextSize(textSize);
        String text;
        if (pValue > 9) text = Integer.toString(pValue);
        else text = " "+Integer.toString(pValue);
        canvas.drawText(text, px+deltaX-0.5f*sizew,py+sizew-deltaY-0.5f*sizew, painter);
    }

    /**
     * Slot ii goes to row ii/nY and column ii%nY of an nX-row by nY-column block of side size,
     * centred on (px, py). Figure size is the row height sy unless sy*3 < sx*2, in which case it
     * is sx. A 3x3 block scales it by 1.5 and a 2x3 block by 1.2 when drawn. Example: size 67, nX
     * 2, nY 3 gives sx 22, sy 33, size2 33 drawn at 39; slot 4 is row 1, column 1, centred near
     * (px - 0.5, py + 16).
     */
    public void DrawSmallFigure(Canvas canvas, int nX, int nY, float px, float py, int size, int pValue, int figureColor, int ii){
        int sx;
        int sy;
        int size2;
        int i = ii/nY;
        int j = ii%nY;
        sx = size/nY;
        sy = size/nX;
        if(sy*3<sx*2){
            size2 = sx;
        }else {
            size2 = sy;
        }
        if(nX + nY == 6){
            size2 = (int) (size2 * 1.5f);
        }
        if(nX*nY == 6){
            DrawFigure(canvas, px-size*0.5f+j*sx+sx*0.5f, py-size*0.5f+i*sy+sy*0.5f, (int) (size2 * 1.2f), pValue, figureColor);
        }else {
            DrawFigure(canvas, px-size*0.5f+j*sx+sx*0.5f, py-size*0.5f+i*sy+sy*0.5f, size2, pValue, figureColor);
        }
    }

    /**
     * Takes the top-left corner and size, fills with backgroundColor, then strokes a grey outline
     * of the given thickness on the same rect. The shared paint is left in STROKE style, so every
     * call sets FILL again first.
     */
    public void DrawRectBorder(Canvas canvas, int px, int py, int sx, int sy, int thickness, int backgroundColor){
        Paint painter = rectBorderPainter;
        Rect rect;
        rect = rectBorder;
        rect.set(px, py, sx+px, sy+py);
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(backgroundColor);
        canvas.drawRect(rect, painter);

        painter.setStyle(Paint.Style.STROKE);
        painter.setColor(Color.GRAY);
        painter.setStrokeWidth(thickness);
        canvas.drawRect(rect, painter);
    }

    /**
     * Same as above, with a caller-chosen outline colour.
     */
    public void DrawRectBorder(Canvas canvas, int px, int py, int sx, int sy, int thickness, int backgroundColor, int borderColor){
        Paint painter = rectBorderPainter;
        Rect rect;
        rect = rectBorder;
        rect.set(px, py, sx+px, sy+py);
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(backgroundColor);
        canvas.drawRect(rect, painter);

        painter.setStyle(Paint.Style.STROKE);
        painter.setColor(borderColor);
        painter.setStrokeWidth(thickness);
        canvas.drawRect(rect, painter);
    }

    /**
     * Centred form, with corners at px ± sx/2 and py ± sy/2 after integer halving, so odd sizes
     * lose one pixel: sx 7 spans 6.
     */
    public void DrawRectBorderCenter(Canvas canvas, int px, int py, int sx, int sy, int thickness, int backgroundColor, int borderColor){
        Paint painter = drawRectBorderPainter;
        Rect rect;
        rect = rectBorder;
        rect.set(px-sx/2, py-sy/2, px+sx/2, py+sy/2);
        painter.setColor(backgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, painter);

        painter.setStyle(Paint.Style.STROKE);
        painter.setColor(borderColor);
        painter.setStrokeWidth(thickness);
        canvas.drawRect(rect, painter);
    }

    /**
     * Centred fill only. Colour 0 is fully transparent, which callers pass to draw nothing when no
     * highlight is wanted.
     */
    public void DrawRect(Canvas canvas, int px, int py, int sx, int sy, int backgroundColor){
        Rect rect;
        rect = globalRect;
        rect.set(px-sx/2, py-sy/2, px+sx/2, py+sy/2);
        Paint painter = drawRectPainter;
        painter.setColor(backgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, painter);
    }

    /**
     * Fills the whole canvas. DrawSet calls it first on each frame, covering the previous picture.
     */
    public void DrawBackground(Canvas canvas, int backgroundColor){
        Rect rect;
        rect = globalRect;
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint painter = drawBackGroundPainter;
        painter.setColor(backgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, painter);
    }

    /**
     * Bottom band of height h, reaching the canvas bottom.
     */
    public void DrawPadBackground(Canvas canvas, int h, int backgroundColor){
        Rect rect;
        rect = globalRect;
        rect.set(0, canvas.getHeight()-h, canvas.getWidth(), canvas.getHeight());
        Paint painter = drawPadBackGroundPainter;
        painter.setColor(backgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, painter);
    }

    public void DrawTopPadBackground(Canvas canvas, int h, int backgroundColor){
        Rect rect;
        rect = globalRect;
        // Overshoots the left, top and right edges by 3 px, so the band covers the full top strip.
        rect.set(-3, -3, canvas.getWidth()+3, h);
        Paint painter = drawTopPadBackGroundPainter;
        painter.setColor(backgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect,painter);
    }

    /**
     * The banner grows downward over 10 animation steps: its height is h/3*step/10 and its text
     * row starts h/3 above its resting place. With h 534 at step 5 the band ends at 89 and the
     * text row sits at 0; at step 10 they reach 178 and 89.
     */
    public void DrawTutorialPopupBanner(Canvas canvas, int h){
        int stepCount = 10;
        int currentStep = Math.min(tutorialAnimation.count - tutorialAnimation.initialCount, stepCount);
        Rect rect;
        rect = globalRect;
        rect.set(-3, -3, canvas.getWidth()+3, h/3*currentStep/stepCount);
        Paint painter = drawTopTutoPainter;
        painter.setColor(Color.BLACK);
        painter.setStyle(Paint.Style.FILL);
        // Drawn only at tutorial steps 1 and 14 while the named site holds the given value. Band
        // and text are drawn together, so at other steps nothing appears.
        if(app.currentSet.currentPack.currentGrid.tuto_step == 1 && app.currentSet.currentPack.currentGrid.siteList.get(2).Value() == 7) {
            canvas.drawRect(rect, painter);
            DrawText(canvas, canvas.getWidth() / 3, h / 6 +  h/3*(currentStep-stepCount)/stepCount, canvas.getWidth() / 9, blinkingYellow, "7 + ? = 1 4", true, true);
        }

        if(app.currentSet.currentPack.currentGrid.tuto_step == 14 && app.currentSet.currentPack.currentGrid.siteList.get(32).Value() == 8){
            canvas.drawRect(rect, painter);
            DrawText(canvas, canvas.getWidth()/ 3, h/6 +  h/3*(currentStep-stepCount)/stepCount, canvas.getWidth()/9, blinkingYellow, "? x 8 = 2 ?", true, true);
        }
    }

    /**
     * Slides a grey band up from the bottom. interval is 2h/3, and offset drops from interval by
     * 2h/30 per step over 10 steps, reaching 0. With h 534: interval 356; at step 5 offset is 178,
     * so the band top is height - 178; at step 10 it is height - 356. Without a tutorial animation
     * offset stays at interval and the band lies at the canvas bottom.
     */
    public void DrawTimesTableBottomBanner(Canvas canvas, int h) {
        Rect rect;
        int doubleH = 2*h;
        int interval = doubleH/3;
        // Icon size is the mean of max(h/3, width/9) and width/9, so it exceeds width/9 only when
        // h/3 is the larger.
        int iconSize = (Math.max(h/3, canvas.getWidth() / 9) + canvas.getWidth()/ 9)/2;

        int offset;
        int iconColor;
        if(tutorialAnimation != null){
            int stepCount = 30;
            int currentStep = Math.min(tutorialAnimation.count - tutorialAnimation.initialCount, 10);
            offset = interval - doubleH*currentStep/stepCount;
            iconColor = blinkingYellow;
        }else {
            offset = interval;
            iconColor = Color.WHITE;
        }

        rect = globalRect;
        rect.set(-3, canvas.getHeight() - interval + offset, canvas.getWidth() +3 , canvas.getHeight() + 3);
        Paint painter = drawTopTutoPainter;
        painter.setColor(Color.GRAY);
        painter.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, painter);

        String solution = "Solutions:";
        if(app.mainActivity.language.equals("fr")){
            solution = "Solutions :";
        }

        // Every item adds offset to its y, so the label, both icons and the lower-right group move
        // with the band.
        DrawText(canvas, canvas.getWidth() / 16, canvas.getHeight() - h /2 + offset, (canvas.getWidth() / 3)/4, Color.YELLOW, solution, true, false);
        DrawFacebookIcon(canvas, canvas.getWidth() * 9/18, canvas.getHeight() - h /2 + offset, iconSize, Color.GRAY, iconColor);
        DrawTwitterIcon(canvas, canvas.getWidth() * 13/18, canvas.getHeight() - h /2 + offset, iconSize, Color.GRAY, iconColor);

        DrawChar(canvas, canvas.getWidth() * 9/10, canvas.getHeight() - h /6 + offset, canvas.getWidth()/3/3, Color.WHITE, "?", true, true);
        DrawText(canvas, canvas.getWidth() * 9/10+ canvas.getWidth()/40, canvas.getHeight() - h /6 + canvas.getWidth()/3/18 + offset, canvas.getWidth()/3/8, Color.WHITE, "x10", true, true);
        DrawText(canvas, canvas.getWidth() * 9/10 - canvas.getWidth()/40, canvas.getHeight() - h /6 - canvas.getWidth()/3 *5 /42 + offset, canvas.getWidth()/3/8, Color.WHITE, "$", true, true);
    }

    public void DrawFacebookIcon(Canvas canvas, int px, int py, int size, int crossColor, int borderColor){
        int sizeX = (int) (size * 0.8f);
        int sizeY = (int) (size * 0.8f);
        DrawRectBorderCenter(canvas, px, py, sizeX, sizeY, 1, borderColor, borderColor);
        // A filled square of 0.8*size in borderColor, with a letter of 1.25*size in crossColor
        // nudged 0.16 and 0.15 of size right and down. DrawTwitterIcon below uses the same square
        // with its letter unshifted.
        DrawChar(canvas, px + 0.16f * size, py + 0.15f * size, (int) (size * 1.25f), crossColor, "f", true, false);
    }

    public void DrawTwitterIcon(Canvas canvas, int px, int py, int size, int crossColor, int borderColor){
        int sizeX = (int) (size * 0.8f);
        int sizeY = (int) (size * 0.8f);
        DrawRectBorderCenter(canvas, px, py, sizeX, sizeY, 1, borderColor, borderColor);
        DrawChar(canvas, px, py, (int) (size * 1.25f), crossColor, "t", true, false);
    }

    /**
     * The clicked state switches both fill and figure colour to the button's clicked pair. The
     * frame is 95% of the button box.
     */
    public void DrawFigureButton(Canvas canvas, Button button){
        if(button.clicked){
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, (int)(button.w * 0.95f),(int)(button.h * 0.95f),1, button.backgroundClickedColor, Color.GRAY);
            DrawFigure(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, button.h, button.value, button.figureClickedColor);
        }else {
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, (int)(button.w * 0.95f),(int)(button.h * 0.95f),1, button.backgroundColor, Color.GRAY);
            DrawFigure(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, button.h, button.value, button.figureColor);
        }
    }

    /**
     * Places the sites in rect with square cells. c is the smaller of height/sizeY and
     * width/sizeX, and the leftover space is split to centre the grid. For a 1008x1314 box with
     * sizeX 5 and sizeY 7: cW is 201, cH is 187, so c is 187, deltaX is 36 and deltaY is 2. A
     * sizeX or sizeY of 0 throws ArithmeticException.
     */
    public void DrawGridShapeInRect(Canvas canvas, Grid grid, Rect rect) {
        int c;
        int cH = (rect.bottom - rect.top) / grid.sizeY;
        int cW = (rect.right - rect.left) / grid.sizeX;
        if (cW >= cH) {
            c = cH;
        }else {
            c = cW;
        }
        int deltaY = (rect.bottom - rect.top- grid.sizeY*c)/2;
        int deltaX = (rect.right - rect.left - grid.sizeX*c)/2;

        for(int i=0;i<grid.siteList.size();i++){
            int color = Color.WHITE;
            // Help cells (help or lastHelp) blink only while a tutorial animation exists; without
            // one they stay white unless a later rule applies.
            if((grid.siteList.get(i).help)||(grid.siteList.get(i).lastHelp)) {
                if (tutorialAnimation != null) {
                    color = blinkingYellow;
                    // The first three tutorial grids (position 0, id 1, levels 1 to 3) switch help
                    // cells to steady yellow in two cases: the cursor is on an empty help site, or
                    // it is on a position paired with a help cell. The rule recolours every help
                    // cell of the grid, not only the one under the cursor.
                    if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1){
                        color = blinkingYellow;
                        if(app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.help && app.currentSet.currentPack.currentGrid.cursorSite.Value() == -1 ){
                            color = Color.YELLOW;
                        }else {
                            color = blinkingYellow;
                            // Each pair links a help site (10, 29, 36, 37) to the cursor positions
                            // that complete its hint; any match gives steady yellow.
                            if(grid.siteList.get(10).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 14 || app.currentSet.currentPack.currentGrid.cursorSite.position == 20))){
                                color = Color.YELLOW;
                            }
                            if(grid.siteList.get(29).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 34 || app.currentSet.currentPack.currentGrid.cursorSite.position == 38))){
                                color = Color.YELLOW;
                            }
                            if(grid.siteList.get(36).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 26 || app.currentSet.currentPack.currentGrid.cursorSite.position == 41))){
                                color = Color.YELLOW;
                            }
                            if(grid.siteList.get(37).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 33 || app.currentSet.currentPack.currentGrid.cursorSite.position == 43))){
                                color = Color.YELLOW;
                            }
                        }
                    }

                    // The second tutorial grid uses its own pairs for sites 6, 7 and 40, and the
                    // third only site 7.
                    if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 2 && app.currentSet.currentPack.id == 1){
                        if(app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.help && app.currentSet.currentPack.currentGrid.cursorSite.Value() == -1 ){
                            color = Color.YELLOW;
                        }else {
                            color = blinkingYellow;
                            if(grid.siteList.get(6).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 0 || app.currentSet.currentPack.currentGrid.cursorSite.position == 15))){
                                color = Color.YELLOW;
                            }
                            if(grid.siteList.get(7).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 7))){
                                color = Color.YELLOW;
                            }
                            if(grid.siteList.get(40).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 40))){
                                color = Color.YELLOW;
                            }
                        }
                    }

                    if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 3 && app.currentSet.currentPack.id == 1){
                        if(app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.help && app.currentSet.currentPack.currentGrid.cursorSite.Value() == -1 ){
                            color = Color.YELLOW;
                        }else {
                            color = blinkingYellow;
                            if(grid.siteList.get(7).help && (app.currentSet.currentPack.currentGrid.cursorSite != null && (app.currentSet.currentPack.currentGrid.cursorSite.position == 7))){
                                color = Color.YELLOW;
                            }
                        }
                    }
                }
            }
            //Si faux :
            if(grid.siteList.get(i).wrong){
                // Applied after the help rules, so an error colour overrides any highlight.
                // almostWrong applies only when wrong is false.
                color = Color.RED;
            }
            //Si presque faux :
            if(grid.siteList.get(i).almostWrong && !grid.siteList.get(i).wrong){
                color = Color.parseColor("#ffaa00");
            }

            //Si complet :
            if(grid.complete){
                // Completion is the last rule, so a finished grid shows one colour over every
                // cell.
                color = Color.parseColor("#95f1ff");
            }

            //Dessin du site
            grid.siteList.get(i).c = c;
            // Cell geometry is written here on every frame. With the numbers above (left 36,
            // deltaX 36, c 187), a site with x 2 gets tlcX 36 + 36 + 374 = 446.
            grid.siteList.get(i).tlcX = rect.left + deltaX + grid.siteList.get(i).x*c;
            grid.siteList.get(i).tlcY = rect.top + deltaY + grid.siteList.get(i).y*c;
            // Cells get a 2 px grey outline around the chosen fill.
            DrawRectBorder(canvas, grid.siteList.get(i).tlcX, grid.siteList.get(i).tlcY,c,c,2,color);
        }
    }

    /**
     * Lays out an 11x11 table. c is the smaller of height/12 and width/12, and the 11 cells are
     * centred in the region. Row 0 and column 0 hold headers 0 to 9, and the top-left cell holds
     * only a times sign. From DrawTimesTable on 1080x1920, the region is 1080x1386, giving c 90,
     * deltaX 45 and deltaY 198.
     */
    public void DrawTimesTableShapeInRect(Canvas canvas, int left, int right, int top, int bottom) {
        int py;
        int px;
        int n = 12;
        int height = bottom - top;
        int cH = height/n ;
        int width = right - left;
        int cW = width/ n ;
        int c;
        if (cW >= cH) {
            c = cH;
        }else {
            c = cW;
        }
        int deltaY = (height - (n -1)*c)/2;
        int deltaX = (width - (n -1) *c)/2;
        py = top + deltaY;
        px = left + deltaX;
        //Signe "x" dans la case en haut à gauche
        DrawTimesIcon(canvas, px + c/2, py + c/2, c*2, 0.29f, 0.05f, Color.WHITE);
        // Loops run to n - 1, so indices 0 to 10 give the 11 rows and columns; the twelfth c of
        // height or width only adds margin.
        for(int j=0;j<(n -1);j++) {
            for(int i=0;i<(n -1);i++) {
                //Première colonne :
                if(j==0) {
                    // Cell (0, 0) is skipped because the times sign drawn before the loops fills
                    // it.
                    if (i != 0) { //Premier élément : rien
                        py = top + deltaY + i*c;
                        px = left + deltaX + j*c;
                        DrawRectBorder(canvas, px, py, c, c, 2, Color.GRAY, Color.WHITE);
                        DrawTimesTableFigure(canvas, px + c/2, py + c/2, c, i-1, Color.WHITE);
                    }
                }else { //Autres
                    if(i==0){ //Première ligne
                        if(j!=0){
                            py = top + deltaY + i*c;
                            px = left + deltaX + j*c;
                            DrawRectBorder(canvas, px, py, c, c, 2, Color.GRAY, Color.WHITE);
                            DrawTimesTableFigure(canvas, px + c/2, py + c/2, c, j-1, Color.WHITE);
                        }
                    }else {
                        py = top + deltaY + i*c;
                        px = left + deltaX + j*c;
                        DrawRectBorder(canvas, px, py, c, c, 2, Color.LTGRAY, Color.WHITE);
                        // Body cell (j, i) shows (j-1)*(i-1), coloured by its tens digit. Column
                        // 4, row 8 gives 3*7 = 21 in SnowColor(2); products under 10 use
                        // SnowColor(0), which is white.
                        int value = (j-1)*(i-1);
                        DrawTimesTableFigure(canvas, px + c/2, py + c/2, c, value, SnowColor(value/10));
                    }
                }
            }
        }
    }

    /**
     * Lays a square backdrop of side height - h at the left from y = h/3, then the table in the
     * band from h/3 down to height - 2h/3.
     */
    public void DrawTimesTable(Canvas canvas) {
        int h = ReturnH(canvas);
        DrawRectBorder(canvas, 0, h/3, canvas.getHeight()-h, canvas.getHeight()-h, 1, Color.parseColor("#dddddd"), Color.parseColor("#dddddd"));
        DrawTimesTableShapeInRect(canvas, 0, canvas.getWidth(), h/3, canvas.getHeight() - h*2/3);
    }

    public void DrawTimesTableButton(Canvas canvas, Button button) {
            // In the first tutorial grid the button is drawn in a fixed grey whatever its clicked
            // state.
            if(app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1){
                DrawRect(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2,(int)(button.w * 0.95f), (int)(button.h * 0.95f), Color.WHITE);
                DrawTimesIcon(canvas, button.tlcX + button.w /2, button.tlcY + button.h /2, canvas.getWidth() / 9 *2 , 0.29f, 0.05f, Color.parseColor("#aaaaaa") );
            }else {
                if (!button.clicked) {
                    DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), Color.WHITE);
                    DrawTimesIcon(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, canvas.getWidth() / 9 * 2, 0.29f, 0.05f, LevelColor(app.currentSet.level));
                } else {
                    DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), bgClickedColor);
                    DrawTimesIcon(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, canvas.getWidth() / 9 * 2, 0.29f, 0.05f, Color.WHITE);
                }
            }

    }

    /**
     * direction picks the line's vector. 0 and any unlisted value give horizontal (1, 0); 1 gives
     * (0.7, 0.7); 2 gives vertical (0, 1); 4 gives (0.7, -0.7). The segment is centred on (px, py)
     * with half-extent s/2 times that vector, so s 40 at direction 1 runs from (px + 14, py + 14)
     * to (px - 14, py - 14). Stroke width is 1.3*th.
     */
    public void DrawShortLine(Canvas canvas, float px, float py, int direction, float s, float th, int color) {
        float dx = 0.7f;
        float dy = 0f;
        Paint painter = shortLinePainter;
        switch(direction) {
            case 0:
                dx = 1f;
                break;
            case 1:
                dy = 0.7f;
                break;
            case 2:
                dx = 0f;
                dy = 1f;
                break;
            case 4:
                dy = -0.7f;
                break;
            default:
                dx = 1f;
                break;
        }
        float halfX = s*0.5f*dx;
        float halfY = s*0.5f*dy;
        painter.setStrokeWidth(th*1.3f);
        painter.setColor(color);
        canvas.drawLine(px + halfX, py + halfY, px - halfX, py - halfY, painter);
    }

    /**
     * len and th arrive as fractions of size. Each bar is drawn twice, first grey at 1.2 times the
     * thickness and then in color on top, leaving a thin grey rim. Size 80 with 0.29 and 0.05
     * gives bars 25.5 long, a grey stroke of 6.24 and a coloured stroke of 5.2.
     */
    public void DrawPlus(Canvas canvas, float px, float py, int size, float len, float th, int color){
        th = th*size;
        len = len*size*1.1f;
        DrawShortLine(canvas, px,py, 0, len, th*1.2f, Color.GRAY);
        DrawShortLine(canvas, px,py, 2, len, th*1.2f, Color.GRAY);

        DrawShortLine(canvas, px,py, 0, len, th, color);
        DrawShortLine(canvas, px,py, 2, len, th, color);
    }

    /**
     * Same two-pass rim as DrawPlus, on the two diagonals (directions 1 and 4).
     */
    public void DrawTimes(Canvas canvas, float px, float py, int size, float len, float th, int color) {
        th = th*size;
        len = len*size*1.1f;
        DrawShortLine(canvas, px,py, 1, len, th*1.2f, Color.GRAY);
        DrawShortLine(canvas, px,py, 4, len, th*1.2f, Color.GRAY);

        DrawShortLine(canvas, px,py, 1, len, th, color);
        DrawShortLine(canvas, px,py, 4, len, th, color);
    }

    /**
     * Diagonals only, in a single pass with no grey rim, for icons on coloured backgrounds.
     */
    public void DrawTimesIcon(Canvas canvas, float px, float py, int size, float len, float th, int color) {
        len = len*size*1.1f;
        th = th*size;
        DrawShortLine(canvas, px,py, 1, len, th, color);
        DrawShortLine(canvas, px,py, 4, len, th, color);
    }

    /**
     * One horizontal bar with the grey rim.
     */
    public void DrawMinus(Canvas canvas, float px, float py, int size, float len, float th, int color) {
        th = th*size;
        len = len*size*1.1f;
        DrawShortLine(canvas, px,py, 0, len, th*1.2f, Color.GRAY);
        DrawShortLine(canvas, px,py, 0, len, th, color);
    }

    public void DrawEqual(Canvas canvas, float px, float py, int size, float len, float th, int color) {
        th = th*size;
        // Two horizontal bars 2.6*th apart, centred on py. With size 80, th is 4 and the bars sit
        // at py ± 5.2.
        float py1 = py + 1.3f*th;
        float py2 = py - 1.3f*th;

        len = len*size*1.1f;

        //Contour gris
        DrawShortLine(canvas, px,py1, 0, len, th*1.2f, Color.GRAY);
        DrawShortLine(canvas, px,py2, 0, len, th*1.2f, Color.GRAY);
        //Couleur
        DrawShortLine(canvas, px,py1, 0, len, th, color);
        DrawShortLine(canvas, px,py2, 0, len, th, color);
    }

    /**
     * Five points relative to (px, py), in units of size: (-0.5, -0.16), (0.5, -0.16), (-0.32,
     * 0.45), (0, -0.5), (0.32, 0.45). Joined in that crossing order they trace a five-pointed star
     * about size wide, filled in color.
     */
    public void DrawStar(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawStarPainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);
        //Descriptive template
        float xc = px + (0.5f*size) - size;
        float yc = py + (0.84f*size) - size;
        path.moveTo(xc, yc);
        xc = px + (1.5f*size) - size;
        path.lineTo(xc, yc);
        xc = px + (0.68f*size) - size;
        yc = py + (1.45f*size) - size;
        path.lineTo(xc, yc);
        xc = px + (1.0f*size) - size;
        yc = py + (0.5f*size) - size;
        path.lineTo(xc, yc);
        xc = px + (1.32f*size) - size;
        yc = py + (1.45f*size) - size;
        path.lineTo(xc, yc);
        xc = px + (0.5f*size) - size;
        yc = py + (0.84f*size) - size;
        path.lineTo(xc, yc);
        path.close();
        canvas.drawPath(path, painter);
    }

    /**
     * Fills the same star as DrawStar while keeping its vertices, then strokes those vertices in
     * black at width 0.08*size, giving an outlined star.
     */
    public void DrawStarPlus(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawStarPainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);
        float xc = px + (0.5f*size) - size;
        float yc = py + (0.84f*size) - size;
        path.moveTo(xc, yc);
        xc = px + (1.5f*size) - size;
        float xc1 = xc;
        path.lineTo(xc, yc);
        xc = px + (0.68f*size) - size;
        float xc2 = xc;
        yc = py + (1.45f*size) - size;
        float yc1 = yc;
        path.lineTo(xc, yc);
        xc = px + (1.0f*size) - size;
        float xc3 =xc;
        yc = py + (0.5f*size) - size;
        float yc2 = yc;
        path.lineTo(xc, yc);
        xc = px + (1.32f*size) - size;
        float xc4 = xc;
        yc = py + (1.45f*size) - size;
        float yc3 = yc;
        path.lineTo(xc, yc);
        xc = px + (0.5f*size) - size;
        yc = py + (0.84f*size) - size;
        path.lineTo(xc, yc);
        path.close();
        canvas.drawPath(path, painter);

        // Switches the shared star paint to black STROKE; DrawStar sets FILL and its own colour
        // again, so later stars are unaffected.
        painter.setColor(Color.BLACK);
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(size*0.08f);
        path.moveTo(xc, yc);
        path.lineTo(xc1, yc);
        path.lineTo(xc2, yc1);
        path.lineTo(xc3, yc2);
        path.lineTo(xc4, yc3);
        path.lineTo(xc, yc);
        path.close();
        canvas.drawPath(path, painter);
    }

    /**
     * Same steps as DrawStarPlus.
     */
    public void DrawStarPlus2(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawStarPainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);
        float xc = px + (0.5f*size) - size;
        float yc = py + (0.84f*size) - size;
        path.moveTo(xc, yc);
        xc = px + (1.5f*size) - size;
        float xc1 = xc;
        path.lineTo(xc, yc);
        xc = px + (0.68f*size) - size;
        float xc2 = xc;
        yc = py + (1.45f*size) - size;
        float yc1 = yc;
        path.lineTo(xc, yc);
        xc = px + (1.0f*size) - size;
        float xc3 =xc;
        yc = py + (0.5f*size) - size;
        float yc2 = yc;
        path.lineTo(xc, yc);
        xc = px + (1.32f*size) - size;
        float xc4 = xc;
        yc = py + (1.45f*size) - size;
        float yc3 = yc;
        path.lineTo(xc, yc);
        xc = px + (0.5f*size) - size;
        yc = py + (0.84f*size) - size;
        path.lineTo(xc, yc);
        path.close();
        canvas.drawPath(path, painter);

        painter.setColor(Color.BLACK);
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(size*0.08f);
        path.moveTo(xc, yc);
        path.lineTo(xc1, yc);
        path.lineTo(xc2, yc1);
        path.lineTo(xc3, yc2);
        path.lineTo(xc4, yc3);
        path.lineTo(xc, yc);
        path.close();
        canvas.drawPath(path, painter);
    }

    /**
     * Builds an eraser icon from integer-truncated corner points around (px, py). The lower face
     * is outlined in color, the whole body filled white, the top face outlined and filled in
     * color, then edge lines are added, with a thicker bottom edge of 0.05*size.
     */
    public void DrawRubber(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawRubberPainter;
        painter.setAntiAlias(true);
        painter.setColor(Color.WHITE);
        painter.setStyle(Paint.Style.FILL);

        //Descriptive template
        path.reset();
        // Corner coordinates are cast to int so the outlines fall on whole pixels. The float
        // originals (xLeft, yBottom and the others) are kept for the edge lines at the end.
        float xLeft = px - 0.5f*size;
        float xc1 = (int) xLeft;
        float yBottom = py + 0.3f*size;
        float yz1 = (int) yBottom;
        path.moveTo(xc1, yz1);
        float xMiddle = px - 0.1f*size;
        float xc2 = (int) xMiddle;
        float yLow = py + 0.5f*size;
        float yz2 = (int) yLow;
        path.lineTo(xc2, yz2);
        float xRight = px + 0.5f*size;
        float xc3 = (int) xRight;
        float yHigh = py - 0.1f*size;
        float yz3 = (int) yHigh;
        path.lineTo(xc3, yz3);
        float xc4 = (int) (px + 0.1f*size);
        float yTop = py - 0.3f*size;
        float yz4 = (int) yTop;
        path.lineTo(xc4, yz4);
        path.lineTo(xc1, yz1);
        path.close();
        /*Draw*/
        painter.setColor(color);
        painter.setStyle(Paint.Style.STROKE);
        float thickness = size * 0.03f;
        painter.setStrokeWidth(thickness);

        // Outline of the lower face, in color at a stroke of 0.03*size.
        path.reset();
        path.moveTo(xc1, yz1);
        path.lineTo(xc2, yz2);
        path.lineTo(xc3, yz3);
        path.lineTo(xc4, yz4);
        path.lineTo(xc1, yz1);
        path.close();
        canvas.drawPath(path, painter);
        //Down
        painter.setColor(Color.WHITE);
        // White fill over the whole body, hiding the parts of that outline inside it.
        painter.setStyle(Paint.Style.FILL);
        path.reset();
        float yz5 = (int) (py - 0.5f*size);
        path.moveTo(xc4, yz5);
        float yMid = py + 0.1f*size;
        float yz6 = (int) yMid;
        path.lineTo(xc1, yz6);
        path.lineTo(xc1, yz1);
        path.lineTo(xc2, yz2);
        path.lineTo(xc3, yz3);
        path.lineTo(xc3, yz4);
        path.lineTo(xc4, yz5);
        path.close();
        canvas.drawPath(path, painter);

        //Down
        painter.setColor(color);
        // Outline of the top face; the same quadrilateral is then filled with the colour still set
        // on the paint.
        painter.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(xc1, yz6);
        path.lineTo(xc2, yz1);
        path.lineTo(xc3, yz4);
        path.lineTo(xc4, yz5);
        path.lineTo(xc1, yz6);
        path.close();
        canvas.drawPath(path, painter);
        painter.setStyle(Paint.Style.FILL);

        path.reset();
        path.moveTo(xc1, yz6);
        path.lineTo(xc2, yz1);
        path.lineTo(xc3, yz4);
        path.lineTo(xc4, yz5);
        path.lineTo(xc1, yz6);
        path.close();
        canvas.drawPath(path, painter);
        painter.setColor(color);
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(thickness);
        //Rectangle
        canvas.drawLine(xLeft, yMid, xLeft, yBottom, painter);
        // Vertical edges join the top face's corners to the lower ones; the last, thicker line is
        // the bottom edge.
        canvas.drawLine(xMiddle, yBottom, xMiddle, yLow, painter);
        canvas.drawLine(xRight, yHigh, xRight, yTop, painter);
        painter.setStrokeWidth(size * 0.05f);
        canvas.drawLine(xMiddle, yLow, xRight, yLow, painter);
    }

    /**
     * Icon size is width/9 of the canvas, not of the button. When unclicked, the background blinks
     * while showEraser is set, the game is unpaused and a cursor exists that is off site 33 or on
     * a wrong site; otherwise colour 0 draws nothing.
     */
    public void DrawRubberButton(Canvas canvas, Button button) {
        int size = canvas.getWidth() / 9;
        if(!button.clicked) {
            DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), (showEraser && !app.pause && (app.currentSet.currentPack.currentGrid.cursorSite != null) && ((app.currentSet.currentPack.currentGrid.cursorSite.position != 33) || (app.currentSet.currentPack.currentGrid.cursorSite.wrong))) ? blinkingYellow : 0);
            DrawRubber(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (0.8f*size), LevelColor(button.level));
        }else {
            DrawRect(canvas, button.tlcX + button.w/2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), bgClickedColor);
            DrawRubber(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (0.8f*size), Color.WHITE);
        }
    }

    /**
     * A filled triangular head pointing left plus a stroked bent shaft. The 0.1*size stroke width
     * is set before the head, and the head's right x and lower y are offset by it: size 80 gives
     * stroke 8, with the head spanning px - 40 to px - 8.
     */
    public void DrawBackArrow(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawbackArrowPainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);
        painter.setStrokeWidth(0.1f*size);

        //Descriptive template
        path.reset();
        float xc1 = px - painter.getStrokeWidth();
        xc1 = (int) xc1;
        float xc2 = px - 0.5f*size ;
        xc2 = (int) xc2;
        float yz1 = py - 0.5f*size;
        yz1 = (int) yz1;
        float yz2 = py - 0.2f*size;
        yz2 = (int) yz2;
        float yz3 = py + painter.getStrokeWidth();
        yz3 = (int) yz3;
        path.moveTo(xc1, yz1);
        path.lineTo(xc2, yz2);
        path.lineTo(xc1, yz3);
        path.lineTo(xc1, yz1);
        path.close();
        canvas.drawPath(path,painter);

        // The shaft runs from the head's middle height right to px + 0.3*size, then down to py +
        // 0.5*size, at the same stroke width.
        painter.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(xc1, yz2);
        float xc3 = px + 0.3f*size;
        xc3 = (int) xc3;
        path.lineTo(xc3, yz2);
        float yz4 = py+0.5f*size;
        yz4 = (int) yz4;
        path.lineTo(xc3, yz4);
        canvas.drawPath(path,painter);
    }

    public void DrawBackArrowButton(Canvas canvas, Button button) {
        int size = canvas.getWidth() / 9;
        // Undo is greyed when memory holds fewer than two entries or in the first tutorial grid; a
        // greyed button ignores its clicked state.
        boolean greyed = ((app.currentSet.currentPack.currentGrid.memory.size() < 2) || ((app.currentSet.level == 1) && (app.currentSet.currentPack.id == 1) && (app.currentSet.currentPack.position == 0)));

        if(!button.clicked || greyed) {
            DrawBackArrow(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (0.8f * size), greyed? Color.parseColor("#aaaaaa"): LevelColor(button.level));
        }else {
            DrawRect(canvas, button.tlcX + button.w/2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), bgClickedColor);
            DrawBackArrow(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (0.8f*size), Color.WHITE);
        }

    }

    /**
     * Four squares of 0.4*size with a 0.2*size gap around (px, py): white when clicked, four
     * distinct colours otherwise. Size 50 at (100, 100) puts the top-left square at (75, 75) to
     * (95, 95).
     */
    public void DrawMagicIcon(Canvas canvas, float px, float py, int size, boolean clicked) {
        Paint painter = drawMagicIconPainter;
        painter.setAntiAlias(true);
        painter.setStyle(Paint.Style.FILL);

        if(clicked) {
            Rect rect = magicRect;
            painter.setColor(Color.WHITE);
            rect.set((int) (px - 0.5f * size), (int) (py - 0.5f * size), (int) (px - 0.1f * size), (int) (py - 0.1f * size));
            canvas.drawRect(rect, painter);

            rect.set((int) (px + 0.1f * size), (int) (py - 0.5f * size), (int) (px + 0.5f * size), (int) (py - 0.1f * size));
            canvas.drawRect(rect, painter);

            rect.set((int) (px + 0.1f * size), (int) (py + 0.1f * size), (int) (px + 0.5f * size), (int) (py + 0.5f * size));
            canvas.drawRect(rect, painter);

            rect.set((int) (px - 0.5f * size), (int) (py +  0.1f * size), (int) (px - 0.1f * size), (int) (py + 0.5f * size));
            canvas.drawRect(rect, painter);
        }else {
            Rect rect = magicRect;

            painter.setColor(Color.CYAN);
            rect.set((int) (px - 0.5f * size), (int) (py - 0.5f * size), (int) (px - 0.1f * size), (int) (py - 0.1f * size));
            canvas.drawRect(rect, painter);

            painter.setColor(Color.MAGENTA);
            rect.set((int) (px + 0.1f * size), (int) (py - 0.5f * size), (int) (px + 0.5f * size), (int) (py - 0.1f * size));
            canvas.drawRect(rect, painter);

            painter.setColor(Color.GREEN);
            rect.set((int) (px + 0.1f * size), (int) (py + 0.1f * size), (int) (px + 0.5f * size), (int) (py + 0.5f * size));
            canvas.drawRect(rect, painter);

            painter.setColor(Color.RED);
            rect.set((int) (px - 0.5f * size), (int) (py + 0.1f * size), (int) (px - 0.1f * size), (int) (py + 0.5f * size));
            canvas.drawRect(rect, painter);

        }
    }

    /**
     * Four stars of 0.6*size at diagonal offsets of 0.3*size, each in its own fixed colour;
     * DrawStar uses its own paint.
     */
    public void DrawMagicStars(Canvas canvas, float px, float py, int size, boolean clicked) {
        Paint painter = drawMagicIconPainter;
        painter.setAntiAlias(true);
        painter.setStyle(Paint.Style.FILL);
        DrawStar(canvas,px-0.3f*size,py-0.3f*size,(int)(0.6f*size),Color.CYAN);
        DrawStar(canvas,px+0.3f*size,py-0.3f*size,(int)(0.6f*size),Color.MAGENTA);
        DrawStar(canvas,px+0.3f*size,py+0.3f*size,(int)(0.6f*size),Color.GREEN);
        DrawStar(canvas,px-0.3f*size,py+0.3f*size,(int)(0.6f*size),Color.RED);
    }

    /**
     * Grey when clicked, level colour otherwise, sized from the smaller of button.w and button.h.
     */
    private void DrawStarMagicButton(Canvas canvas, Button button) {
        int fC = Color.GRAY;
        if(!button.clicked){
            fC = LevelColor(button.level);
        }
        DrawStar(canvas, button.tlcX +button.w*0.5f,button.tlcY+button.h*0.5f,(int) (Math.min(button.w,button.h)*0.66f), fC);
    }

    /**
     * Right-pointing triangle: apex at px + 0.25*size on py, base at px - 0.15*size spanning py ±
     * 0.3*size, filled, with coordinates truncated to int.
     */
    public void DrawTriangle(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawTrianglePainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);

        //Descriptive template
        path.reset();
        float xc1 = px +0.25f*size ;
        xc1 = (int) xc1;
        float xc2 = px - 0.15f*size ;
        xc2 = (int) xc2;
        float yz1 = py;
        yz1 = (int) yz1;
        float yz2 = py - 0.3f*size;
        yz2 = (int) yz2;
        float yz3 = py + 0.3f*size;
        yz3 = (int) yz3;
        path.moveTo(xc1, yz1);
        path.lineTo(xc2, yz2);
        path.lineTo(xc2, yz3);
        path.moveTo(xc1, yz1);
        path.close();
        canvas.drawPath(path,painter);
    }

    public void DrawTopStar(Canvas canvas, Button button) {
    }

    /**
     * Mirror of DrawTriangle, pointing left.
     */
    public void DrawReverseTriangle(Canvas canvas, float px, float py, int size, int color) {
        Path path = globalPath;
        path.reset();
        Paint painter = drawReverseTrianglePainter;
        painter.setAntiAlias(true);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);

        //Descriptive template
        path.reset();
        float xc1 = px -0.25f*size ;
        xc1 = (int) xc1;
        float xc2 = px + 0.15f*size ;
        xc2 = (int) xc2;
        float yz1 = py;
        yz1 = (int) yz1;
        float yz2 = py - 0.3f*size;
        yz2 = (int) yz2;
        float yz3 = py + 0.3f*size;
        yz3 = (int) yz3;
        path.moveTo(xc1, yz1);
        path.lineTo(xc2, yz2);
        path.lineTo(xc2, yz3);
        path.moveTo(xc1, yz1);
        path.close();
        canvas.drawPath(path,painter);
    }

    public void DrawQuestionMark(Canvas canvas, float px, float py, int size, int color) {
        DrawChar(canvas,px,py,size,color,"?",true, false);
    }

    /**
     * Same placement as DrawFigure, plus a left shift of half of (length - 1)*0.66*sizew so short
     * strings stay roughly centred: "x10" at sizew 40 moves left by 26.4. The typeface is bold,
     * italic or both, or, with neither flag set, whatever this paint last had.
     */
    public void DrawChar(Canvas canvas, float px, float py, int sizew, int pValue, String c, boolean bold, boolean italic){
        final int textSize = (int) (0.8f*sizew);
        final float deltaX = 0.27f*sizew;
        final float deltaY = 0.23f*sizew;
        Paint painter = drawCharPainter;
        painter.setAntiAlias(true);
        painter.setColor(pValue);
        // Applied in sequence, so the last matching line wins; bold and italic together end in
        // BOLD_ITALIC.
        if(bold) painter.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        if(italic) painter.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
        if(bold == italic && bold == true)painter.setTypeface(Typeface.create("Arial", Typeface.BOLD_ITALIC));

        painter.setTextSize(textSize);
        float deltaCX = (c.length() -1)*sizew*0.66f;
        canvas.drawText(c,px + deltaX-0.5f*sizew - deltaCX*0.5f,py+sizew-deltaY-0.5f*sizew, painter);
    }

    /**
     * Same as DrawChar without the length shift, so text starts near px - 0.23*sizew and runs
     * right. Callers that want it centred pad their strings or shift px themselves.
     */
    public void DrawText(Canvas canvas, float px, float py, int sizew, int pValue, String c, boolean bold, boolean italic){
        final int textSize = (int) (0.8f*sizew);
        final float deltaX = 0.27f*sizew;
        final float deltaY = 0.23f*sizew;
        Paint painter = drawTextPainter;
        painter.setAntiAlias(true);
        painter.setColor(pValue);
        if(bold) painter.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        if(italic) painter.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
        if(bold == italic && bold == true)painter.setTypeface(Typeface.create("Arial", Typeface.BOLD_ITALIC));

        painter.setTextSize(textSize);
        canvas.drawText(c,px + deltaX-0.5f*sizew,py+sizew-deltaY-0.5f*sizew, painter);
    }

    /**
     * Four question marks at quarter-size offsets around (px, py).
     */
    public void DrawQuestionMarkSquare(Canvas canvas, float px, float py, int size, int color) {
        DrawQuestionMark(canvas, px-0.25f*size, py-0.25f*size, size, color);
        DrawQuestionMark(canvas, px+0.25f*size, py-0.25f*size, size, color);
        DrawQuestionMark(canvas, px+0.25f*size, py+0.25f*size, size, color);
        DrawQuestionMark(canvas, px-0.25f*size, py+0.25f*size, size, color);
    }

    /**
     * Dispatch by id: below 10 figure buttons, 10 to 14 stars, 15 to 20 pack buttons, then single
     * ids in the switch, then 40 to 44 as rate stars after it. Ids with no case, including 33 and
     * 39, fall to default; 40 to 44 are still drawn by the final range check.
     */
    public void DrawButton(Canvas canvas, Button button) {
        if(button.id < 10){
            DrawMainFigureButton(canvas,button);
        }

        if(button.id > 9 && button.id < 15){
            DrawStarButton(canvas, button);
        }

        if(button.id > 14 && button.id < 21){
            DrawPackButton(canvas, button);
        }

        switch(button.id){
            case 21:
                // A small white star inside a larger one, which is grey until clicked and then
                // takes the level colour.
                DrawStar(canvas, button.tlcX + button.w*0.5f, button.tlcY + button.h *0.5f, (int)( Math.min(button.w, button.h)*0.85f), !button.clicked?Color.GRAY: LevelColor(button.level));
                DrawStar(canvas, button.tlcX + button.w*0.5f, button.tlcY + button.h *0.5f, (int)( Math.min(button.w, button.h)*0.35f), Color.WHITE);
                break;

            case 22:
                // Transparent background unless the level-transition hint is active and the game
                // is unpaused.
                DrawRect(canvas, button.tlcX + button.w/2, button.tlcY + button.h / 2, (int) (Math.min(button.w, button.h)*0.95f), (int) (Math.min(button.w, button.h)*0.95f), (showLevelTransition && !app.pause) ? blinkingYellow : 0);
                DrawMagicStars(canvas, button.tlcX + button.w *0.5f, button.tlcY + button.h *0.5f, (int)( Math.min(button.w, button.h)*0.66f),false);
                break;
            case 23:
                DrawPlayButton(canvas, button);
                break;
            case 24:
                DrawQuestionMarkButton(canvas, button, true);
                break;
            case 25:
                DrawQuestionMarkButton(canvas, button, false);
                break;
            case 26:
                DrawQuestionMarkSquareButton(canvas, button, true);
                break;
            case 27:
                DrawTopQuestionMark(canvas, button);
                break;
            case 28:
                DrawRubberButton(canvas, button);
                break;
            case 29:
                DrawBackArrowButton(canvas, button);
                break;
            case 30:
                DrawChar(canvas, button.tlcX + button.w*0.5f, button.tlcY + button.h*0.5f, (int)(Math.min(button.w, button.h)*0.8f),Color.BLUE,"+", true, false);
                break;
            case 31:
                DrawChar(canvas, button.tlcX + button.w*0.5f, button.tlcY + button.h*0.5f, (int)(Math.min(button.w, button.h)*0.8f),Color.BLUE,"f", true, false);
                break;
            case 32:
                //GARAM
                DrawGARAM(canvas, button);
                break;
            case 34:
                DrawTopText(canvas, button);
                break;
            case 35:
                DrawMiddleText(canvas, button);
                break;
            case 36:

                DrawHelpBackButton(canvas, button);
                break;
            case 37:

                DrawNoAds(canvas, button);
                break;
            case 38:

                DrawNoAds(canvas, button);
                break;
            case 45:
                DrawTimesTableButton(canvas, button);
                break;
            case 46:
                // Drawn only while rate star 44 has value 0 or the community panel is shown.
                if(app.currentSet.pad.buttonsSet.get(44).value == 0 || app.currentSet.currentPack.displayJoinCommunityPanel){
                    DrawTimesIcon(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, Math.min(button.w, button.h)*2 ,0.29f,0.05f, Color.WHITE);
                }
                break;
            case 47:
                DrawTwitterCommunityButton(canvas, button);
                break;
            case 48:
                DrawFacebookCommunityButton(canvas, button);
                break;

            default:
                break;
        }

        // Runs after the switch, so ids 40 to 44 are drawn only here.
        if(button.id <  45 && button.id > 39) {
            DrawRateStarsButton(canvas, button);
        }
    }

    /**
     * Each string is shifted left by 0.2 of its text size per character after the first, to
     * roughly centre it: timer "12:34" at size 50 moves left by 40.
     */
    public void DrawCentralInfo(Canvas canvas, Button button) {
        String timer = app.currentSet.currentPack.currentGrid.chrono.TimerString();
        String expText = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp) + " / " + Integer.toString(app.currentSet.currentPack.currentGrid.maxExp);
        int timerSize = (int) (button.h * 0.5f);
        int expSize = (int) (button.h * 0.4f);
        float timerShift = timerSize * 0.2f * (timer.length() - 1);
        float expShift = 0.2f * expSize * (expText.length() - 1);
        DrawText(canvas, button.tlcX + button.w / 2 - timerShift, button.tlcY + button.h / 2 - button.h / 4, timerSize, Color.GRAY, timer, true, true);
        DrawText(canvas, button.tlcX + button.w / 2 - expSize * 0.1f - expShift, button.tlcY + button.h / 2 + button.h / 4, expSize, Color.GRAY, expText, true, false);
    }

    public void DrawStarRateButton(Canvas canvas, Button button) {
        // Integer steps for width 1080: 1080*2 = 2160, /9 = 240, *2 = 480, /3 = 160.
        int size = canvas.getWidth() * 2 / 9 * 2 / 3;
        DrawStar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size, Color.LTGRAY);
        DrawStar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size * 2 / 5, Color.WHITE);
    }

    /**
     * A grey square of 0.64 of 2/9 of the width, with a letter in the background colour. The
     * community buttons below use the same sizing.
     */
    public void DrawFacebookShareButton(Canvas canvas, Button button) {
        int S = canvas.getWidth() / 9 * 2;
        int textSize = (int)(0.8f*S);
        int s = (int)(0.8f * textSize);
        DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, s, s, 1, Color.LTGRAY, Color.LTGRAY);
        DrawChar(canvas, button.tlcX + button.w * 0.5f + 0.16f * textSize, button.tlcY + button.h * 0.5f + 0.15f * textSize, (int)(textSize*1.25f), bgColor, "f", true, false);
    }

    /**
     * Same sizing on a white square, with the letter in the level colour.
     */
    public void DrawTwitterCommunityButton(Canvas canvas, Button button) {
        int S = canvas.getWidth() / 9 * 2;
        int textSize = (int)(0.8f*S);
        int s = (int)(0.8f * textSize);
        DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, s, s, 1, Color.WHITE, Color.WHITE);
        int bC = LevelColor(button.level);
        DrawChar(canvas, button.tlcX + button.w * 0.5f, button.tlcY + button.h * 0.5f, (int)(textSize*1.25f), bC, "t", true, false);
    }

    public void DrawFacebookCommunityButton(Canvas canvas, Button button) {
        int S = canvas.getWidth() / 9 * 2;
        int textSize = (int)(0.8f*S);
        int s = (int)(0.8f * textSize);
        DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, s, s, 1, Color.WHITE, Color.WHITE);
        int bC = LevelColor(button.level);
        DrawChar(canvas, button.tlcX + button.w * 0.5f + 0.16f * textSize, button.tlcY + button.h * 0.5f + 0.15f * textSize, (int)(textSize*1.25f), bC, "f", true, false);
    }

    public void DrawFaceBook(Canvas canvas, Button button) {
    }

    /**
     * Two letters side by side, in the background colour, on one grey square.
     */
    public void DrawCommunityButton(Canvas canvas, Button button) {
        int S = canvas.getWidth() / 9 * 2;
        int textSize = (int)(0.8f*S);
        int s = (int)(0.8f * textSize);
        DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, s, s, 1, Color.LTGRAY, Color.LTGRAY);
        DrawChar(canvas, button.tlcX + button.w * 0.5f - 0.12f * textSize, button.tlcY + button.h * 0.5f, textSize, bgColor, "t", true, false);
        DrawChar(canvas, button.tlcX + button.w * 0.5f + 0.25f * textSize, button.tlcY + button.h * 0.5f + 0.15f * textSize, textSize, bgColor, "f", true, false);
    }

    /**
     * Writes the shared str, str1 and str2 fields. French uses three lines S/5 apart; other
     * languages use two lines S/8 either side of centre.
     */
    public void DrawNoAds(Canvas canvas, Button button) {
        int S = canvas.getWidth() / 9 * 2;
        int textSize = (int)(0.8f*S);
        int c = (int)(0.8f * textSize);
        DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, c, c, 1, Color.LTGRAY, Color.LTGRAY);
        if(app.mainActivity.language.equals("fr")){
            str = "PAS";
            str1 = "DE";
            str2 = "PUB";
            DrawChar(canvas, button.tlcX + button.w/2 + button.w/14, button.tlcY + button.h/2-S/5,button.w/7,bgColor,str, true, true);
            DrawChar(canvas, button.tlcX + button.w/2 + button.w/12, button.tlcY + button.h/2,button.w/7,bgColor,str1, true, true);
            DrawChar(canvas, button.tlcX + button.w/2 + button.w/14, button.tlcY + button.h/2+S/5,button.w/7,bgColor,str2, true, true);
        }else {
            str1 = "NO";
            str2 = "ADS";
            DrawChar(canvas, button.tlcX + button.w/2 + button.w/12 - button.w/20, button.tlcY + button.h/2-S/8,button.w/7,bgColor,str1, true, true);
            DrawChar(canvas, button.tlcX + button.w/2 + button.w/14 - button.w/20, button.tlcY + button.h/2+S/8,button.w/7,bgColor,str2, true, true);
        }
    }

    public void DrawHelpBackButton(Canvas canvas, Button button) {
        // Left-pointing triangle sized by the smaller of button.w and button.h.
        DrawReverseTriangle(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, Math.min(button.w, button.h), LevelColor(button.level));
    }


    public void DrawGARAM1(Canvas canvas, Button button) {
        // Refreshes player info on each call, so the level and experience shown are current.
        app.playerData.SetPlayerInfo();
        int lvl = app.playerData.level;
        String displayedExp = Integer.toString(app.playerData.visibleExp) + " / " + Integer.toString(app.playerData.remainingExp);
        int size = (int) (0.8f*Math.min(button.w, button.h));
        if(!button.clicked) {
            DrawText(canvas, button.tlcX + size / 2, button.tlcY + button.h * 0.5f, size, LevelColor(button.level), "GARAM", true, true);

            DrawText(canvas, button.tlcX + (int) (0.7f * size * 0.5f) * 10, button.h * 0.08f + (button.tlcY + button.h * 0.5f), (int) (0.7f * size), LevelColor(button.level), ":" + Integer.toString(lvl), true, true);
        }else {
            DrawText(canvas, button.tlcX + (int) (0.7f * size * 0.5f) , button.tlcY + button.h * 0.5f - button.h * 0.25f, (int) (0.7f * size), LevelColor(button.level), "LEVEL: " + Integer.toString(lvl), true, true);
            DrawText(canvas, button.tlcX + (int) (0.6f * size * 0.5f) * 5, button.tlcY + button.h * 0.5f + button.h * 0.25f, (int) (0.5f * size), Color.GRAY, displayedExp, true, true);
        }
    }

    /**
     * Kept as fields and rewritten on every DrawGARAM call; they hold only the last drawn values.
     */
    public String displayedExp;
    public String exp;
    /**
     * Sized from width/9, with the grid's pending experience appended. visibleExp 120,
     * remainingExp 300 and grid remainingExp 15 give "120 / 300 (+15)".
     */
    public void DrawGARAM(Canvas canvas, Button button) {
        app.playerData.SetPlayerInfo();
        int lvl = app.playerData.level;
        displayedExp = Integer.toString(app.playerData.visibleExp) + " / " + Integer.toString(app.playerData.remainingExp);
        if(!app.currentSet.currentPack.currentGrid.complete) {
            exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp);
        }else {
            // A completed grid shows savedRemainingExp unless it is -1, in which case remainingExp
            // is shown as for an unfinished grid.
            if(app.currentSet.currentPack.currentGrid.savedRemainingExp == -1){
                exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp);
            }else{
                exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.savedRemainingExp);
            }

        }
        displayedExp = displayedExp +  " ("+exp+")";
        int size = (int) (0.8f*(canvas.getWidth() / 9));
        // Unclicked shows the title and ":level" on one line; clicked shows "LEVEL: n" above the
        // experience text.
        if(!button.clicked) {
            DrawText(canvas, button.tlcX + size / 2, button.tlcY + button.h * 0.5f, size, LevelColor(button.level), "GARAM", true, true);
            DrawText(canvas, button.tlcX + (int) (0.7f * size * 0.5f) * 10, button.h * 0.08f + (button.tlcY + button.h * 0.5f), (int) (0.7f * size), LevelColor(button.level), ":" + Integer.toString(lvl), true, true);
        }else {
            DrawText(canvas, button.tlcX + (int) (0.7f * size * 0.5f) , button.tlcY + button.h * 0.5f - 0.25f*size, (int) (0.7f * size), LevelColor(button.level), "LEVEL: " + Integer.toString(lvl), true, true);
            DrawText(canvas, button.tlcX + (int) (0.6f * size * 0.5f) * 2, button.tlcY + button.h * 0.5f + button.h * 0.25f, (int) (0.5f * size), Color.GRAY, displayedExp, true, true);
        }
    }

    /**
     * Refreshes player info and draws only the title text.
     */
    public void DrawGARAM_no_exp_(Canvas canvas, Button button) {
        app.playerData.SetPlayerInfo();
        int size = (int) (Math.min(button.w, button.h)*0.8f);
        DrawText(canvas, button.tlcX + size/2 , button.tlcY + button.h * 0.5f, size, LevelColor(button.level), "GARAM", true, true);
    }

    /**
     * Clicked puts a level-coloured square behind a white question mark; otherwise a grey question
     * mark stands alone.
     */
    public void DrawTopQuestionMark(Canvas canvas, Button button) {
        int size = (int)(Math.min(button.w, button.h)*0.8f);

        if(!button.clicked) {
            DrawQuestionMark(canvas, button.tlcX + 0.5f * button.w, button.tlcY + 0.5f * button.h, Math.min(button.w, button.h), Color.GRAY);
        }else {
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, size, size, 1, LevelColor(button.level), LevelColor(button.level));
            DrawQuestionMark(canvas, button.tlcX + 0.5f * button.w, button.tlcY + 0.5f * button.h, Math.min(button.w, button.h), Color.WHITE);
        }
    }

    /**
     * The clicked flag adds the level-coloured square and also turns the icon's four squares
     * white.
     */
    public void DrawTopMagicIcon(Canvas canvas, Button button) {
        int size = (int)(Math.min(button.w, button.h)*0.8f);
        if(button.clicked) {
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h /2, size, size, 1, LevelColor(button.level), LevelColor(button.level));
        }
        DrawMagicIcon(canvas, button.tlcX + 0.5f * button.w, button.tlcY + 0.5f * button.h, (int)(Math.min(button.w, button.h)*0.66f), button.clicked);

    }


    /**
     * posNum is 20 for unlockState 0 or 1, 30 for 2, and stays 20 for any other value. Position 23
     * with state 2 reads bestTimes index 23 and shows "24/30"; with state 0 it reads index 3 and
     * shows "4/20".
     */
    public void DrawTopText1(Canvas canvas, Button button) {
        String s1 = button.data;
        String s2 = button.value+"";
        int mode = app.currentSet.currentPack.unlockState;
        int posNum = 20;
        if(mode == 0 || mode == 1){
            posNum = 20;
        }else if(mode == 2){
            posNum = 30;
        }

        //Meilleur temps
        int bt = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position%posNum);
        // A best time below 1 leaves the time text empty.
        String t1 = "";
        if(bt < 1){

        }else {
            t1 = Chronometer.TimeToString(bt);
        }
        //S2 Jour-mois
        String s2d = app.currentSet.currentPack.month;
        //S3 Niveau
        String s3d = Integer.toString(app.currentSet.currentPack.position%posNum + 1)+"/"+Integer.toString(posNum);
        DrawText(canvas,  button.tlcX + button.w/8, button.tlcY + (button.h)/2 - button.h/4, (int)(button.h*0.6f), Color.BLACK, s2d, true, false);
        DrawText(canvas,  button.tlcX + button.w/8, button.tlcY + (button.h)/2 + (button.h)/4, (int)(button.h*0.45f), Color.BLACK, s3d, true, false);
        DrawText(canvas,  button.tlcX + button.w/8 + (int)(button.h*0.45f)*2.5f, button.tlcY + (button.h)/2 + (button.h)/4, (int)(button.h*0.45f), LevelColor(button.level), t1, true, false);
    }
    //Top texts
    public String month;
    /**
     * Scratch strings shared by many draw methods (top text, panels, buttons). Each method
     * overwrites the ones it uses before drawing, so none of them carries meaning between calls.
     */
    public String str;
    public String str1;
    public String time;
    public String chrono;

    public String str2;
    public String str3;
    public String str4;
    public String text;
    /**
     * The pack is counted as 200 grids: bestTimes is read at position % 200 and the label reads
     * "month #n/200". Position 205 gives index 5 and "#6/200". bestTimes must hold an entry at
     * each index that can occur.
     */
    public void DrawTopText(Canvas canvas, Button button){
        int posNum = 200;

        int bt = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position%posNum);
        if(bt < 1){
            time = "";
        }else {
            time = Chronometer.TimeToString(bt);
        }
        chrono = app.currentSet.currentPack.currentGrid.chrono.TimerString();

        month = app.currentSet.currentPack.month;
        // Pack id 2 prefixes the month with a fixed symbol.
        if(app.currentSet.currentPack.id == 2) month = "\u2606"+month;
        str1 = month+" #"+ Integer.toString(app.currentSet.currentPack.position%posNum+1)+"/"+ Integer.toString(posNum);

        str2 = chrono;

        // In the first tutorial grid the second line shows a word instead of the clock, and chrono
        // is emptied so the short-text layout below is used.
        if(app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0 ){
            str2 = "Tutorial";
            if(app.mainActivity.language.equals("fr")){
                str2 = "Tutoriel";
            }
            chrono = "";
        }

        // Text unit m is 0.95 of width/9 and is shared by every line here.
        final int m = (int) (canvas.getWidth() / 9 * 0.95f);


        // Without a visible chrono (outside the tutorial) the label sits on one centred line;
        // otherwise it moves up by m/4 to make room for a second line. Positions past 199 are
        // drawn in dark grey.
        if(!app.playerData.visibleChrono && !(app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0)) {
            if (app.currentSet.currentPack.position > 199) {
                DrawText(canvas, button.tlcX + button.w * 0 / 18, button.tlcY + (button.h) / 2, (int) (m * 0.55f), Color.DKGRAY, str1, true, false);
            } else {
                DrawText(canvas, button.tlcX + button.w * 0 / 18, button.tlcY + (button.h) / 2, (int) (m * 0.55f), Color.BLACK, str1, true, false);
            }
        }else {
            if (app.currentSet.currentPack.position > 199) {
                DrawText(canvas, button.tlcX + button.w * 0 / 18, button.tlcY + ((button.h) / 2 - m/4), (int) (m * 0.55f), Color.DKGRAY, str1, true, false);
            } else {
                DrawText(canvas, button.tlcX + button.w * 0 / 18, button.tlcY + ((button.h) / 2 - m/4), (int) (m * 0.55f), Color.BLACK, str1, true, false);
            }
        }

        if(app.playerData.visibleChrono || (app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0 )) {
            if ((time.length() != 0) && !(app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0 )) {
                // Clock strings of six or more characters shift the clock left and push the best
                // time further right. Without a best time, only the clock or the tutorial word is
                // drawn.
                if(chrono.length() < 6) {
                    DrawText(canvas, button.tlcX + button.w * 0 / 18, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), Color.GRAY, str2, true, false);
                    DrawText(canvas, button.tlcX + button.w / 4 + button.w / 6, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), LevelColor(button.level), time, true, false);
                }else {
                    DrawText(canvas, button.tlcX + button.w * 0 / 18 - button.w/30, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), Color.GRAY, str2, true, false);
                    DrawText(canvas, button.tlcX + button.w / 4 + button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), LevelColor(button.level), time, true, false);
                }
            }else{
                if(chrono.length() < 6) {
                    DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), Color.GRAY, str2, true, false);
                }else {
                    DrawText(canvas, button.tlcX + button.w/16, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (m * 0.5f), Color.GRAY, str2, true, false);
                }
            }
        }
    }



    /**
     * Older layout: posNum depends on unlockState as in DrawTopText1, and the counter uses it.
     */
    public void DrawPackButton1(Canvas canvas, Button button) {
        int mode = app.currentSet.currentPack.unlockState;
        int posNum = 20;
        if(mode == 0 || mode == 1){
            posNum = 20;
        }else if(mode == 2){
            posNum = 30;
        }
        //S3 Niveau
        String s3 = Integer.toString((button.value-1)%posNum + 1)+"/"+Integer.toString(posNum);
        // mode1 picks the lower-right item: 0 the counter, 1 a social icon, 2 a price string.
        // Locked packs choose it by button.level and id.
        int mode1 = 0;
        if(app.currentSet.packList.get(button.id -15).locked) {
            if (button.level == 1 && button.id == 17) {
                mode1 = 1;
            }
            if (button.level > 1 && button.id == 16) {
                mode1 = 1;
            }

            if(button.level > 1 && button.id == 17){
                mode1 = 2;
            }
        }else {
            mode1 = 0;
        }

        int borderColor = LevelColor(button.level);
        int c;
        int b;
        if(button.clicked){
            //Background Color
            b = borderColor;
            //Color de texto
            c = Color.WHITE;
        }else {
            b = Color.WHITE;
            c = Color.DKGRAY;
        }

        //Background rect
        DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, b, Color.GRAY);
        if(mode1 == 0) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.5f), c, button.data, true, false);
            DrawChar(canvas, button.tlcX + button.w / 2 + button.w / 6, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.45f), c, s3, true, false);
        }

        if(mode1 == 1) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.5f), c, button.data, true, false);
            DrawFacebookIcon(canvas, button.tlcX + button.w / 2 + button.w / 6, button.tlcY + (button.h) / 2 + (button.h) / 4, (int)(button.h * 0.5f), Color.WHITE, Color.GRAY);
        }

        if(mode1 == 2) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.5f), c, button.data, true, false);
            DrawChar(canvas, button.tlcX + button.w / 2 + button.w / 6, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.5f), c, "$0.59", true, true);
        }

    }

    public void DrawPackButton(Canvas canvas, Button button) {
        int mode = app.currentSet.packList.get(button.id - 15).unlockState;
        int posNum = 200;
        // The counter is ((value - 1) % 200 + 1)/200, so value 201 shows "1/200".
        str = Integer.toString((button.value - 1) % posNum + 1) + "/" + Integer.toString(posNum);
        int mode1 = 0;
        // Only locked packs change mode1. Id 16 above level 1 gives 1. Id 17 gives 1 at levels 1
        // and 2, since the last check overrides the level > 1 case, and 2 from level 3. Unlocked
        // packs keep 0.
        if (app.currentSet.packList.get(button.id - 15).locked) {
            if (button.level == 1 && button.id == 17) {
                mode1 = 1;
            }
            if (button.level > 1 && button.id == 16) {
                mode1 = 1;
            }

            if (button.level > 1 && button.id == 17) {
                mode1 = 2;
            }

            if (button.level == 2 && button.id == 17) {
                mode1 = 1;
            }
        }

        int borderColor = LevelColor(button.level);
        int c;
        int b;
        if (button.clicked) {
            //Background Color
            b = borderColor;
            //Color de texto
            c = Color.WHITE;
        } else {
            b = Color.WHITE;
            c = Color.DKGRAY;
        }

        //Background rect
        DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, b, Color.GRAY);
        // The month text is drawn in all three modes; only the lower-right item changes.
        if (mode1 == 0) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.33f), c, button.data, true, false);
            DrawChar(canvas, button.tlcX + button.w / 2 + button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.3f), c, str, true, false);
        }

        if (mode1 == 1) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.33f), c, button.data, true, false);
            DrawFacebookIcon(canvas, button.tlcX + button.w / 2 + button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4 + button.h / 16, (int) (button.h * 0.4f), Color.WHITE, Color.GRAY);
        }

        if (mode1 == 2) {
            //Texte principal (Month)
            DrawText(canvas, button.tlcX + button.w / 8, button.tlcY + (button.h) / 2 - button.h / 4, (int) (button.h * 0.33f), c, button.data, true, false);
            DrawChar(canvas, button.tlcX + button.w / 2 + button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.33f), c, "$\u20ac\u00a5", true, true);
        }

        //S3 Niveau
        if(button.id == 16 && app.currentSet.packList.get(button.id -15).locked){
            // Locked packs 16 and 17 also show a small fixed suffix to the left.
            DrawChar(canvas, button.tlcX + button.w / 2 - button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.25f), c, "/20", true, false);
        }else if(button.id == 17 && app.currentSet.packList.get(button.id -15).locked){
            DrawChar(canvas, button.tlcX + button.w / 2 - button.w / 4, button.tlcY + (button.h) / 2 + (button.h) / 4, (int) (button.h * 0.25f), c, "/30", true, false);
        }

        //Stars
        for(int i=0;i<button.level;i++){
            // One small star per button.level, 0.15*button.h apart, in the text colour.
            DrawStar(canvas, button.tlcX + button.w/6 + (int)(button.h*0.15f)*i, button.tlcY + (button.h)/2,(int)(button.h*0.15f), c);
        }

    }

    /**
     * Digit buttons. The clicked highlight's height is the mean of button.h and width/9, times
     * 0.95: with h 200 and width/9 120 it is 152. Button 0 turns grey while the cursor site's
     * IsMain() is true.
     */
    public void DrawMainFigureButton(Canvas canvas, Button button) {

            int bC = LevelColor(button.level);
            int size = canvas.getWidth() / 9;
            int fC = bC;
            if(button.id == 0 && app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.IsMain()) {
                fC = Color.GRAY;
            }
            if (button.clicked) {
                DrawRect(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, (int)(button.w * 0.95f),  (int)(((button.h+size) / 2) * 0.95f), bgClickedColor);
                DrawChar(canvas,  button.tlcX+ button.w /2, button.tlcY+button.h/2, size, Color.WHITE, Integer.toString(button.id), true, true);
            }else {
                // In the first tutorial grid, buttons 7, 8 and 4 get a blinking background when
                // the cursor is on the help site each one is meant for (2 or 7, 43, 33) and the
                // grid and site values match the listed ones.
                if(button.id == 7 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
                    if ((app.currentSet.currentPack.currentGrid.cursorSite != null) && (app.currentSet.currentPack.currentGrid.cursorSite.position == 2) && (app.currentSet.currentPack.currentGrid.siteList.get(2).help)) {
                        DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (((button.h + size) / 2) * 0.95f), blinkingYellow);
                    }
                    if ((app.currentSet.currentPack.currentGrid.cursorSite != null) && (app.currentSet.currentPack.currentGrid.cursorSite.position == 7) && (app.currentSet.currentPack.currentGrid.siteList.get(7).help)) {
                        DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (((button.h + size) / 2) * 0.95f), blinkingYellow);
                    }
                }

                if(button.id == 8 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
                    if ((app.currentSet.currentPack.currentGrid.almostWrong) && (app.currentSet.currentPack.currentGrid.cursorSite != null) && (app.currentSet.currentPack.currentGrid.cursorSite.position == 43) && ((app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == -1) || (app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == 4)) && app.currentSet.currentPack.currentGrid.siteList.get(43).Value() == -1 && (app.currentSet.currentPack.currentGrid.siteList.get(43).help)) {
                        DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (((button.h + size) / 2) * 0.95f), blinkingYellow);
                    }
                }

                if(button.id == 4 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0 ) {
                    if ((app.currentSet.currentPack.currentGrid.almostWrong) && (app.currentSet.currentPack.currentGrid.cursorSite != null) && (app.currentSet.currentPack.currentGrid.cursorSite.position == 33) && (app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == -1) && (app.currentSet.currentPack.currentGrid.siteList.get(33).help)) {
                        DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (((button.h + size) / 2) * 0.95f), blinkingYellow);
                    }
                }
                // The digit drawn is the button id itself, painted over any hint background.
                DrawChar(canvas,  button.tlcX+ button.w /2, button.tlcY+button.h/2, size, fC, Integer.toString(button.id), true, true);
            }
    }

    /**
     * Boxed variant with a grey outline and the digit sized by button.h.
     */
    public void DrawMainFigureButton2(Canvas canvas, Button button) {
        if (button.clicked) {
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, (int)(button.w * 0.95f),  (int)(button.h * 0.95f), 1, bgClickedColor, Color.GRAY);
            DrawChar(canvas,  button.tlcX+ button.w /2, button.tlcY+button.h/2, button.h, Color.WHITE, Integer.toString(button.id), true, true);
        }else {
            DrawRectBorderCenter(canvas, button.tlcX + button.w/2, button.tlcY + button.h/2, (int)(button.w * 0.95f),  (int)(button.h * 0.95f), 1, Color.WHITE, Color.GRAY);
            DrawChar(canvas,  button.tlcX+ button.w /2, button.tlcY+button.h/2, button.h, Color.BLACK, Integer.toString(button.id), true, true);
        }
    }

    /**
     * The star's colour comes from b.value, not b.level, and button 11 blinks during the
     * level-transition hint. When the current pack id is 2, a small white centre marks the button
     * whose id equals level + 9: level 3 marks button 12.
     */
    public void DrawStarButton(Canvas canvas, Button b) {
        //Level
        int m = Math.min(b.w, b.h);
        DrawStar(canvas,b.tlcX+b.w/2,b.tlcY+b.h/2,(int) (m*0.95f), (b.id == 11&&(showLevelTransition && !app.pause)) ? blinkingYellow : LevelColor(b.value));
        if((app.currentSet.currentPack.id == 2)&&(b.id == b.level + 9)){
            DrawStar(canvas, b.tlcX+b.w/2,b.tlcY+b.h/2,(int) (m*0.4f), Color.WHITE);
        }
    }

    public void DrawRateStarsButton(Canvas canvas, Button b) {
        int m = Math.min(b.w, b.h);
        // While rate star 40 has value 0, all five stars are white; after that, each is yellow if
        // its own value is non-zero.
        if(app.currentSet.pad.buttonsSet.get(40).value == 0) {
            DrawStar(canvas, b.tlcX + b.w / 2, b.tlcY + b.h / 2, (int) (m * 0.95f), Color.WHITE);
        }else {
            DrawStar(canvas, b.tlcX + b.w / 2, b.tlcY + b.h / 2, (int) (m * 0.95f), b.value == 0 ? Color.WHITE : Color.YELLOW);
        }

    }

    /**
     * A band of height width/2, centred vertically, filled and outlined in the level colour. Text
     * is chosen in priority order: star 44 at value 1, then star 40 at value 1, else the request,
     * in French or the default language.
     */
    public void DrawRatePanel(Canvas c) {
        DrawRectBorder(c, 0, c.getHeight()/2 - c.getWidth()/4, c.getWidth(), c.getWidth()/2, 1,LevelColor(app.currentSet.level) ,LevelColor(app.currentSet.level));

        if(app.mainActivity.language.equals("fr")) {
            if(app.currentSet.pad.buttonsSet.get(44).value == 1) {
                str1 = "MERCI ! Notez aussi";
                str2 = "sur le Play Store svp !";
                DrawText(c, c.getWidth() * 0.17f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c, c.getWidth() * 0.15f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }else if(app.currentSet.pad.buttonsSet.get(40).value == 1) {
                str1 = "Merci d'avoir noté";
                str2 = "mon application !";
                DrawText(c, c.getWidth() * 0.21f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c, c.getWidth() * 0.22f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }else {
                str1 = "Pourriez-vous noter";
                str2 = "mon application svp ?";
                DrawText(c, c.getWidth() * 0.17f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c, c.getWidth() * 0.15f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }
        }else {
            if(app.currentSet.pad.buttonsSet.get(44).value == 1) {
                str1 = "THANKS ! Please rate";
                str2 = "on the Play Store !";
                DrawText(c, c.getWidth() * 0.13f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c, c.getWidth() * 0.2f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }else if(app.currentSet.pad.buttonsSet.get(40).value == 1) {
                str1 = "Thanks for rating";
                str2 = "my app !";
                DrawText(c, c.getWidth() * 0.21f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c,c.getWidth() * 0.38f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }else {
                str1 = "Could you please";
                str2 = "rate my app ?";
                DrawText(c, c.getWidth() * 0.23f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, true);
                DrawText(c, c.getWidth() * 0.30f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
            }
        }


    }

    /**
     * Strings default to English and are replaced by each matching language code; leading spaces
     * roughly centre them, because DrawText is left-aligned. b, passed as the italic flag, is
     * false for some scripts, which then draw in plain bold.
     */
    public void DrawRatePanel_2(Canvas c){
        boolean b = true;
        str1 = "    Do you like Garam?";
        str2 = "   Let us know what you think!";
        str3 = "            Thank you!";
        str4 = "        Leave us a comment!";
        if(app.mainActivity.language.equals("fr")) {
            str1 = " Aimez-vous le Garam ?";
            str2 = "   Votre avis nous intéresse !";
            str3 = "                 Merci !";
            str4 = " Laissez-nous un commentaire !";
        }

        if(app.mainActivity.language.equals("de")) {
            str1 = "    Garam gefällt Ihnen ?";
            str2 = " Ihre Meinung ist uns wichtig !";
            str3 = "          Vielen Dank!";
            str4 = "       Ein Kommentar bitte!";
        }

        if(app.mainActivity.language.equals("ar")) {
            str1 = "      هل تحب Garam؟        ";
            str2 = " لنا أن نعرف ما هو رأيك         ";
            str3 = "  شكرا جزيلا.            ";
            str4 = "اترك لنا تعليق!                ";
            b = false;
        }

        if(app.mainActivity.language.equals("zh")) {
            str1 = "    你喜歡這個遊戲嗎？";
            str2 = "         讓我們知道您的想法";
            str3 = "                 謝謝。";
            str4 = "                給我們留言！";
            b = false;
        }

        if(app.mainActivity.language.equals("ko")) {
            str1 = "    가람을 좋아합니까?";
            str2 = "     당신의 생각을 알려주세요.";
            str3 = "             감사합니다";
            str4 = "           의견을 남겨주세요!";
            b = false;
        }

        if(app.mainActivity.language.equals("es")) {
            str1 = "      Le gusta Garam ?";
            str2 = " Háganos saber lo que piensa.";
            str3 = "              Gracias !";
            str4 = "      Déjenos un comentario !";
        }

        if(app.mainActivity.language.equals("ja")) {
            str1 = "このゲームは好きですか";
            str2 = "  ご意見をお聞かせください。";
            str3 = "ありがとうございました。";
            str4 = "         コメントをどうぞ！";
            b = false;
        }
        if(app.mainActivity.language.equals("nl")) {
            str1 = "     Vind je Garam leuk?";
            str2 = "   Laat ons weten wat je denkt.";
            str3 = "                Dank je!";
            str4 = "      Laat een reactie achter!";
        }
        if(app.mainActivity.language.equals("pl")) {
            str1 = "      Czy lubisz Garama?";
            str2 = "Pozwól nam wiedzieć co myślisz.";
            str3 = "             Dziękuję Ci.";
            str4 = "      Zostaw nam komentarz!";
        }
        if(app.mainActivity.language.equals("pt")) {
            str1 = "       Gosta de Garam ?";
            str2 = " Deixe-nos saber o que pensa.";
            str3 = "         Muito obrigado!";
            str4 = "    Deixe-nos um comentário!";
        }
        if(app.mainActivity.language.equals("ru")) {
            str1 = "  Тебе нравится Garam?";
            str2 = " Сообщите нам свое мнение.";
            str3 = "              Спасибо.";
            str4 = " Оставьте нам комментарий!";
            b = false;
        }
        if(app.mainActivity.language.equals("uk")) {
            str1 = "Тебе нравится эта игра?";
            str2 = "     Пожалуйста, оцените.";
            str3 = "               Дякую.";
            str4 = "Оставьте нам комментарий!";
            b = false;
        }
        if(app.mainActivity.language.equals("vi")) {
            str1 = " Bạn có thích nó không?";
            str2 = " Cho chúng tôi biết bạn nghĩ gì.";
            str3 = "           Cảm ơn bạn.";
            str4 = "Đề cập đến nó trên Play Store.";
            b = false;
        }
        DrawRectBorder(c, 0, c.getHeight()/2 - c.getWidth()/4, c.getWidth(), c.getWidth()/2, 1,LevelColor(app.currentSet.level) ,LevelColor(app.currentSet.level));

        // Star 44 at 1 shows the thanks and comment lines, star 40 at 1 only the thanks, otherwise
        // the question. The second line uses the smaller width/13 size.
        if(app.currentSet.pad.buttonsSet.get(44).value == 1) {
            DrawText(c, c.getWidth() * 0.1f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/10, Color.WHITE, str3, true, b);
            DrawText(c, c.getWidth() * 0.1f, c.getHeight()/2 + c.getWidth()/8 + c.getWidth()/50, c.getWidth()/13, Color.WHITE, str4, true, b);
        }else if(app.currentSet.pad.buttonsSet.get(40).value == 1) {
            DrawText(c, c.getWidth()*0.1f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/10, Color.WHITE, str3, true, b);
        }else {
            DrawText(c, c.getWidth()*0.1f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/10, Color.WHITE, str1, true, b);
            DrawText(c, c.getWidth()*0.1f, c.getHeight()/2 + c.getWidth()/8 + c.getWidth()/50, c.getWidth()/13, Color.WHITE, str2, true, b);
        }
    }

    /**
     * Same structure as DrawRatePanel_2 with another set of texts, including an Italian entry. The
     * request lines use width/13 from x = 0.05 width.
     */
    public void DrawRatePanel_3(Canvas c){
        boolean b = true;
        str1 = "      Can you please rate my app?";
        str2 = "       5 stars if you like it please!";
        str3 = "            Thank you!";
        str4 = "        Leave us a comment!";
        if(app.mainActivity.language.equals("fr")) {
            str1 = "  Pouvez-vous noter mon jeu svp ?";
            str2 = "     5 étoiles si vous l'aimez svp !";
            str3 = "                 Merci !";
            str4 = " Laissez-nous un commentaire !";
        }

        if(app.mainActivity.language.equals("de")) {
            str1 = "        Bitte bewerte mein Spiel.";
            str2 = "   5 Sterne, wenn es Ihnen gefällt!";
            str3 = "          Vielen Dank!";
            str4 = "       Ein Kommentar bitte!";
        }

        if(app.mainActivity.language.equals("ar")) {
            str1 = "      هل يمكنك تقييم لعبتي من فضلك؟    ";
            str2 = " 5 نجوم إذا كنت ترغب في ذلك         ";
            str3 = "  شكرا جزيلا.            ";
            str4 = "اترك لنا تعليق!                ";
            b = false;
        }

        if(app.mainActivity.language.equals("zh")) {
            str1 = "           你能評價我的比賽嗎？";
            str2 = "            5星，如果您喜歡的話。";
            str3 = "                 謝謝。";
            str4 = "                給我們留言！";
            b = false;
        }

        if(app.mainActivity.language.equals("ko")) {
            str1 = "         내 게임을 평가 해주세요.";
            str2 = "     당신이 그것을 좋아한다면 5 별.";
            str3 = "             감사합니다";
            str4 = "           의견을 남겨주세요!";
            b = false;
        }

        if(app.mainActivity.language.equals("es")) {
            str1 = "  ¿Puede calificar mi juego porfa?";
            str2 = "   5 estrellas si le gusta por favor!";
            str3 = "              Gracias !";
            str4 = "      Déjenos un comentario !";
        }

        if(app.mainActivity.language.equals("it")) {
            str1 = "    Può valutare il mio gioco p.f. ?";
            str2 = "        5 stelle se gli piace !";
            str3 = "              Grazie !";
            str4 = "      Lasciaci un commento !";
        }

        if(app.mainActivity.language.equals("ja")) {
            str1 = "ゲームを評価していただけますか";
            str2 = "     気に入ったら5つ星ください。";
            str3 = "ありがとうございました。";
            str4 = "         コメントをどうぞ！";
            b = false;
        }
        if(app.mainActivity.language.equals("nl")) {
            str1 = "            Beoordeel mijn spel.";
            str2 = "     5 sterren als je het leuk vindt.";
            str3 = "                Dank je!";
            str4 = "      Laat een reactie achter!";
        }
        if(app.mainActivity.language.equals("pl")) {
            str1 = "   Czy możesz ocenić moją grę?";
            str2 = "   5 gwiazdek, jeśli ci się podoba.";
            str3 = "             Dziękuję Ci.";
            str4 = "      Zostaw nam komentarz!";
        }
        if(app.mainActivity.language.equals("pt")) {
            str1 = "        Pode avaliar meu jogo, pf?";
            str2 = "      5 estrelas se você gosta pf.";
            str3 = "         Muito obrigado!";
            str4 = "    Deixe-nos um comentário!";
        }
        if(app.mainActivity.language.equals("ru")) {
            str1 = " Пожалуйста, оцените мою игру";
            str2 = " 5 звезд, если вам это нравится.";
            str3 = "              Спасибо.";
            str4 = " Оставьте нам комментарий!";
            b = false;
        }
        if(app.mainActivity.language.equals("uk")) {
            str1 = "    Оцініть, будь ласка, мою гру";
            str2 = "   5, якщо вам це подобається.";
            str3 = "               Дякую.";
            str4 = "Оставьте нам комментарий!";
            b = false;
        }
        if(app.mainActivity.language.equals("vi")) {
            str1 = " Vui lòng đánh giá trò chơi của tôi";
            str2 = "          5 sao nếu bạn thích nó.";
            str3 = "           Cảm ơn bạn.";
            str4 = "Đề cập đến nó trên Play Store.";
            b = false;
        }
        DrawRectBorder(c, 0, c.getHeight()/2 - c.getWidth()/4, c.getWidth(), c.getWidth()/2, 1,LevelColor(app.currentSet.level) ,LevelColor(app.currentSet.level));

        if(app.currentSet.pad.buttonsSet.get(44).value == 1) {
            DrawText(c, c.getWidth() * 0.1f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/10, Color.WHITE, str3, true, b);
            DrawText(c, c.getWidth() * 0.1f, c.getHeight()/2 + c.getWidth()/8 + c.getWidth()/50, c.getWidth()/13, Color.WHITE, str4, true, b);
        }else if(app.currentSet.pad.buttonsSet.get(40).value == 1) {
            DrawText(c, c.getWidth()*0.1f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/10, Color.WHITE, str3, true, b);
        }else {
            DrawText(c, c.getWidth()*0.05f, c.getHeight()/2 - c.getWidth()/8 - c.getWidth()/50 , c.getWidth()/13, Color.WHITE, str1, true, b);
            DrawText(c, c.getWidth()*0.05f, c.getHeight()/2 + c.getWidth()/8 + c.getWidth()/50, c.getWidth()/13, Color.WHITE, str2, true, b);
        }
    }

    /**
     * The variant DrawSet uses. The band is drawn before the texts are chosen, and every line uses
     * size width/10 at x = 0.05 width, width/20 above and below a common centre line.
     */
    public void DrawRatePanel_4(Canvas c){
        DrawRectBorder(c, 0, c.getHeight()/2 - c.getWidth()/4, c.getWidth(), c.getWidth()/2, 1,LevelColor(app.currentSet.level) ,LevelColor(app.currentSet.level));
        boolean b = true;
        str1 = "           Could you please";
        str2 = "             rate my game?";
        str3 = "     Thank you very much!";
        str4 = "  On Play Store also please.";
        if(app.mainActivity.language.equals("fr")) {
            str1 = "      Pourriez-vous noter";
            str2 = "    mon jeu s'il vous plaît ?";
            str3 = "         Merci beaucoup !";
            str4 = "  Sur Play Store aussi svp !";
        }

        if(app.mainActivity.language.equals("de")) {
            str1 = "        Könnsten Sie bitte";
            str2 = "     mein Spiel bewerten?";
            str3 = "            Vielen Dank!";
            str4 = "   Im Play Store bitte auch.";

        }

        if(app.mainActivity.language.equals("ar")) {
            str1 = "      هل يمكنك تقييم            ";
            str2 = "      لعبتي من فضلك؟           ";
            str3 = "شكرا جزيلا لك!            ";
            str4 = "من فضلك أيضا على متجر Play ";
            b = false;
        }

        if(app.mainActivity.language.equals("zh")) {
            str1 = "              您能給我的";
            str2 = "             遊戲打分嗎？";
            str3 = "             非常感謝你";
            str4 = "       也請在Play商店上 ";
            b = false;
        }

        if(app.mainActivity.language.equals("ko")) {
            str1 = "            내 게임을 평가 ";
            str2 = "          해 주시겠습니까?";
            str3 = "       대단히 감사합니다!";
            str4 = "       Play 스토어에서도.";
            b = false;
        }

        if(app.mainActivity.language.equals("es")) {
            str1 = "       ¿Puede calificar mi";
            str2 = "          juego por favor?";
            str3 = "                  Gracias !";
            str4 = "  En Play Store también pf";
        }

        if(app.mainActivity.language.equals("it")) {
            str1 = "            Può valutare il ";
            str2 = "      mio gioco per favore?";
            str3 = "             Grazie mille!";
            str4 = "   Anche su Play Store, pf";
        }

        if(app.mainActivity.language.equals("ja")) {
            str1 = "      私のゲームを評価し";
            str2 = "      ていただけませんか";
            str3 = "       どうもありがとう。";
            str4 = "     Playストアでもどうぞ";
            b = false;
        }
        if(app.mainActivity.language.equals("nl")) {
            str1 = "            Kunt u mijn";
            str2 = "        spel beoordelen?";
            str3 = "             Dank u zeer!";
            str4 = "      Ook in de Play Store";
        }
        if(app.mainActivity.language.equals("pl")) {
            str1 = "        Czy możesz ocenić";
            str2 = "                moją grę?";
            str3 = "        Dziękuję Ci bardzo!";
            str4 = "    Również w Sklepie Play";
        }
        if(app.mainActivity.language.equals("pt")) {
            str1 = "           Pode avaliar o";
            str2 = "      meu jogo, por favor?";
            str3 = "          Muito obrigado!";
            str4 = " Na Play Store também, pf";
        }
        if(app.mainActivity.language.equals("ru")) {
            str1 = " Можете ли вы оценить ";
            str2 = " мою игру, пожалуйста?";
            str3 = "       Большое спасибо!";
            str4 = " Play также, пожалуйста";
            b = false;
        }
        if(app.mainActivity.language.equals("uk")) {
            str1 = "   Чи можете ви оцінити ";
            str2 = "    мою гру, будь ласка?";
            str3 = "            Дуже дякую!";
            str4 = "  У Play Store, будь ласка";
            b = false;
        }
        if(app.mainActivity.language.equals("vi")) {
            str1 = "  Bạn có thể vui lòng đánh ";
            str2 = "       giá trò chơi của tôi?";
            str3 = "         Cảm ơn rât nhiều!";
            str4 = "   Vui lòng chơi Cửa hàng";
            b = false;
        }


        // Same priority as the other rate panels: star 44, then star 40, then the request.
        if(app.currentSet.pad.buttonsSet.get(44).value == 1) {
            DrawText(c, c.getWidth() * 0.05f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20, c.getWidth()/10, Color.WHITE, str3, true, b);
            DrawText(c, c.getWidth() * 0.05f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str4, true, b);
        }else if(app.currentSet.pad.buttonsSet.get(40).value == 1) {
            DrawText(c, c.getWidth() *0.05f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str3, true, b);
        }else {
            DrawText(c, c.getWidth()*0.05f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str1, true, b);
            DrawText(c, c.getWidth()*0.05f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20 , c.getWidth()/10, Color.WHITE, str2, true, b);
        }
    }

    /**
     * Same band as the rate panels, with a two-line prompt in French or the default language.
     */
    public void DrawJoinCommunityPanel(Canvas c) {
        DrawRectBorder(c, 0, c.getHeight()/2 - c.getWidth()/4, c.getWidth(), c.getWidth()/2, 1,LevelColor(app.currentSet.level) ,LevelColor(app.currentSet.level));

        if(app.mainActivity.language.equals("fr")) {
            str1 = "Suivez-nous sur";
            str2 = "Twitter ou Facebook !";
            DrawText(c, c.getWidth() * 0.23f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20, c.getWidth()/10, Color.WHITE, str1, true, true);
            DrawText(c, c.getWidth() * 0.15f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 + c.getWidth()/20, c.getWidth()/10, Color.WHITE, str2, true, true);
        }else {
            str1 = "Follow us on";
            str2 = "Twitter or Facebook !";
            DrawText(c, c.getWidth() * 0.30f, c.getHeight()/2 - c.getWidth()/8 + c.getWidth()/32 - c.getWidth()/20, c.getWidth()/10, Color.WHITE, str1, true, true);
            DrawText(c, c.getWidth() * 0.15f, c.getHeight() / 2 - c.getWidth() / 8 + c.getWidth() / 32 + c.getWidth() / 20, c.getWidth() / 10, Color.WHITE, str2, true, true);
        }
    }

    /**
     * tutorialAnimated stops a second tutorial animation from starting. A non-null
     * tutorialAnimation is what makes help cells blink in DrawGridShapeInRect and lets both
     * banners draw.
     */
    public boolean tutorialAnimated;
    public TutorialAnimation tutorialAnimation;



    /**
     * Box height is 2*width/9 whatever button.h is. The unclicked box blinks while showPlay is
     * set, unless the game is paused or the rate hint is active.
     */
    public void DrawPlayButton(Canvas canvas, Button button) {
        int size = canvas.getWidth() / 9;
        int bC;
        if(showPlay && !app.pause && !showRate) {
            bC = blinkingYellow;
        }else {
            bC = Color.WHITE;
        }
        if(button.clicked) {
            DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int) (button.w * 0.95f), (int) (2*size*0.95f), 1, bgClickedColor, Color.GRAY);
            DrawTriangle(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, 2 * size, Color.WHITE);
        }else {
            DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int) (button.w * 0.95f), (int) (2*size*0.95f), 1, bC, Color.GRAY);
            DrawTriangle(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, 2 * size, LevelColor(button.level));
        }
    }


    /**
     * The label is the figure-help count as "xN", or a level-up text when none are left
     * (helpMode); it is stored in the shared text field. With facebook set and a cursor site
     * selected, the count layout is used; with no selected site the question mark is grey.
     */
    public void DrawQuestionMarkButton(Canvas canvas, Button button, boolean facebook) {
        int size = canvas.getWidth() / 9;
        int bC = LevelColor(button.level);
        int figureHelp = app.playerData.figureHelp;
        boolean helpMode = false;
        if (figureHelp > 0) {
            text = "x" + Integer.toString(figureHelp);
            helpMode = false;
        } else {
            text = "LEVEL+1";
            helpMode = true;
        }
        boolean siteSelected = true;
        if(app.currentSet.currentPack.currentGrid.cursorSite == null){
            siteSelected = false;
        }
        // siteSelected means the grid has a cursor site, so the clicked look appears only while
        // something can be helped.
        if(facebook && siteSelected) {
            if (!helpMode) {
                if((button.clicked) && siteSelected) {
                    DrawRect(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), bgClickedColor);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size, Color.WHITE, "?", true, true);
                    if (text.length() == 2) {
                        DrawText(canvas, button.tlcX + button.w / 2 + button.w / 7, button.tlcY + button.h / 2 - size / 4, size / 3, Color.WHITE, text, true, true);
                    } else {
                        DrawText(canvas, button.tlcX + button.w / 2 + button.w / 7, button.tlcY + button.h / 2 - size / 4, size / 3, Color.WHITE, text, true, true);
                    }
                } else {
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size, (siteSelected) ? bC : Color.GRAY, "?", true, true);
                    if (text.length() == 2) {
                        DrawText(canvas, button.tlcX + button.w / 2 + button.w / 7, button.tlcY + button.h / 2 - size / 4, size / 3, Color.GRAY, text, true, true);
                    } else {
                        DrawText(canvas, button.tlcX + button.w / 2 + button.w / 7, button.tlcY + button.h / 2 - size / 4, size / 3, Color.GRAY, text, true, true);
                    }
                }
            } else {
                // With no help left, a smaller question mark sits below the level-up text.
                DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + size / 6, (int) (0.66f * size), Color.GRAY, "?", true, true);
                DrawText(canvas, button.tlcX + button.w / 2 - button.w / 5 + button.w / 55, button.tlcY + button.h / 2 - size / 4, size / 3, Color.GRAY, text, true, false);
            }
        }else if(siteSelected) {
            // Without the facebook layout, a selected site gives a plain level-coloured question
            // mark.
            DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size, LevelColor(button.level), "?", true, true);
        }else if(helpMode) {
            //Pas de case sélectionnée
            DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + size / 6, (int) (0.66f * size), Color.GRAY, "?", true, true);
            DrawText(canvas, button.tlcX + button.w / 2 - button.w / 5 + button.w / 55, button.tlcY + button.h / 2 - size / 4, size / 3, Color.GRAY, text, true, false);
        }else {
            DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, size, Color.GRAY, "?", true, true);
            DrawText(canvas, button.tlcX + button.w / 2 + button.w / 7, button.tlcY + button.h / 2 - size / 4, size / 3, Color.GRAY, text, true, true);
        }
    }


    /**
     * Boxed variant. With no figure help left the label becomes a fixed offer string and the
     * question mark shrinks and moves down.
     */
    public void DrawQuestionMarkButton2(Canvas canvas, Button button, boolean facebook) {
        int bC = LevelColor(button.level);
        int figureHelp = app.playerData.figureHelp;
        boolean helpMode = false;
        String text;
        if (figureHelp > 0) {
            text = "x" + Integer.toString(figureHelp);
            helpMode = false;
        } else {
            text = "$€¥⇨x10";
            helpMode = true;
        }
        if(facebook) {
            if (!helpMode) {
                if(button.clicked) {
                    //Medium red square :
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, bgClickedColor, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, Color.WHITE, "?", true, true);
                    if (text.length() == 2) {
                        DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE, text, true, true);
                    } else {
                        DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3 - button.w/30, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE, text, true, true);
                    }
                } else {
                    //Grey red square :
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, Color.WHITE, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, bC, "?", true, true);
                    if (text.length() == 2) {
                        DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.GRAY, text, true, true);
                    } else {
                        DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3 - button.w/30, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.GRAY, text, true, true);
                    }
                }
            } else {
                if(button.clicked) {
                    //Medium red rect :
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, bgClickedColor, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + button.h / 6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3 + button.w / 55, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE, text, true, false);
                }else {
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, Color.WHITE, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + button.h / 6, (int) (0.66f * button.h), Color.GRAY, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3 + button.w / 55, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.GRAY, text, true, false);
                }
            }
        }else {
            DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, LevelColor(button.level), "?", true, true);
        }
    }

    /**
     * Three question marks. The label shows solutionHelp as "xN" and one less while clicked, so 3
     * shows "x2" when pressed. When none remain it shows a fixed offer text with a small icon
     * beside it.
     */
    public void DrawQuestionMarkSquareButton(Canvas canvas, Button button, boolean facebook) {
        int bC = LevelColor(button.level);
        int solutionHelp = app.playerData.solutionHelp;
        boolean helpMode = false;
        String text;
        if (solutionHelp > 0) {
            text = "x" + Integer.toString(solutionHelp);
            if(button.clicked){
                text = "x" + Integer.toString(solutionHelp-1);
            }
            helpMode = false;
        } else {
            text = "⇨ x3";
            helpMode = true;
        }
        if(facebook) {
            if (!helpMode) {
                if(button.clicked) {
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, bgClickedColor, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, Color.WHITE, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 + button.w / 4, button.tlcY + button.h / 2 - button.h/6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 - button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3 , button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE, text, true, true);
                } else {
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, Color.WHITE, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, bC, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 + button.w / 4, button.tlcY + button.h / 2 - button.h/6, (int) (0.66f * button.h), bC, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 - button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), bC, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 - button.w / 3, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.GRAY, text, true, true);
                }
            } else {
                if(button.clicked) {
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, bgClickedColor, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + button.h / 6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 + button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 - button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), Color.WHITE, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 , button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE, text, true, false);
                    DrawFacebookIcon(canvas, button.tlcX + button.w / 2 - button.w/6, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, bgClickedColor,Color.WHITE);
                }else {
                    DrawRectBorderCenter(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, (int) (button.w * 0.95f), (int) (button.h * 0.95f), 1, Color.WHITE, Color.GRAY);
                    DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2 + button.h / 6, (int) (0.66f * button.h), Color.GRAY, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 + button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), Color.GRAY, "?", true, true);
                    DrawChar(canvas, button.tlcX +button.w / 2 - button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), Color.GRAY, "?", true, true);
                    DrawText(canvas, button.tlcX + button.w / 2 , button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.GRAY, text, true, false);
                    DrawFacebookIcon(canvas, button.tlcX + button.w / 2 - button.w/6, button.tlcY + button.h / 2 - button.h / 4, button.h / 3, Color.WHITE,Color.GRAY);
                }
            }
        }else {
            DrawChar(canvas, button.tlcX + button.w / 2, button.tlcY + button.h / 2, button.h, LevelColor(button.level), "?", true, true);
            DrawChar(canvas, button.tlcX +button.w / 2 + button.w / 4, button.tlcY + button.h / 2 - button.h/6, (int) (0.66f * button.h), LevelColor(button.level), "?", true, true);
            DrawChar(canvas, button.tlcX +button.w / 2 - button.w / 4, button.tlcY + button.h / 2 + button.h/6, (int) (0.66f * button.h), LevelColor(button.level), "?", true, true);
        }

    }

    /**
     * Levels 1 to 5 map to fixed colours; any other value, including 0 and negatives, gets the
     * default.
     */
    public int LevelColor(int level) {
        int color = Color.parseColor("#e0e0e0");
        switch(level){
            case 1:
                color = Color.GREEN;
                break;
            case 2:
                color = Color.parseColor("#00DDFF");
                break;
            case 3:
                color = Color.parseColor("#0070FF");
                break;
            case 4:
                color = Color.MAGENTA;
                break;
            case 5:
                color = Color.RED;
                break;
            default:
                color = Color.parseColor("#e0e0e0");
                break;
        }
        return color;
    }

    /**
     * Indexes 1 to 9 map to colours; any other value, including 0, gives white. Callers pass a
     * product's tens digit or a snowflake's colour index.
     */
    public int SnowColor(int level) {
        int color;
        switch(level){
            case 1:
                color = Color.parseColor("#aaffaa");
                break;
            case 2:
                color = Color.CYAN;
                break;
            case 3:
                color = Color.BLUE;
                break;
            case 4:
                color = Color.MAGENTA;
                break;
            case 5:
                color = Color.RED;
                break;
            case 6:
                color = Color.GRAY;
                break;
            case 7:
                color = Color.YELLOW;
                break;
            case 8:
                color = Color.parseColor("#FFA500");
                break;
            case 9:
                color = Color.parseColor("#791CF8");
                break;
            default:
                color = Color.WHITE;
                break;
        }
        return color;
    }

    /**
     * animated is set before start(), so the flag is already true on the next onDraw, whenever the
     * animation itself begins running.
     */
    public void StartAnimation() {
        animation = new Animation(this);
        animated = true;
        animation.start();
    }

    /**
     * Same pattern for the tutorial animation; onDraw calls this only while tutorialAnimated is
     * false.
     */
    public void StartTutorialAnimation() {
        tutorialAnimation = new TutorialAnimation(this);
        tutorialAnimated = true;
        tutorialAnimation.start();
    }

    /**
     * Drops "LEVEL" plus the level's last two digits and "!" down the screen, and the animation's
     * snowflakes. Level 123 shows "23"; levels 1 to 9 show one digit.
     */
    public void DrawAnimation(Canvas canvas) {
        levelAnim.clear();
        levelAnim.add("L");
        levelAnim.add("E");
        levelAnim.add("V");
        levelAnim.add("E");
        levelAnim.add("L");
        if(app.playerData.level > 9) levelAnim.add(Integer.toString(app.playerData.level/10%10));
        levelAnim.add(Integer.toString(app.playerData.level%10));
        levelAnim.add("!");
        // dY starts at height/5 and grows by 0.2 canvas widths per second from
        // animation.startTime: with width 1080, two seconds add 432.
        int charSize = canvas.getWidth()/6;
        float height = canvas.getHeight()/5;

        float speed = 0.2f;
        float dY = height + ((System.currentTimeMillis() - animation.startTime) * 0.001f * speed) * canvas.getWidth();
        // regularRain only mirrors newLevel here, for DrawSnow to read.
        if(app.playerData.newLevel) {
            regularRain = false;
        }else {
            regularRain = true;
        }

        // Snow is skipped while the rate hint is active; the falling text is drawn only on a new
        // level.
        if(animated && animation != null && !showRate) {
            for (int i = 0; i < animation.snowFlakes.size(); i++) {
                DrawSnow(animation.snowFlakes.get(i).startTime, animation.snowFlakes.get(i).value, animation.snowFlakes.get(i).rx, canvas, animation.snowFlakes.get(i).color);
            }
        }

        if(app.playerData.newLevel) {
            //Ombre
            float shadowOffset = charSize * 0.33f;
            // A grey copy offset left and down by a third of the character size gives a shadow
            // under the coloured text.
            for (int i = 0; i < levelAnim.size(); i++) {
                // Letters are 2/3 of charSize apart, starting left of centre; each falls 3% faster
                // than the one before and wraps through the modulo of canvas height. For 8 letters
                // at charSize 180: 8*180*2/3 = 960, /3 = 320, so x starts at width/2 - 320.
                float px = canvas.getWidth() / 2 - (levelAnim.size() * charSize * 2 / 3) / 3 + i * charSize * 2 / 3;
                DrawChar(canvas, px - shadowOffset, ((0.03f * i + 1.0f) * dY + shadowOffset) % canvas.getHeight(), charSize, Color.GRAY, levelAnim.get(i), true, true);
            }

            for (int i = 0; i < levelAnim.size(); i++) {
                DrawChar(canvas, canvas.getWidth() / 2 - (levelAnim.size() * charSize * 2 / 3) / 3 + i * charSize * 2 / 3, (0.03f * i + 1.0f) * dY % canvas.getHeight(), charSize, LevelColor(app.currentSet.level), levelAnim.get(i), true, true);
            }
        }
    }

    /**
     * Each flake falls from width/12 above the top at 0.4389*scale widths per second, where scale
     * = value/10 + 1 sets both speed and size. Value 9 falls about 0.83 widths per second, with
     * text 0.19 of the width. Flakes do not wrap, and value -1 draws nothing.
     */
    public void DrawSnow(long startTime, int value, float rx, Canvas canvas, int color) {

        float height = -canvas.getWidth()/12;
        float scale = value/10f + 1.0f;
        float speed = 0.43890002f * scale;
        float dY = height + ((System.currentTimeMillis() - startTime) * 0.001f * speed) * canvas.getWidth();
        int col2  = SnowColor(color);
        if(value == -1) return;
        if (regularRain){
            DrawChar(canvas,canvas.getWidth()*rx, dY, (int)(canvas.getWidth()*0.1f*scale),col2, value+"",true, true );
        } else {
                DrawChar(canvas, canvas.getWidth() * rx, dY, (int) (canvas.getWidth() * 0.1f*scale), col2, value + "", true, true);

        }
    }

    /**
     * Pad height h is the larger of width/3 and the space left under a grid area of (width/7)*9.
     * 1080x1920 gives max(360, 1920 - 1386) = 534; 1080x1600 gives 360.
     */
    public int ReturnH(Canvas c) {
        return  Math.max(c.getWidth()/3, c.getHeight() - c.getWidth()/7*9);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While paused, touches are ignored and the view is not invalidated. Only presses and
        // releases are forwarded, so moves do nothing; returning true consumes every event either
        // way.
        if(!app.pause) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    app.OnTouch(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    app.OnUntouch(event.getX(), event.getY());
                    break;
            }
            // Invalidation schedules onDraw, so each forwarded press or release redraws the
            // screen.
            v.invalidate();
        }
        return true;
    }

    public void SetButtonBitmap(int id) {
    }


    public void ResizeButtonBitmap( Button button) {
    }

    public void DrawButton(Button button, Canvas canvas) {
    }

    public void DrawAskForSolution() {
    }

    public void DrawMiddleText(Canvas canvas, Button button) {
    }

    public void DrawStrechedBitmap(Bitmap bitmap, float px, float py, float w, float h, float scale, float r, Canvas canvas) {
    }

    public void DrawUnstrechedBitmap(Bitmap bitmap,float px, float py, float r, float r1, float scale, Canvas canvas) {
    }

    public void DrawWhiteSquareWithBorders(float w, float h, float px, float py) {
    }

    public void DrawString(String s, float s1, float s2, float s3) {
    }

}
