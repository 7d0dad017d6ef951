/*
 * Carries the consent state into AppLovinPrivacySettings: user consent follows the personalized
 * ads decision of MRGSUmpController, and do-not-sell follows the CCPA choice kept by MRGS.
 */
package com.my.juggernautwars;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;

import games.my.mrgs.MRGServiceCpp;
import games.my.mrgs.MRGService;

public final class AppLovinPrivacyBridge {
    private AppLovinPrivacyBridge() {}

    public static void syncFromConsentSources() {
        Context context = MRGService.getAppContext();
        boolean hasUserConsent = MRGSUmpController.hasAcceptedPersonalizedAdvertising();
        boolean doNotSell = MRGServiceCpp.getCurrentCCPAUserPrefrences();
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context);
        Log.i("AppLovinPrivacyBridge", "hasUserConsent=" + hasUserConsent + " doNotSell=" + doNotSell);
    }
}
