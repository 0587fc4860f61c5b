package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads interstitial, which no registry serves. There is no ad
 * network: a request loads at once, and showing is written to the log and closes at once, so the
 * listener's onAdClosed runs as when a player closes the ad.
 */
public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        Log.i(AdView.TAG, "interstitial loaded " + mAdUnitId);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        Log.i(AdView.TAG, "interstitial shown " + mAdUnitId);
        mAdListener.onAdClosed();
    }
}
