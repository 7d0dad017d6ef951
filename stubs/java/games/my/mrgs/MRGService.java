/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import games.my.mrgs.utils.optional.Consumer;

public class MRGService {
    private static final MRGService instance = new MRGService();
    private static Context appContext;
    private Activity currentActivity;

    public static MRGService getInstance() {
        return instance;
    }

    /** Starts the service; server data named by the setting mrgs.serverData ("key=value,...") goes to the delegate. */
    public static void service(Context context, String appId, String secretKey, MRGSServerData.MRGSServerDataDelegate delegate) {
        // appId and secretKey are ignored here; the MRGS SDK uses them to identify the app.
        appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            instance.currentActivity = (Activity) context;
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { instance.currentActivity = a; }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {
                if (instance.currentActivity == a) instance.currentActivity = null;
            }
        });
        String serverData = System.getProperty("mrgs.serverData");
        if (delegate != null && serverData != null) {
            MRGSMap map = new MRGSMap();
            for (String pair : serverData.split(",")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            // Called synchronously within service here; the MRGS SDK delivers server data later,
            // once its server answers.
            delegate.loadServerDataDidFinished(map);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void checkIntegration(Consumer<MRGSIntegrationCheckResult> callback) {
        callback.accept(new MRGSIntegrationCheckResult(appContext != null ? "OK" : "NOT_INITIALIZED"));
    }
}
