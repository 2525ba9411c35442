package com.evmelin.Telecarecloud.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Keeps the launcher icon's badge in step with the app's notifications still shown: the count is
 * the number of this app's active notifications, sent with the launchers' badge broadcast.
 */
public class BadgeNumberUtil {

    public static void updateBadgeNumber(Context context) {
        if (context == null) {
            return;
        }
        int count = 0;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            count = manager.getActiveNotifications().length;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", context.getPackageName() + ".SplashActivity");
        context.sendBroadcast(intent);
    }
}
