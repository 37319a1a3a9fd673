// Stand-in for the ad network, which is not rebuilt here: no ad server is reached and no ad is served.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}
}
