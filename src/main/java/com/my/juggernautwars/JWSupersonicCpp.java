/*
 * Static bridge that starts the AppLovin MAX SDK and routes rewarded-video and interstitial calls
 * to two shared listener objects. init stores its arguments as pending, then starts MAX only when
 * a current activity exists and MRGSUmpController allows ads; retryInitIfAllowed replays the
 * stored arguments later, for example after consent is given. startMaxInitialization resolves the
 * key and ad unit ids through MaxAdConfig and does the SDK setup on the main thread. The SDK's
 * init callback sets mSdkInitialized and initializes both listeners. Show and load calls are
 * posted to the main thread, while availability checks read the listeners on the caller's thread.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import games.my.mrgs.MRGService;

public class JWSupersonicCpp {
    private static final String LOG_TAG = "JWSupersonicCpp";

    /**
     * Set only in the SDK init callback; the retry path and the UI-thread runnable both check it,
     * so no new start begins once MAX is up.
     */
    private static boolean mSdkInitialized;
    private static final SupersonicRewardedVideoListener mRewardVideoListener = new SupersonicRewardedVideoListener();
    private static final ISInterstitialListener mInterstitialListener = new ISInterstitialListener();
    /**
     * Written only by the resume and pause hooks, so it is true between a resume and the next
     * pause.
     */
    private static boolean mActivityResumed;

    /**
     * These fields keep the last init arguments for retryInitIfAllowed.
     */
    private static boolean mHasPendingInit;
    private static String mPendingAppKey;
    private static String mPendingUserId;
    private static int mPendingInterstitialSkillValue;
    private static String mPendingAdmobRewardedUnitId;

    public static String getVersion() {
        return AppLovinSdk.VERSION;
    }

    public static void init(
            String appKey,
            String userId,
            int interstitialSkillValue,
            String admobRewardedAdUnitId) {
        // The arguments are stored before any check, so a call stopped by a null activity or by
        // missing consent can still be replayed later with the same values.
        mHasPendingInit = true;
        mPendingAppKey = appKey;
        mPendingUserId = userId;
        mPendingInterstitialSkillValue = interstitialSkillValue;
        mPendingAdmobRewardedUnitId = admobRewardedAdUnitId;

        final Activity activity = MRGService.getInstance().getCurrentActivity();
        if (activity == null) {
            Log.e(LOG_TAG, "Fail to initialize MAX. Activity is null");
            return;
        }

        if (!MRGSUmpController.canInitializeAds()) {
            Log.i(LOG_TAG, "Skip MAX initialization: UMP has not allowed ads");
            return;
        }
        startMaxInitialization(activity, appKey, userId, interstitialSkillValue, admobRewardedAdUnitId);
    }

    public static void retryInitIfAllowed() {
        // All three must hold: init was called at least once, MAX has not finished starting, and
        // consent allows ads. Calling this before init does nothing because mHasPendingInit is
        // still false.
        if (mHasPendingInit && !mSdkInitialized && MRGSUmpController.canInitializeAds()) {
            final Activity activity = MRGService.getInstance().getCurrentActivity();
            if (activity == null) {
                Log.e(LOG_TAG, "Fail to retry MAX initialization. Activity is null");
                return;
            }
            Log.i(LOG_TAG, "Retry MAX initialization after UMP consent");
            startMaxInitialization(activity, mPendingAppKey, mPendingUserId, mPendingInterstitialSkillValue, mPendingAdmobRewardedUnitId);
        }
    }

    private static void startMaxInitialization(
            final Activity activity,
            String appKey,
            final String userId,
            final int interstitialSkillValue,
            String admobRewardedAdUnitId) {
        final String sdkKey = MaxAdConfig.getSdkKey(appKey);
        // Either empty check ends the attempt after logging, before anything is posted to the main
        // thread.
        if (sdkKey.isEmpty()) {
            Log.e(LOG_TAG, "Fail to initialize MAX. SDK key is null or empty");
            return;
        }
        if (userId == null || userId.isEmpty()) {
            Log.e(LOG_TAG, "Fail to initialize MAX. User id is null or empty");
            return;
        }

        // An empty unit id is not rejected here; it only causes that ad type to be skipped in the
        // init callback.
        final String rewardedAdUnitId = MaxAdConfig.getRewardedAdUnitId(admobRewardedAdUnitId);
        final String interstitialAdUnitId = MaxAdConfig.getInterstitialAdUnitId();

        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because a posted runnable can run after another
                // start has finished, or after consent has changed.
                if (mSdkInitialized) {
                    return;
                }
                if (!MRGSUmpController.canInitializeAds()) {
                    Log.i(LOG_TAG, "Skip MAX initialization on UI thread: UMP has not allowed ads");
                    return;
                }

                // Privacy flags are synced before getInstance and initialize, so the SDK starts
                // with the current consent values.
                AppLovinPrivacyBridge.syncFromConsentSources();

                AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
                sdk.getSettings().setUserIdentifier(userId);
                // The value is sent as a decimal string, so a skill value of 3 becomes "3".
                sdk.getSettings().setExtraParameter("ABINTERSTITIAL", String.valueOf(interstitialSkillValue));

                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                        .builder(sdkKey, activity)
                        .setMediationProvider("max")
                        .build();

                sdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                        // Set before the listeners are initialized, so the flag is already true
                        // while their init runs.
                        mSdkInitialized = true;
                        Log.i(LOG_TAG, "AppLovin MAX SDK initialized");
                        if (!rewardedAdUnitId.isEmpty()) {
                            mRewardVideoListener.init(activity.getApplicationContext(), rewardedAdUnitId);
                        } else {
                            Log.e(LOG_TAG, "MAX rewarded ad unit id is empty");
                        }
                        if (!interstitialAdUnitId.isEmpty()) {
                            mInterstitialListener.init(activity.getApplicationContext(), interstitialAdUnitId);
                        } else {
                            Log.e(LOG_TAG, "MAX interstitial ad unit id is empty");
                        }
                    }
                });
            }
        });
    }

    public static void onActivityResume(Activity activity) {
        mActivityResumed = true;
    }

    public static void onActivityPause(Activity activity) {
        mActivityResumed = false;
    }

    /**
     * Offerwall is not offered through this bridge: availability is always false and showOfferwall
     * does nothing.
     */
    public static boolean isOfferwallAvailable() {
        return false;
    }

    public static void showOfferwall() {
    }

    /**
     * Runs on the caller's thread, unlike showVideoAd, which is posted to the main thread.
     */
    public static boolean isVideoAdAvailable(final String adCategoryName) {
        return mRewardVideoListener.isVideoAvailable(adCategoryName);
    }

    public static boolean isAdsPreferencesEnabled() {
        return MRGSUmpController.isPrivacyOptionsRequired();
    }

    public static void openAdsPreferences() {
        MRGSUmpController.showPreferences();
    }

    public static void showVideoAd(final String adCategoryName) {
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                mRewardVideoListener.showVideoAd(adCategoryName);
            }
        });
    }

    public static void loadInterstitial() {
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                mInterstitialListener.loadInterstitial();
            }
        });
    }

    public static boolean isInterstitialAvailable(final String adCategoryName) {
        return mInterstitialListener.isInterstitialAvailable(adCategoryName);
    }

    public static void showInterstitial(final String adCategoryName) {
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                mInterstitialListener.showInterstitial(adCategoryName);
            }
        });
    }

    /**
     * On the main thread the runnable runs at once, before this method returns. From any other
     * thread it is posted and this method returns right away, so callers cannot rely on it having
     * run.
     */
    private static void invokeUiThreadIfNeeded(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
