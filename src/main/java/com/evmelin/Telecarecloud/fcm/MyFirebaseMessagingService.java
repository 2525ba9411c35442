/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Every incoming message becomes a
 * system notification that opens NotifactionActivity with the message's data fields as extras. The
 * notification id comes from a counter persisted in shared preferences, and each notification is
 * also recorded through FCMNotifactionService. A new token is sent to the server on a SingleTask;
 * on success it is stored on User, and on failure a local REGISTRATION_FAIL broadcast is sent.
 */
package com.evmelin.Telecarecloud.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FCMNotifactionService;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessageReturn;
import com.evmelin.Telecarecloud.service.NotifactionActivity;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Serves as both the PendingIntent request code and the notification id, and is then
     * incremented. This way each message gets its own notification and its own extras instead of
     * replacing the last one. The counter is also kept in the settings, so after a process
     * restart it goes on instead of reusing the ids of notifications still shown.
     */
    public static int NOTIFICATION_FLAG = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // A notification is posted for every message, even one without data. Each of the eight
        // keys that is missing, or that StringUtil.isEmpty judges empty, is passed on as "". Any
        // exception from building or posting the notification is printed and swallowed, so it does
        // not escape this callback.
        try {
            sendNotification(
                    StringUtil.isEmpty((remoteMessage.getData().get("title"))) ? "" : remoteMessage.getData().get("title"),
                    StringUtil.isEmpty(remoteMessage.getData().get("notification1")) ? "" : remoteMessage.getData()
                            .get("notification1"),
                    StringUtil.isEmpty(remoteMessage.getData().get("notification2")) ? "" : remoteMessage.getData()
                            .get("notification2"),
                    StringUtil.isEmpty(remoteMessage.getData().get("messageId")) ? "" : remoteMessage.getData().get("messageId"),
                    StringUtil.isEmpty(remoteMessage.getData().get("societyId")) ? "" : remoteMessage.getData().get("societyId"),
                    StringUtil.isEmpty(remoteMessage.getData().get("societyName")) ? "" : remoteMessage.getData().get("societyName"),
                    StringUtil.isEmpty(remoteMessage.getData().get("memberid")) ? "" : remoteMessage.getData().get("memberid"),
                    StringUtil.isEmpty(remoteMessage.getData().get("memberName")) ? "" : remoteMessage.getData().get("memberName"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // Dispatches one job with a fixed tag to MyJobService through the Google Play driver.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


    private void sendRegistrationToServer(final String token) {
        // The network call runs inside SingleTask's onRun rather than directly in onNewToken.
        SingleTask task = new SingleTask() {
            @Override
            public void onRun() {
                try {
                    HcRegisterPushMessagePost post = new HcRegisterPushMessagePost();
                    post.setUid(User.getInstance().getUid());
                    // The phone type is sent as "0", and the app source and push type come from
                    // AppFromUtils.
                    post.setPhoneType("0");
                    post.setRegId(token);
                    post.setAppFrom(AppFromUtils.hcSolutionpush);
                    post.setPushType(AppFromUtils.hcPushType);
                    HcRegisterPushMessageReturn hrpmr = HttpUtils.hcRegisterPushmessage(post);
                    // Success requires a non-null reply whose status is the string "true". A null
                    // status throws here and lands in the catch below, so neither the success nor
                    // the failure path runs.
                    if (hrpmr != null && hrpmr.getStatus().equals("true")) {
                        User.getInstance().setjPushRegId(token);
                        Log.e("---FCM Register---", "=====FCM bind success======");
                    } else {
                        Log.e("---FCM Register---", "=====FCM bind fail======");
                        // Listeners registered with LocalBroadcastManager for this action learn
                        // that registration failed; the token is not stored on User in that case.
                        Intent intent = new Intent(QuickstartPreferences.REGISTRATION_FAIL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private void sendNotification(String title, String notification1, String notification2, String messageId,
                                  String societyId, String societyName, String memberid, String memberName) {
        // A notification1 value of "2" sets the chat flag to true; nothing in this class ever sets
        // it back to false.
        if (notification1.equals("2")) {
            SharedPreferencesUtil.saveBoolean("is_chat_notification", true);
        }
        // The stored counter wins over the in-memory one. For example, if 7 is stored, this
        // message uses request code 7 and notification id 7, records id 7, and then stores 8.
        NOTIFICATION_FLAG = SharedPreferencesUtil.getInt("notification_flag", NOTIFICATION_FLAG);
        Intent intent = new Intent(this, NotifactionActivity.class);
        intent.putExtra("notification1", notification1);
        intent.putExtra("notification2", notification2);
        intent.putExtra("societyId", societyId);
        intent.putExtra("societyName", societyName);
        intent.putExtra("memberid", memberid);
        intent.putExtra("memberName", memberName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without FLAG_UPDATE_CURRENT, the system would match an existing PendingIntent that has the
        // same request code. The rising counter keeps every notification's extras distinct. Android
        // 12 and later refuse a PendingIntent that does not say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_FLAG, intent, PendingIntent.FLAG_IMMUTABLE);

        // The same channel id from resources is used for the builder and for the channel created
        // below.
        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_icon_old)
                        .setColor(ContextCompat.getColor(this, R.color.white))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(title)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The notification is posted before the record is saved and the counter advanced. If
        // notify throws, the counter stays where it was and the caller swallows the exception.
        notificationManager.notify(NOTIFICATION_FLAG, notificationBuilder.build());
        FCMNotifactionService.saveNotification(messageId, NOTIFICATION_FLAG, notification1, notification2, societyId, societyName);
        // The int counter wraps to a negative value after Integer.MAX_VALUE, as Java int addition
        // does.
        NOTIFICATION_FLAG++;
        SharedPreferencesUtil.saveInt("notification_flag", NOTIFICATION_FLAG);
    }

    private boolean isAppLife() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mTasks = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : mTasks) {
            if (taskInfo.topActivity.getPackageName().equals("com.evmelin.hc") && taskInfo.baseActivity.getPackageName().equals
                    ("com.evmelin.hc")) {
                return true;
            }
        }
        return false;
    }

    private boolean isMainActivityAlive(String mainActivity) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mTasks = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : mTasks) {
            if (taskInfo.topActivity.toString().contains(mainActivity) ||
                    taskInfo.baseActivity.toString().contains(mainActivity)) {
                return true;
            }
        }
        return false;
    }


}
