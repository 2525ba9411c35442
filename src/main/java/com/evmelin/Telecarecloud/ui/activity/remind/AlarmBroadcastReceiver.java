/*
 * Turns one alarm broadcast into one notification, using the extras the broadcast carries. A
 * notification channel is created on Android O and later, and tapping the notification launches
 * the app. The notification id is derived from the alarm id, so a repeat of the same alarm
 * replaces its earlier notification.
 */
package com.evmelin.Telecarecloud.ui.activity.remind;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evmelin.Telecarecloud.R;

/**
 * 提醒闹钟: the weekly alarm that AlarmUtils sets; it shows the reminder ("alarmName",
 * "alarmTodo") as a notification that opens the app.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        String alarmName = intent.getStringExtra("alarmName");
        String alarmTodo = intent.getStringExtra("alarmTodo");
        String alarmIdString = intent.getStringExtra("alarmId");
        // A String hash is stable for equal strings, so an alarm id always maps to the same
        // notification id. A missing id maps to 0, so alarms without one share a single
        // notification.
        int alarmId = alarmIdString == null ? 0 : alarmIdString.hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing can be shown, so the broadcast is dropped.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not duplicate it on Android, so this
            // is repeated on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.remind_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Using alarmId as the request code keeps each alarm's PendingIntent separate, and
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching one. Android 12 and later
            // require FLAG_IMMUTABLE or FLAG_MUTABLE to be set.
            builder.setContentIntent(PendingIntent.getActivity(context, alarmId, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // An app icon of 0 means none is set, so a system reminder icon is used, because a
        // notification needs a small icon.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_popup_reminder)
                .setContentTitle(alarmName == null ? context.getString(R.string.remind_channel_name) : alarmName)
                .setContentText(alarmTodo == null ? "" : alarmTodo)
                .setAutoCancel(true);
        manager.notify(alarmId, builder.build());
    }
}
