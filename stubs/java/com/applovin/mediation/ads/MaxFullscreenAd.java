/* Stand-in for the AppLovin MAX ad SDK (not available here): only the members this project calls. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * What the ad network does is a setting: max.fill=false makes loads fail with no fill, and
 * max.show=fail makes a show fail, max.show=skip closes it before the end. Callbacks come on the
 * main looper.
 */
abstract class MaxFullscreenAd {
    final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        post(() -> {
            ready = !"false".equals(System.getProperty("max.fill"));
            if (ready) {
                listener.onAdLoaded(new MaxAd(adUnitId));
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final MaxAd ad = new MaxAd(adUnitId);
        final String show = System.getProperty("max.show", "complete");
        ready = false;
        post(() -> {
            if (show.equals("fail")) {
                listener.onAdDisplayFailed(ad, new MaxError(-23, "Display failed"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (show.equals("complete")) {
                onCompleted(ad);
            }
            listener.onAdHidden(ad);
        });
    }

    void onCompleted(MaxAd ad) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
