/*
 * Wraps an AppLovin MAX interstitial ad. init creates the ad for a unit id, registers this object
 * as its listener and starts the first load. mInterstitialAvailable marks a loaded ad. When the ad
 * closes or fails to show, a new one is loaded at once; load failures are retried with growing
 * delays, as in SupersonicRewardedVideoListener.
 */
package com.my.juggernautwars;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Works alone from its own fields and the MAX callbacks; loads happen either at once (after a
 * close or failed show) or through the delayed retry in scheduleReload.
 */
public class ISInterstitialListener implements MaxAdListener {

    private static final String LOG_TAG = "EvoMaxAds";

    private MaxInterstitialAd mInterstitialAd;

    /**
     * True from a successful load until the ad is hidden, fails to show, or a load fails;
     * isInterstitialAvailable also checks the ad's own readiness.
     */
    private boolean mInterstitialAvailable;
    /**
     * Number of load failures since the last successful load; it sets the retry delay and is reset
     * to zero in onAdLoaded.
     */
    private int mRetryAttempt;

    void init(Context context, String adUnitId) {
        // Without a unit id no ad is created, so mInterstitialAd stays null: loads and reloads do
        // nothing, availability reads false and show only logs.
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e(LOG_TAG, "Fail to initialize interstitial ad. Ad unit id is empty");
            return;
        }
        mInterstitialAd = new MaxInterstitialAd(adUnitId, context);
        // Set before the first load so its outcome reaches this object's callbacks.
        mInterstitialAd.setListener(this);
        mInterstitialAd.loadAd();
    }

    public void loadInterstitial() {
        // No request is made while an ad is already ready, so a loaded ad is not reloaded.
        if (mInterstitialAd != null && !mInterstitialAd.isReady()) {
            mInterstitialAd.loadAd();
        }
    }

    /**
     * The placement argument is not used; availability needs both the flag and the ad's own
     * readiness.
     */
    public boolean isInterstitialAvailable(String placement) {
        return mInterstitialAvailable && mInterstitialAd != null && mInterstitialAd.isReady();
    }

    public void showInterstitial(String placement) {
        if (mInterstitialAd == null || !mInterstitialAd.isReady()) {
            Log.w(LOG_TAG, "Interstitial ad is not ready");
            return;
        }
        // A null or empty placement shows the ad without a placement name.
        if (placement != null && !placement.isEmpty()) {
            mInterstitialAd.showAd(placement);
        } else {
            mInterstitialAd.showAd();
        }
    }

    private void scheduleReload() {
        if (mInterstitialAd == null) {
            return;
        }

        mRetryAttempt++;
        // The delay is 2^attempt seconds, capped at 64: the first failure waits 2000 ms, the
        // second 4000 ms, and the sixth and any later one 64000 ms.
        long delayMillis = (long) (1000 * Math.min(64, Math.pow(2, Math.min(6, mRetryAttempt))));

        // Posted on the main looper, so the reload runs on the UI thread after the delay; run
        // checks the ad again before loading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        mInterstitialAvailable = true;
        // A successful load resets the back-off, so the next failure waits 2 s again.
        mRetryAttempt = 0;
        Log.v(LOG_TAG, String.format("onInterstitialAdLoaded(%s)", ad.getAdUnitId()));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        mInterstitialAvailable = false;
        Log.v(LOG_TAG, String.format("onInterstitialAdLoadFailed(%s)", error));
        // Load failures go through the delayed retry instead of an instant reload.
        scheduleReload();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(LOG_TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(LOG_TAG, "onInterstitialAdClosed");
        mInterstitialAvailable = false;
        // A replacement is loaded at once, without the back-off used for load failures.
        mInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // Do nothing
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(LOG_TAG, String.format("onInterstitialAdShowFail(%s)", error));
        mInterstitialAvailable = false;
        // Same immediate reload as after a close.
        mInterstitialAd.loadAd();
    }
}
