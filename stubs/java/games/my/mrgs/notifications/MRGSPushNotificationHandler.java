/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.notifications;

import games.my.mrgs.MRGSMap;

public class MRGSPushNotificationHandler {
    public interface MRGSPushNotificationDelegate {
        void clickOnNotification(int id, String title, String message, MRGSMap data, boolean local);

        void receivedNotification(int id, String title, String message, MRGSMap data, boolean local);
    }
}
