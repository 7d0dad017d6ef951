/* Stand-in for the AppLovin MAX ad SDK (not available here): only the members this project calls. */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
