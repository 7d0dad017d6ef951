/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.gdpr;

import android.content.Context;

import games.my.mrgs.MRGSDevice;

/** Keeps the CCPA choice in memory; 1 (sale allowed) until the user changes it. */
public class MRGSGDPR {
    private static final MRGSGDPR instance = new MRGSGDPR();
    private int ccpaPreference = 1;

    public static MRGSGDPR getInstance() {
        return instance;
    }

    public boolean shouldShowCCPAButton(Context context) {
        return "US".equals(MRGSDevice.getInstance().getCountry());
    }

    public void setUserChangedCCPAPreferences(Context context, int preference) {
        ccpaPreference = preference;
    }

    public int getCurrentCCPAUserPreference(Context context) {
        return ccpaPreference;
    }
}
