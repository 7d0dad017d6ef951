/*
 * Supplies the ad SDK key and ad unit ids. The key and the rewarded id use their configured
 * constant unless it is empty, in which case the caller's value is used.
 */
package com.my.juggernautwars;

final class MaxAdConfig {
    private static final String SDK_KEY = "YOUR_MAX_SDK_KEY";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private MaxAdConfig() {}

    static String getSdkKey(String value) {
        return valueOrFallback(SDK_KEY, value);
    }

    static String getRewardedAdUnitId(String value) {
        return valueOrFallback(REWARDED_AD_UNIT_ID, value);
    }

    static String getInterstitialAdUnitId() {
        return INTERSTITIAL_AD_UNIT_ID;
    }

    /**
     * A null fallback yields an empty string, so these getters never return null.
     */
    private static String valueOrFallback(String configuredValue, String fallbackValue) {
        return configuredValue.isEmpty() ? (fallbackValue != null ? fallbackValue : "") : configuredValue;
    }
}
