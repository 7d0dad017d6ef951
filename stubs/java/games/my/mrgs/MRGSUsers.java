/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import android.util.Log;

public class MRGSUsers {
    private static final MRGSUsers instance = new MRGSUsers();
    private String currentUserId;

    public static MRGSUsers getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        currentUserId = userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logoutCurrentUser() {
        currentUserId = null;
    }

    public void markUserAsCheater(int type, int severity) {
        markUserAsCheater(type, severity, "");
    }

    public void markUserAsCheater(int type, int severity, String description) {
        Log.i("MRGSUsers", "cheater " + currentUserId + " type=" + type + " severity=" + severity + " " + description);
    }
}
