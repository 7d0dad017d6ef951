/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import games.my.mrgs.MRGSList;

/** Keeps the scheduled local pushes by id and registers channels with the system. */
public class MRGSNotificationCenter {
    private static final MRGSNotificationCenter instance = new MRGSNotificationCenter();
    private final Map<Integer, MRGSPushNotification> localPushes = new TreeMap<>();
    private MRGSPushNotificationHandler.MRGSPushNotificationDelegate localDelegate;
    private MRGSPushNotificationHandler.MRGSPushNotificationDelegate remoteDelegate;

    public static MRGSNotificationCenter getInstance() {
        return instance;
    }

    public void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        localDelegate = delegate;
    }

    public void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        remoteDelegate = delegate;
    }

    public void createNotificationChannel(Context context, MRGSNotificationChannel channel) {
        NotificationChannel systemChannel = new NotificationChannel(channel.id, channel.name, NotificationManager.IMPORTANCE_DEFAULT);
        systemChannel.enableLights(channel.lights);
        context.getSystemService(NotificationManager.class).createNotificationChannel(systemChannel);
    }

    public synchronized void addLocalPush(MRGSPushNotification push) {
        localPushes.put(push.getId(), push);
    }

    public synchronized void removeLocalPush(int id) {
        localPushes.remove(id);
    }

    public synchronized MRGSPushNotification getLocalPush(int id) {
        return localPushes.get(id);
    }

    public synchronized MRGSList getAllLocalPushes() {
        MRGSList list = new MRGSList();
        list.addAll(localPushes.values());
        return list;
    }
}
