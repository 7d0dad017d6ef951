/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import android.util.Log;

public class MRGSCrashReports {
    public static void sendHandleException(String name) {
        Log.e("MRGSCrashReports", name);
    }

    public static void sendHandleException(String name, String reason) {
        Log.e("MRGSCrashReports", name + ": " + reason);
    }
}
