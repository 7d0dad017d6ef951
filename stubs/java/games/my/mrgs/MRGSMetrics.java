/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import android.util.Log;

public class MRGSMetrics {
    public static void addMetric(String name) {
        Log.i("MRGSMetrics", "metric " + name);
    }

    public static void addMetric(int metricId, int param, int value, int arg) {
        Log.i("MRGSMetrics", "metric " + metricId + " " + param + " " + value + " " + arg);
    }
}
