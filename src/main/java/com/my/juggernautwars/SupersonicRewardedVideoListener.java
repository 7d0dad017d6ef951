/*
 * Wraps an AppLovin MAX rewarded ad and reports its outcome to native code. init creates the ad
 * for a unit id, registers this object as its listener and starts the first load. The SDK
 * callbacks then keep two flags: mVideoAvailable marks a loaded ad, and mNeedReward records
 * whether onUserRewarded fired during the current showing. When the ad closes or fails to show,
 * the result goes to the native onVideoAdEnded or onVideoAdError through MRGServiceCpp's thread
 * helper, and a new ad is loaded at once. Load failures are retried with growing delays.
 */
package com.my.juggernautwars;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import games.my.mrgs.MRGServiceCpp;

public class SupersonicRewardedVideoListener implements MaxRewardedAdListener {

    private static final String LOG_TAG = "EvoMaxAds";

    private MaxRewardedAd mRewardedAd;

    private boolean mVideoAvailable;
    private boolean mNeedReward = false;
    private int mRetryAttempt;

    void init(Context context, String adUnitId) {
        // With no unit id, mRewardedAd stays null, so isVideoAvailable returns false and
        // showVideoAd only logs a warning.
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e(LOG_TAG, "Fail to initialize rewarded ad. Ad unit id is empty");
            return;
        }
        mRewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
        mRewardedAd.setListener(this);
        mRewardedAd.loadAd();
    }

    /**
     * The placement argument is ignored here; both this object's loaded flag and the SDK's own
     * isReady must hold.
     */
    public boolean isVideoAvailable(String placement) {
        return mVideoAvailable && mRewardedAd != null && mRewardedAd.isReady();
    }

    public void showVideoAd(String placement) {
        if (mRewardedAd == null || !mRewardedAd.isReady()) {
            Log.w(LOG_TAG, "Rewarded ad is not ready");
            return;
        }
        if (placement != null && !placement.isEmpty()) {
            mRewardedAd.showAd(placement);
        } else {
            mRewardedAd.showAd();
        }
    }

    public static void runOnVideoAdEnded(final boolean success) {
        MRGServiceCpp.threadHelper.runOnNecessaryThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdEnded(success);
            }
        });
    }

    public static void runOnVideoAdError(final int code, final String message) {
        MRGServiceCpp.threadHelper.runOnNecessaryThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdError(code, message);
            }
        });
    }

    private void scheduleReload() {
        if (mRewardedAd == null) {
            return;
        }

        mRetryAttempt++;
        // The delay doubles per consecutive failure and is capped at 64 s: attempt 1 waits 2000
        // ms, attempt 3 waits 8000 ms, and attempt 6 or later waits 64000 ms. onAdLoaded resets
        // the count.
        long delayMillis = (long) (1000 * Math.min(64, Math.pow(2, Math.min(6, mRetryAttempt))));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {
                    mRewardedAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        mVideoAvailable = true;
        mRetryAttempt = 0;
        Log.v(LOG_TAG, String.format("onRewardedAdLoaded(%s)", ad.getAdUnitId()));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        mVideoAvailable = false;
        Log.v(LOG_TAG, String.format("onRewardedAdLoadFailed(%s)", error));
        scheduleReload();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(LOG_TAG, "onRewardedVideoAdOpened");
        // Cleared on display so that only a reward granted during this showing is reported when it
        // closes.
        mNeedReward = false;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(LOG_TAG, String.format("onRewardedVideoAdClosed. Need reward = %s", mNeedReward));
        mVideoAvailable = false;

        // The flag is read before it is reset, then a fresh ad is requested right away rather than
        // through the backoff.
        runOnVideoAdEnded(mNeedReward);
        mNeedReward = false;

        mRewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // Do nothing
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(LOG_TAG, String.format("onRewardedVideoShowFail(%s)", error));
        mNeedReward = false;
        mVideoAvailable = false;

        runOnVideoAdError(error.getCode(), error.getMessage());
        mRewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.v(LOG_TAG, String.format("onRewardedVideoAdRewarded(%s)", reward.getLabel()));
        mNeedReward = true;
    }

    private static native void onVideoAdEnded(boolean hasRewarded);
    private static native void onVideoAdError(int code, String message);
}
