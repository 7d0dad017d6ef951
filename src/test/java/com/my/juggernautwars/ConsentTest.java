/*
 * Robolectric tests of MRGSUmpController and of how its results reach AppLovinPrivacySettings and
 * the ads bridge. The mrgs.ump property picks the consent answer: accept, decline, timeout,
 * country or error. Some tests run the whole JuggernautWars start; others call setup on a plain
 * Activity and count its two callbacks.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import games.my.mrgs.MRGServiceCpp;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Shared by every setUpConsent call in one test, so the counts add up across calls.
     */
    private int unlocks;
    private int adsDecisions;

    @After
    public void clearSettings() {
        System.clearProperty("mrgs.ump");
    }

    private void setUpConsent(String answer) {
        System.setProperty("mrgs.ump", answer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first lambda counts unlocks, the second ads decisions; idling lets the consent flow
        // deliver both.
        new MRGSUmpController().setup(activity, null, () -> unlocks++, () -> adsDecisions++);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptedConsentStartsAdsWithUserConsent() {
        System.setProperty("mrgs.ump", "accept");
        Robolectric.buildActivity(JuggernautWars.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MRGSUmpController.isGameUnlocked());
        assertTrue(MRGSUmpController.canShowAds());
        // Accepting reaches the privacy settings as user consent and lets the rewarded video load.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(null));
        assertTrue(JWSupersonicCpp.isVideoAdAvailable(null));
        assertTrue(JWSupersonicCpp.isAdsPreferencesEnabled());
    }

    @Test
    public void declinedConsentUnlocksGameButKeepsAdsOff() {
        setUpConsent("decline");
        assertEquals(1, unlocks);
        // A decline still unlocks the game and still reports one ads decision, yet ads may not
        // start.
        assertEquals(1, adsDecisions);
        assertFalse(MRGSUmpController.canInitializeAds());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));
    }

    @Test
    public void skipsAndErrorsAllowOnlyTheAdsTheirBranchGives() {
        // A timeout lets ads start but without personalized consent.
        setUpConsent("timeout");
        assertTrue(MRGSUmpController.wasInitializationSkippedByTimeout());
        assertTrue(MRGSUmpController.canInitializeAds());
        assertFalse(MRGSUmpController.hasAcceptedPersonalizedAdvertising());

        // Skipping by country counts as accepted personalized ads and needs no privacy options.
        setUpConsent("country");
        assertTrue(MRGSUmpController.wasInitializationSkippedByCountry());
        assertTrue(MRGSUmpController.hasAcceptedPersonalizedAdvertising());
        assertFalse(MRGSUmpController.isPrivacyOptionsRequired());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(null));

        setUpConsent("error");
        assertTrue(MRGSUmpController.isGameUnlocked());
        assertTrue(MRGSUmpController.canInitializeAds());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));
        // Each of the three setups unlocked once, since the counter persists through the test.
        assertEquals(3, unlocks);
    }

    @Test
    public void changedPreferencesAndCcpaReachThePrivacySettings() {
        System.setProperty("mrgs.ump", "accept");
        Robolectric.buildActivity(JuggernautWars.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        System.setProperty("mrgs.ump", "decline");
        // Opening the ads preferences runs consent again, now answering decline, which must
        // withdraw the user consent in AppLovin.
        JWSupersonicCpp.openAdsPreferences();
        assertFalse(MRGSUmpController.canShowAds());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));

        // A CCPA change through MRGS is expected to reach do-not-sell without any further call.
        MRGServiceCpp.setUserChangedCCPAPrefrences(true);
        assertTrue(MRGServiceCpp.getCurrentCCPAUserPrefrences());
        assertTrue(AppLovinPrivacySettings.isDoNotSell(null));
    }
}
