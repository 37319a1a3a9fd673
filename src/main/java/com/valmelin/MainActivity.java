/*
 * Runs the game screen. On creation it rebuilds a fresh App and Drawer from eleven bundled text
 * assets, then lays the JSON snapshot saved in the activity's private preferences over them. It
 * also restores flags kept under their own keys, logs Firebase Analytics events, loads AdMob
 * interstitials and sets up Google Play Billing. The field app.pause is shared: purchases, ad
 * callbacks and lifecycle methods set or clear it, then repaint the Drawer with postInvalidate.
 * Order matters: SetDefaultState200 must build the sets before RestoreJSON and the analytics calls
 * read them. PurchaseItem works only after onCreate has built mBillingClient.
 */
package com.valmelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valmelin.playableElements.Pack;
import com.valmelin.playableElements.Pad;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Owns the App model and its Drawer view. The analytics calls reach this activity back through
 * app.mainActivity.
 */
public class MainActivity extends Activity {

    /**
     * The same Drawer instance is stored in app.drawer, set as the content view and registered as
     * its own touch listener.
     */
    public Drawer drawer;
    public App app;
    public String language;
    /**
     * The SKU of the purchase in progress. PurchaseItem writes it, and both PurchaseFlow and the
     * purchase listener read it later, so only one purchase can be tracked at a time.
     */
    public String itemSku;
    /**
     * Becomes true only at the end of onCreate, after state has been built, restored and logged.
     */
    public boolean ready = false;
    /**
     * Null while no ad is loaded; showInterstitialAd tests it before showing.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate right after the first load request; onAdLoaded attaches it to each ad it
     * receives.
     */
    private FullScreenContentCallback fullScreenContentCallback;
    private BillingClient mBillingClient;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Grants the item named by itemSku, not by the product in the purchase, and looks only at the
     * first purchase in the list.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // if item newly purchased
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                    && !purchases.isEmpty()
                    && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // An SKU that matches no case grants nothing, but the purchase is still unpaused,
                // saved and consumed below.
                switch (itemSku) {
                    case "no_ads_2":
                        // The flag is written under its own key as well as in the JSON, so
                        // onCreate can read it back through ReturnNoAds after the JSON restore.
                        app.playerData.noAds = true;
                        SaveNoAdsInSharedPreferences();
                        break;
                    case "starred_levels_2":
                        app.playerData.showStarredLevels = true;
                        SaveStarredLevelsInSharedPreferences();
                        break;
                    case "10_figures_help_2":
                        // The help count is kept only in the JSON snapshot. For example, 3
                        // remaining helps become 13.
                        app.playerData.figureHelp += 10;
                        SaveInSharedPreferences();
                        break;
                }
                // Clears the pause set by PurchaseItem, saves the whole state again (so the
                // figure-help case saves twice) and repaints.
                app.pause = false;
                SaveInSharedPreferences();
                app.drawer.postInvalidate();
                Purchase purchase = purchases.get(0);
                // Consume the purchase so the item can be bought again
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        billingResult.getResponseCode();
                    }
                };
                // Consumption runs only after the grant has been applied and saved.
                mBillingClient.consumeAsync(consumeParams, listener);

        // if purchase cancelled by the user
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A user cancel grants nothing and just resumes play.
                app.pause = false;
                app.drawer.postInvalidate();
            } else {
                // Any other outcome resumes play without a grant. This includes errors, a null or
                // empty list, or a first purchase that is still pending.
                app.pause = false;
                app.drawer.postInvalidate();
            }
        }
    };

    /**
     * Clears mInterstitialAd before the asynchronous load, so showInterstitialAd cannot show an ad
     * that was already used while the next one loads. Only a successful load sets the field again;
     * a failed load leaves it null.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = null;
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                Log.i("AdMob", "Ad loaded successfully.");
            }
        });
    }

    /**
     * Shows the ad only if one has loaded; otherwise it logs and returns, without changing
     * app.pause or the drawer's ad flags.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            Log.d("AdMob", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * The steps run in this order: ads, locale, default state, restore from preferences,
     * analytics, then billing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String savedJSON;

        // The completion listener does nothing, so the ad load below does not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        loadInterstitialAd();

        // All three outcomes clear app.pause and adTrigger and set adJustDisplayed, so the Drawer
        // resumes whether the ad showed, was dismissed or failed.
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                app.pause = false;
                app.drawer.adTrigger = false;
                app.drawer.adJustDisplayed = true;
                Log.d("AdMob", "The ad was dismissed.");
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                app.pause = false;
                app.drawer.adTrigger = false;
                app.drawer.adJustDisplayed = true;
                Log.d("AdMob", "The ad failed to show.");
            }
            @Override
            public void onAdShowedFullScreenContent() {
                app.pause = false;
                app.drawer.adTrigger = false;
                app.drawer.adJustDisplayed = true;
                Log.d("AdMob", "The ad was shown.");
                // The next ad is requested as soon as this one is on screen, which nulls
                // mInterstitialAd until the new load returns.
                loadInterstitialAd();
            }
        };
        // Attaches the callback if an ad is already loaded at this point; otherwise onAdLoaded
        // attaches it when the ad arrives.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
        }

        Locale locale = Locale.getDefault();
        // A language code such as "fr" picks the French pack labels. It must be set before
        // SetDefaultState200 reads it.
        language = locale.getLanguage();

        // The full default state is built first, so the saved JSON is applied on top of complete
        // sets.
        SetDefaultState200();
        savedJSON = getPreferences(MODE_PRIVATE).getString("APP200", null);

        if (savedJSON != null) {
            // After the JSON restore, the flags kept under separate keys override what the JSON
            // held. Both app.rated and playerData.rated come from the same key.
            app.RestoreJSON(savedJSON);
            app.playerData.rated = ReturnRated();
            app.rated = ReturnRated();
            app.playerData.communityPanelShown = ReturnCommunityPanelShown();
            app.playerData.ratePanelShown = ReturnRatePanelShown();
            app.playerData.noAds = ReturnNoAds();
            app.playerData.showStarredLevels = ReturnVisibleStarredLevels();
            // returning players without a saved chrono setting get the chrono shown
            if (!ReturnVisibleChrono()) {
                app.playerData.visibleChrono = true;
                SaveVisibleChrono();
            }
        }
        else {
            // No snapshot under "APP200" means a first launch, which is logged once as
            // "first_time".
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putInt("level", 1);
            bundle.putInt("position", -1);
            mFirebaseAnalytics.logEvent("first_time", bundle);
        }

        // Logs the current pack position of each of the five sets, plus the player level, on every
        // creation. For example, setList index 0 becomes event "level_1_memory". This needs the
        // five sets built by SetDefaultState200.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle_1 = new Bundle();
        Bundle bundle_2 = new Bundle();
        Bundle bundle_3 = new Bundle();
        Bundle bundle_4 = new Bundle();
        Bundle bundle_5 = new Bundle();
        Bundle bundle_6 = new Bundle();

        bundle_1.putInt("level_1_position", app.setList.get(0).currentPack.position);
        mFirebaseAnalytics.logEvent("level_1_memory", bundle_1);

        bundle_2.putInt("level_2_position", app.setList.get(1).currentPack.position);
        mFirebaseAnalytics.logEvent("level_2_memory", bundle_2);

        bundle_3.putInt("level_3_position", app.setList.get(2).currentPack.position);
        mFirebaseAnalytics.logEvent("level_3_memory", bundle_3);

        bundle_4.putInt("level_4_position", app.setList.get(3).currentPack.position);
        mFirebaseAnalytics.logEvent("level_4_memory", bundle_4);

        bundle_5.putInt("level_5_position", app.setList.get(4).currentPack.position);
        mFirebaseAnalytics.logEvent("level_5_memory", bundle_5);

        bundle_6.putInt("player_level", app.playerData.level);
        mFirebaseAnalytics.logEvent("player_level", bundle_6);

        ready = true;

        // The client is built but not connected here; PurchaseFlow opens the connection for each
        // purchase. Pending purchases are enabled, and these reach the listener's fallback branch.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

    }

    /**
     * Replaces app with a brand-new App and Drawer, so any earlier in-memory progress is dropped.
     * It then loads the texts and builds the five sets of three packs each.
     */
    public void SetDefaultState200() {

        Set set;
        Date date;
        Calendar cal;
        List<String> sudokuData;

        app = new App(this);
        date = new Date();
        cal = Calendar.getInstance();
        cal.setTime(date);

        app.month = 2;
        drawer = new Drawer(this, app);
        app.drawer = drawer;

        // List layout: index 0 is tuto.txt, indexes 1 to 5 are level10 to level50, and indexes 6
        // to 10 are level15 to level55. For example, set i=2 uses index 3 (level30) for pack 1 and
        // index 8 (level35) for pack 2.
        sudokuData = new ArrayList<String>();

        try {
            InputStream tutoFile;
            InputStream file_10;
            InputStream file_20;
            InputStream file_30;
            InputStream file_40;
            InputStream file_50;
            InputStream file_15;
            InputStream file_25;
            InputStream file_35;
            InputStream file_45;
            InputStream file_55;
            byte[] buffer;

            tutoFile = getAssets().open("tuto.txt");
            // Each asset is read into a buffer sized from available() and decoded with the
            // platform default charset.
            buffer = new byte[tutoFile.available()];
            tutoFile.read(buffer);
            tutoFile.close();
            sudokuData.add(new String(buffer));

            file_10 = getAssets().open("level10.txt");
            buffer = new byte[file_10.available()];
            file_10.read(buffer);
            file_10.close();
            sudokuData.add(new String(buffer));

            file_20 = getAssets().open("level20.txt");
            buffer = new byte[file_20.available()];
            file_20.read(buffer);
            file_20.close();
            sudokuData.add(new String(buffer));

            file_30 = getAssets().open("level30.txt");
            buffer = new byte[file_30.available()];
            file_30.read(buffer);
            file_30.close();
            sudokuData.add(new String(buffer));

            file_40 = getAssets().open("level40.txt");
            buffer = new byte[file_40.available()];
            file_40.read(buffer);
            file_40.close();
            sudokuData.add(new String(buffer));

            file_50 = getAssets().open("level50.txt");
            buffer = new byte[file_50.available()];
            file_50.read(buffer);
            file_50.close();
            sudokuData.add(new String(buffer));

            file_15 = getAssets().open("level15.txt");
            buffer = new byte[file_15.available()];
            file_15.read(buffer);
            file_15.close();
            sudokuData.add(new String(buffer));

            file_25 = getAssets().open("level25.txt");
            buffer = new byte[file_25.available()];
            file_25.read(buffer);
            file_25.close();
            sudokuData.add(new String(buffer));

            file_35 = getAssets().open("level35.txt");
            buffer = new byte[file_35.available()];
            file_35.read(buffer);
            file_35.close();
            sudokuData.add(new String(buffer));

            file_45 = getAssets().open("level45.txt");
            buffer = new byte[file_45.available()];
            file_45.read(buffer);
            file_45.close();
            sudokuData.add(new String(buffer));

            file_55 = getAssets().open("level55.txt");
            buffer = new byte[file_55.available()];
            file_55.read(buffer);
            file_55.close();
            sudokuData.add(new String(buffer));

        } catch (FileNotFoundException e) {
            int i = 1 / 0;
            e.printStackTrace();
        } catch (IOException e) {
            // After an I/O error only the files read so far are in the list. The get(i + 1) and
            // get(i + 6) calls below then throw IndexOutOfBoundsException.
            e.printStackTrace();
        }

        // A new player always starts at level 1 with 0 exp, before any saved JSON is applied.
        app.playerData = new PlayerData();
        app.playerData.exp = 0;
        app.playerData.level = 1;
        app.playerData.SetPlayerInfo();

        // Builds five sets with levels 1 to 5. While each set is built, app.currentSet points at
        // it, and after the loop it is reset to the first set.
        for (int i = 0; i < 5; i += 1) {
            set = new Set();
            set.app = app;
            set.level = i + 1;
            app.currentSet = set;
            if (language.equals("fr")) {
                // Each set gets three packs with ids 1, 2 and 3; pack 3 always uses the tutorial
                // text. The label comes from ReturnMonth200_fr or ReturnMonth200 with the
                // zero-based set index.
                set.packList.add(new Pack(sudokuData.get(i + 1), i + 1, 1, ReturnMonth200_fr(i), app));
                set.packList.add(new Pack(sudokuData.get(i + 6), i + 1, 2, ReturnMonth200_fr(i), app));
                set.packList.add(new Pack(sudokuData.get(0), i + 1, 3, ReturnMonth200_fr(i), app));
            }
            else {
                set.packList.add(new Pack(sudokuData.get(i + 1), i + 1, 1, ReturnMonth200(i), app));
                set.packList.add(new Pack(sudokuData.get(i + 6), i + 1, 2, ReturnMonth200(i), app));
                set.packList.add(new Pack(sudokuData.get(0), i + 1, 3, ReturnMonth200(i), app));
            }
            // Each set opens on its first pack.
            set.currentPack = set.packList.get(0);

            set.pad = new Pad(this);
            // Marks i+1 pad buttons, starting at index 10, as clicked and gives them value i+1.
            // For set i=2 that is buttons 10, 11 and 12 with value 3. The pad must therefore have
            // at least 15 buttons for the last set.
            for (int k = 0; k < i + 1; k += 1) {
                set.pad.buttonsSet.get(10 + k).clicked = true;
                set.pad.buttonsSet.get(10 + k).value = i + 1;
            }

            // Every button on the pad gets the set's level.
            for (int k = 0; k < set.pad.buttonsSet.size(); k += 1) {
                set.pad.buttonsSet.get(k).level = i + 1;
            }

            set.pad.DisplayMainSet();

            app.setList.add(set);
        }

        app.currentSet = app.setList.get(0);

        // Only packs 1 and 2 of the first set start unlocked, with unlockState 2. All other packs
        // keep whatever state the Pack constructor gave them.
        for (int i = 0; i < 2; i += 1) {
            app.setList.get(0).packList.get(i).locked = false;
            app.setList.get(0).packList.get(i).unlockState = 2;
        }

        app.playerData.newLevel = false;

        // The drawer becomes the visible view and also handles its own touch events.
        setContentView(drawer);
        drawer.setOnTouchListener(drawer);
    }

    /**
     * Opens the page through ACTION_VIEW. startActivity throws ActivityNotFoundException if no app
     * can handle the intent.
     */
    public void FacebookPage() {
        Intent FacebookPage = new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://www.facebook.com/examplestudio/"));
        startActivity(FacebookPage);
    }

    public void TwitterPage() {
        Intent TwitterPage = new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://twitter.com/examplestudio"));
        startActivity(TwitterPage);
    }

    /**
     * Only forwards to FacebookPage.
     */
    public void FacebookToolbarAction() {
        FacebookPage();
    }

    /**
     * Reveals the whole grid: every site becomes primitive and the grid is marked complete and
     * forcedSolution. remainingExp is set to 0, so no experience remains to be earned from this
     * grid.
     */
    public void SetSolutionHelp() {
        for (int i = 0; i < app.currentSet.currentPack.currentGrid.siteList.size(); i += 1) {
            app.currentSet.currentPack.currentGrid.siteList.get(i).primitive = true;
        }

        app.currentSet.currentPack.currentGrid.complete = true;
        app.currentSet.pad.DisplayPlay();
        app.currentSet.currentPack.currentGrid.remainingExp = 0;
        app.currentSet.currentPack.currentGrid.valueAction = true;
        app.currentSet.currentPack.currentGrid.forcedSolution = true;
    }

    /**
     * Reveals the site under the cursor, like SetFigureHelp, but does not take a help from the
     * counter or log an event. It does nothing when no site is selected.
     */
    public void PaySingleFigure() {
        if (app.currentSet.currentPack.currentGrid.cursorSite != null) {
            app.currentSet.currentPack.currentGrid.cursorSite.primitive = true;
            app.currentSet.currentPack.currentGrid.cursorSite = null;
            app.currentSet.currentPack.currentGrid.valueAction = true;
        }
    }

    public void SetFigureHelp() {
        if (app.currentSet.currentPack.currentGrid.cursorSite != null) {
            app.currentSet.currentPack.currentGrid.cursorSite.primitive = true;
            app.currentSet.currentPack.currentGrid.cursorSite = null;
            app.currentSet.currentPack.currentGrid.valueAction = true;
            // The lower count is not saved here; it reaches storage with the next
            // SaveInSharedPreferences, for example from onPause.
            app.playerData.figureHelp -= 1;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putInt("value", 1);
            // The event name is built from the set level and pack id. For example, level 3, pack 2
            // gives 10*3 + 5*1 = 35, so the event is "help_level_35", which matches asset
            // level35.txt.
            mFirebaseAnalytics.logEvent("help_level_" + Integer.toString(10 * (app.currentSet.level) + 5 * (app.currentSet.currentPack.id - 1)), bundle);

        }
    }

    /**
     * Does nothing when offline. Otherwise it stores the rated flag under its own key, logs the
     * click, also logs "rate_message_click" while the drawer's rate message is showing, and opens
     * the store listing.
     */
    public void RateStars() {
        if (IsConnected()) {
            app.playerData.rated = true;
            SaveRateState();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            Bundle bundle = new Bundle();
            bundle.putInt("value", 1);
            mFirebaseAnalytics.logEvent("rate_click", bundle);

            if (app.drawer.showRate) {
                Bundle bundle_1 = new Bundle();
                bundle_1.putInt("value", 1);
                mFirebaseAnalytics.logEvent("rate_message_click", bundle_1);
            }

            Intent Rate = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.valmelin"));
            startActivity(Rate);
        }
    }

    /**
     * Marks the player as rated whatever the score or connection, and logs "star_" plus the score.
     * Only a 5 with a connection opens the store; for example, rate 3 logs "star_3" and nothing
     * opens.
     */
    public void RateOnPanel(int rate) {
        SaveRateState();
        app.playerData.rated = true;
        app.rated = true;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("value", 1);
        mFirebaseAnalytics.logEvent("star_" + Integer.toString(rate), bundle);
        if (IsConnected() && rate == 5) {
            Intent Rate = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.valmelin"));
            startActivity(Rate);
        }
    }


    public void ShownRatePanelEvent() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
        Bundle bundle_1 = new Bundle();
        bundle_1.putInt("value", 1);
        mFirebaseAnalytics.logEvent("shownRatePanel", bundle_1);
    }

    public void ShownCommunityPanelEvent() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
        Bundle bundle_1 = new Bundle();
        bundle_1.putInt("value", 1);
        mFirebaseAnalytics.logEvent("shownCommunityPanel", bundle_1);
    }

    /**
     * Returns false when there is no active network. It returns true only when the active network
     * reports both available and connected.
     */
    public boolean IsConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetwork != null) {// connected to the internet
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Serializes the whole App to JSON under "APP200". commit() writes synchronously before
     * returning.
     */
    public void SaveInSharedPreferences() {

        String savedJSON;
        SharedPreferences.Editor editor_GameData;

        savedJSON = app.ReturnSavedJSON();

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200", savedJSON);
        editor_GameData.commit();
    }

    /**
     * Every flag saver below stores the string "true", but the Return methods only test whether
     * the key exists. The stored text therefore never matters, and nothing in this class clears
     * these flags.
     */
    public void SaveNoAdsInSharedPreferences() {

        SharedPreferences.Editor editor_GameData;

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_NO_ADS", "true");
        editor_GameData.commit();
    }

    public void SaveStarredLevelsInSharedPreferences() {

        SharedPreferences.Editor editor_GameData;

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_STARRED", "true");
        editor_GameData.commit();
    }

    public void SaveCommunityPanelShownInSharedPreferences() {

        SharedPreferences.Editor editor_GameData;

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_COMMUNITY_SHOWN", "true");
        editor_GameData.commit();
    }

    public void SaveRatePanelShownInSharedPreferences() {

        SharedPreferences.Editor editor_GameData;

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_RATE_SHOWN", "true");
        editor_GameData.commit();
    }

    /**
     * Unlike the other flags, this one is stored as a boolean. Reading this key with getString
     * would throw ClassCastException, and no Return method here reads it.
     */
    public void SaveResetState() {
        SharedPreferences.Editor editor_GameData;
        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putBoolean("APP200_RESET", true);
        editor_GameData.commit();
    }

    public void SaveRateState() {
        SharedPreferences.Editor editor_GameData;
        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_RATE", "true");
        editor_GameData.commit();
    }

    public void SaveVisibleChrono() {
        SharedPreferences.Editor editor_GameData;
        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP200_VISIBLE_CHRONO", "true");
        editor_GameData.commit();
    }


    /**
     * Each Return method is true exactly when its key has ever been written.
     */
    public boolean ReturnRated() {
        return getPreferences(MODE_PRIVATE).getString("APP200_RATE", null) != null;
    }

    public boolean ReturnVisibleChrono() {
        return getPreferences(MODE_PRIVATE).getString("APP200_VISIBLE_CHRONO", null) != null;
    }

    public boolean ReturnVisibleStarredLevels() {
        return getPreferences(MODE_PRIVATE).getString("APP200_STARRED", null) != null;
    }

    public boolean ReturnNoAds() {
        return getPreferences(MODE_PRIVATE).getString("APP200_NO_ADS", null) != null;
    }

    public boolean ReturnRatePanelShown() {
        return getPreferences(MODE_PRIVATE).getString("APP200_RATE_SHOWN", null) != null;
    }

    public boolean ReturnCommunityPanelShown() {
        return getPreferences(MODE_PRIVATE).getString("APP200_COMMUNITY_SHOWN", null) != null;
    }

    /**
     * Pauses play and stops the chrono, then stores the SKU before PurchaseFlow starts, because
     * the asynchronous callbacks read the field later.
     */
    public void PurchaseItem(String itemSku) {
        app.currentSet.currentPack.currentGrid.chrono.Stop();
        app.pause = true;

        this.itemSku = itemSku;
        app.currentSet.currentPack.currentGrid.chrono.Stop();
        app.pause = true;
        PurchaseFlow();
    }

    /**
     * Connects the billing client, queries the details of the single in-app SKU and launches the
     * purchase sheet for the first result. The outcome reaches purchasesUpdatedListener. If setup
     * does not return OK, nothing here clears app.pause; it stays set until another path, such as
     * onResume, clears it.
     */
    private void PurchaseFlow() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Appel en ligne pour collecter l'info de l'article
                    List<String> skuList = new ArrayList<> ();
                    skuList.add(itemSku);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult skubillingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // no product details returned: leave the pause state
                                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                        app.pause = false;
                                        app.drawer.postInvalidate();
                                        return;
                                    }
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    // The purchase result is delivered later to
                                    // purchasesUpdatedListener.
                                    mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                                }});

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Essaie de relancer la connexion une autre fois la prochaine fois qu'on en a besoin
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Also saves the JSON snapshot whenever the system asks for instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveInSharedPreferences();
    }

    /**
     * Pauses play, stops the current grid's chrono and saves, so progress is stored each time the
     * activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        app.pause = true;
        app.currentSet.currentPack.currentGrid.chrono.Stop();
        SaveInSharedPreferences();
    }

    @Override
    public void onStop() { super.onStop(); }

    /**
     * Does the same as onResume but can be called directly, without a lifecycle event.
     */
    public void ResumeApp() {
        app.pause = false;
        drawer.postInvalidate();
    }

    /**
     * Clears the pause set by onPause or PurchaseItem and repaints.
     */
    @Override
    public void onResume() {
        super.onResume();
        app.pause = false;
        drawer.postInvalidate();
    }

    /**
     * Writes the same JSON snapshot under the key "APP".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String savedJSON;
        SharedPreferences.Editor editor_GameData;

        savedJSON = app.ReturnSavedJSON();

        editor_GameData = getPreferences(MODE_PRIVATE).edit();
        editor_GameData.putString("APP", savedJSON);

        editor_GameData.commit();
    }

    /**
     * Takes a zero-based index, so i=0 gives "January". Any value outside 0 to 11 falls through to
     * the default string.
     */
    public String ReturnMonth(int i) {

        switch (i + 1) {
            case 1: return "January";
            case 2: return "February";
            case 3: return "March";
            case 4: return "April";
            case 5: return "May";
            case 6: return "June";
            case 7: return "July";
            case 8: return "August";
            case 9: return "September";
            case 10: return "October";
            case 11: return "November";
            case 12: return "December";
        }
        return "Yanuary";
    }

    /**
     * Indexes 0 to 4 give the difficulty labels used by SetDefaultState200, so i=2 gives "Tricky";
     * higher indexes return month names.
     */
    public String ReturnMonth200(int i) {

        switch (i + 1) {
            case 1: return "Easy";
            case 2: return "Medium";
            case 3: return "Tricky";
            case 4: return "Hard";
            case 5: return "Expert";
            case 6: return "June";
            case 7: return "July";
            case 8: return "August";
            case 9: return "September";
            case 10: return "October";
            case 11: return "November";
            case 12: return "December";
        }
        return "Yanuary";
    }

    /**
     * The French counterpart of ReturnMonth200, chosen when language is "fr"; for example, i=3
     * gives "Difficile".
     */
    public String ReturnMonth200_fr(int i) {

        switch (i + 1) {
            case 1: return "Facile";
            case 2: return "Moyen";
            case 3: return "Avancé";
            case 4: return "Difficile";
            case 5: return "Expert";
            case 6: return "June";
            case 7: return "July";
            case 8: return "August";
            case 9: return "September";
            case 10: return "October";
            case 11: return "November";
            case 12: return "December";
        }
        return "Yanuary";
    }

}
