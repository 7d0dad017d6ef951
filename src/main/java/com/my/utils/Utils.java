package com.my.utils;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Utils {
    private Utils() {}

    /**
     * Notifications must be enabled for the app and, from Android 13 on, the POST_NOTIFICATIONS
     * permission granted.
     */
    public static boolean canPostNotifications(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * From Android 12 on the system draws custom notification content in its own template, so the
     * game's own layout is used only before that.
     */
    public static boolean canUseCustomPush() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }
}
