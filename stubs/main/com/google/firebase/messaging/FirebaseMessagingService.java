/*
 * Stand-in for Firebase Cloud Messaging's service (firebase-messaging, not served). There is no push
 * service here: a message is handed to the app by starting this service with the intent that
 * RemoteMessage.toIntent() makes (what the push client would deliver), and onMessageReceived runs
 * with it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(RemoteMessage.EXTRA_TOKEN)) {
                onNewToken(intent.getStringExtra(RemoteMessage.EXTRA_TOKEN));
            } else {
                onMessageReceived(RemoteMessage.fromIntent(intent));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
