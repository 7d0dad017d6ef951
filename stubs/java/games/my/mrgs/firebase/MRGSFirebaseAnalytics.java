/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.firebase;

import android.util.Log;

import java.util.Map;

public class MRGSFirebaseAnalytics {
    private static final MRGSFirebaseAnalytics instance = new MRGSFirebaseAnalytics();

    public static MRGSFirebaseAnalytics getInstance() {
        return instance;
    }

    public void sendEvent(String name, Map<String, Object> params) {
        Log.i("MRGSFirebaseAnalytics", "event " + name + " " + params);
    }
}
