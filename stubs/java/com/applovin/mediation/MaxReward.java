/* Stand-in for the AppLovin MAX ad SDK (not available here): only the members this project calls. */
package com.applovin.mediation;

public class MaxReward {
    private final String label;

    public MaxReward(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
