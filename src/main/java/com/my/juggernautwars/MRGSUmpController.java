/*
 * Tracks a user-consent flow run through the MRGS UMP module and turns its outcome into flags that
 * decide whether the game may unlock and whether ads, and personalized ads, are allowed. setup
 * registers the controller as the UMP listener and starts the module, and the listener callbacks
 * then fill the flags. Each consent outcome (consent received, error, skipped initialization,
 * notice error) ends the same way: it calls AppLovinPrivacyBridge.syncFromConsentSources, unlocks
 * the game once, then runs the ads-decision callback. The static getters read the instance stored
 * in current, so they return false until setup has run.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.util.Log;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.ump.MRGSUmp;
import games.my.mrgs.ump.MRGSUmpListener;
import games.my.mrgs.ump.MRGSUmpSetupParams;

public class MRGSUmpController implements MRGSUmpListener {
    private static final String TAG = "[MRGSUmp]";

    /**
     * Holds the last controller passed to setup. The static methods read it, and a second setup
     * replaces it.
     */
    private static MRGSUmpController current;

    private Activity activity;
    private MRGSError lastError;

    private Runnable onReadyCallback;
    private Runnable onGameUnlockCallback;
    private Runnable onAdsDecisionCallback;

    private boolean isReady;
    private boolean hasConsentStatus;
    private boolean agreementAccepted;
    private boolean adsAllowed;
    private boolean personalizedAdsAllowed;
    private boolean privacyOptionsRequired;
    private boolean gameUnlocked;
    /**
     * Stays null until a skip is reported, and is cleared again once a consent status arrives. The
     * skip queries therefore reflect only a skip that was not later superseded.
     */
    private MRGSUmp.InitializationSkipReason initializationSkippedReason;

    /**
     * Must run before any UMP callback can arrive, because it stores the callbacks and registers
     * this listener. gameUnlocked is reset so the unlock callback can fire again for this setup.
     * Any of the three Runnables may be null, in which case it is skipped.
     */
    public void setup(Activity activity, Runnable onReady, Runnable onGameUnlock, Runnable onAdsDecision) {
        current = this;
        this.activity = activity;
        onReadyCallback = onReady;
        onGameUnlockCallback = onGameUnlock;
        onAdsDecisionCallback = onAdsDecision;
        gameUnlocked = false;

        // Uses an init timeout of 10 and a country check before initialization. The country check
        // is what can lead to onInitializationSkipped with a country reason.
        MRGSUmpSetupParams params = MRGSUmpSetupParams.newBuilder()
                .setInitTimeout(10)
                .setCheckCountryBeforeInit(true)
                .build();

        // The listener is attached before setup so that no callback triggered by setup is missed.
        MRGSUmp.getInstance().setOnUmpListener(this);
        MRGSUmp.getInstance().setup(activity, params);
    }

    /**
     * Does nothing until onReady has set isReady.
     */
    public void showNotice() {
        if (!isReady) {
            Log("showNotice skipped: UMP is not ready");
            return;
        }

        Log("showNotice entered");
        boolean shouldFillOut = MRGSUmp.getInstance().shouldUserStatusBeCollected();
        boolean accepted = MRGSUmp.getInstance().hasAcceptedAgreement();

        // The notice is shown only when status should be collected and the agreement is not yet
        // accepted. For example, collect=true with accepted=true returns here.
        if (!shouldFillOut || accepted) {
            Log("Can't show notice, cause: ");
            Log("Should user status be collected: " + shouldFillOut);
            Log("User has accepted agreement" + accepted);
            return;
        }

        // This callback handles only the failure path. It falls back to non-personalized ads and
        // runs the same sync, unlock and ads-decision steps as onError; on success it does
        // nothing.
        MRGSUmp.getInstance().showNotice(activity, error -> {
            if (error != null) {
                lastError = error;
                Log("showNotice error: " + error);
                allowNonPersonalizedAds();
                logAdsDecision(false, true, false, "show-notice-error");
                AppLovinPrivacyBridge.syncFromConsentSources();
                notifyGameUnlock("show-notice-error");
                notifyAdsDecision();
            }
        });
    }

    /**
     * Static so it can be called without a reference. It uses the activity that MRGService reports
     * as current, not the one given to setup.
     */
    public static void showPreferences() {
        MRGSUmpController ump = current;
        Activity currentActivity = MRGService.getInstance().getCurrentActivity();

        if (ump == null || !ump.isReady || currentActivity == null) {
            Log("showPreferences skipped: UMP is not ready or Activity is null");
            return;
        }

        MRGSUmp.getInstance().showPreferences(currentActivity, error -> {
            if (error != null) {
                ump.lastError = error;
                Log("showPreferences error: " + error);
                return;
            }
            // After the user changes preferences, the flags are re-read and the ads decision is
            // sent again. The game is not unlocked from here.
            ump.refreshConsentState();
            AppLovinPrivacyBridge.syncFromConsentSources();
            ump.notifyAdsDecision();
        });
    }

    public static boolean isReady() {
        return current != null && current.isReady;
    }

    public static boolean hasConsentStatus() {
        return current != null && current.hasConsentStatus;
    }

    public static boolean hasAcceptedAgreement() {
        return current != null && current.agreementAccepted;
    }

    public static boolean hasAcceptedAdvertising() {
        return current != null && current.adsAllowed;
    }

    public static boolean hasAcceptedPersonalizedAdvertising() {
        return current != null && current.personalizedAdsAllowed;
    }

    public static boolean isPrivacyOptionsRequired() {
        return current != null && current.privacyOptionsRequired;
    }

    /**
     * canInitializeAds, canShowAds and hasAcceptedAdvertising all report the same adsAllowed flag.
     */
    public static boolean canInitializeAds() {
        return current != null && current.adsAllowed;
    }

    public static boolean canShowAds() {
        return canInitializeAds();
    }

    public static boolean isGameUnlocked() {
        return current != null && current.gameUnlocked;
    }

    public static boolean wasInitializationSkippedByTimeout() {
        return wasInitializationSkippedBy("TIMEOUT");
    }

    public static boolean wasInitializationSkippedByCountry() {
        return wasInitializationSkippedBy("NOTTCFCOUNTRY");
    }

    /**
     * Compares by normalized name, so "TIMEOUT" matches any enum constant whose letters and
     * digits, uppercased, spell TIMEOUT.
     */
    private static boolean wasInitializationSkippedBy(String reason) {
        MRGSUmpController ump = current;
        if (ump == null || ump.initializationSkippedReason == null) {
            return false;
        }

        return reason.equals(normalizeSkipReason(ump.initializationSkippedReason));
    }

    @Override
    public void onReady() {
        Log("#onReady");
        // isReady gates showNotice and showPreferences. The agreement and privacy-options flags
        // are read here, before any consent status arrives.
        isReady = true;
        refreshReadyState();

        if (onReadyCallback != null) {
            onReadyCallback.run();
        }
    }

    @Override
    public void onError(MRGSError error) {
        Log("#onError: " + error);
        // Any error still unlocks the game, with ads allowed but not personalized.
        lastError = error;
        allowNonPersonalizedAds();
        logAdsDecision(false, true, false, "error");
        AppLovinPrivacyBridge.syncFromConsentSources();
        notifyGameUnlock("error");
        notifyAdsDecision();
    }

    @Override
    public void onConsentStatusReceived() {
        Log("#onConsentStatusReceived");
        hasConsentStatus = true;
        // A received consent status overrides an earlier skip, so the skip queries return false
        // afterwards.
        initializationSkippedReason = null;
        String unlockReason = refreshConsentState();
        AppLovinPrivacyBridge.syncFromConsentSources();
        notifyGameUnlock(unlockReason);
        notifyAdsDecision();
    }

    @Override
    public void onInitializationSkipped(MRGSUmp.InitializationSkipReason reason) {
        Log("#onInitializationSkipped by reason: " + reason);
        initializationSkippedReason = reason;

        String unlockReason;
        // A country skip is treated as full acceptance: personalized ads are on and no privacy
        // options are required.
        if (isSkipReason(reason, "NOTTCFCOUNTRY")) {
            hasConsentStatus = true;
            agreementAccepted = true;
            allowPersonalizedAds();
            privacyOptionsRequired = false;
            unlockReason = "skip-country";
            logAdsDecision(false, true, true, "skip-country");
        } else {
            allowNonPersonalizedAds();
            unlockReason = "skip-timeout";
            logAdsDecision(false, true, false, "skip-timeout");
        }

        // The bridge is synced after the flags are final and before the game and ads callbacks
        // run, so those callbacks see the new state.
        AppLovinPrivacyBridge.syncFromConsentSources();
        notifyGameUnlock(unlockReason);
        notifyAdsDecision();
    }

    private void refreshReadyState() {
        agreementAccepted = MRGSUmp.getInstance().hasAcceptedAgreement();
        privacyOptionsRequired = MRGSUmp.getInstance().isPrivacyOptionsRequired();
    }

    /**
     * Returns the branch name, which onConsentStatusReceived also uses as the unlock reason.
     */
    private String refreshConsentState() {
        refreshReadyState();

        MRGSUmp ump = MRGSUmp.getInstance();
        boolean shouldCollectUserStatus = ump.shouldUserStatusBeCollected();
        boolean hasAdvertisingConsent = ump.hasAcceptedAdvertising();
        boolean hasPersonalizedAdvertisingConsent = ump.hasAcceptedPersonalizedAdvertising();

        String branch;
        // When collection applies or the agreement was accepted, the user's choices decide.
        // Personalized ads also need advertising consent, so advertising=false with
        // personalized=true leaves both flags false. Otherwise there is nothing to collect and all
        // ads are allowed.
        if (shouldCollectUserStatus || ump.hasAcceptedAgreement()) {
            adsAllowed = hasAdvertisingConsent;
            personalizedAdsAllowed = hasAdvertisingConsent && hasPersonalizedAdvertisingConsent;
            branch = "consent";
        } else {
            allowPersonalizedAds();
            branch = "no-collect";
        }

        logAdsDecision(shouldCollectUserStatus, hasAdvertisingConsent, hasPersonalizedAdvertisingConsent, branch);
        return branch;
    }

    private void allowPersonalizedAds() {
        adsAllowed = true;
        personalizedAdsAllowed = true;
    }

    private void allowNonPersonalizedAds() {
        adsAllowed = true;
        personalizedAdsAllowed = false;
    }

    private void logAdsDecision(boolean shouldCollectUserStatus,
                                boolean hasAdvertisingConsent,
                                boolean hasPersonalizedAdvertisingConsent,
                                String branch) {
        Log("ads branch=" + branch
                + " collect=" + shouldCollectUserStatus
                + " advertising=" + hasAdvertisingConsent
                + " personalized=" + hasPersonalizedAdvertisingConsent
                + " adsAllowed=" + adsAllowed
                + " personalizedAdsAllowed=" + personalizedAdsAllowed);
    }

    /**
     * Runs the unlock callback at most once per setup. Later calls return early whatever their
     * reason, and only the first reason is logged.
     */
    private void notifyGameUnlock(String reason) {
        if (gameUnlocked) {
            return;
        }

        gameUnlocked = true;
        Log("unlock reason=" + reason);
        if (onGameUnlockCallback != null) {
            onGameUnlockCallback.run();
        }
    }

    /**
     * Unlike the unlock, this runs on every consent outcome, so its callback must tolerate
     * repeats.
     */
    private void notifyAdsDecision() {
        if (onAdsDecisionCallback != null) {
            onAdsDecisionCallback.run();
        }
    }

    private static boolean isSkipReason(MRGSUmp.InitializationSkipReason reason, String expected) {
        return expected.equals(normalizeSkipReason(reason));
    }

    /**
     * Drops every character that is not an ASCII letter or digit and uppercases the rest. For
     * example, a name Not_Tcf_Country becomes NOTTCFCOUNTRY.
     */
    private static String normalizeSkipReason(MRGSUmp.InitializationSkipReason reason) {
        return reason.name().replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    public static void Log(String message) {
        Log.d(MRGSUmpController.TAG, message);
    }
}
