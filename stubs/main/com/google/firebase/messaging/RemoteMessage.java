/*
 * Stand-in for Firebase Cloud Messaging's message (firebase-messaging, not served): the sender, the
 * data payload and the optional notification part, carried in an intent's extras.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    static final String EXTRA_FROM = "from";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_BODY = "notification_body";
    private static final String EXTRA_DATA = "data";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, String body) {
        this.from = from;
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The intent that delivers this message to a FirebaseMessagingService. */
    public Intent toIntent(Intent intent) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_DATA, bundle);
        if (notification != null) {
            intent.putExtra(EXTRA_BODY, notification.getBody());
        }
        return intent;
    }

    static RemoteMessage fromIntent(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_DATA);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                data.put(key, bundle.getString(key));
            }
        }
        return new RemoteMessage(intent.getStringExtra(EXTRA_FROM), data, intent.getStringExtra(EXTRA_BODY));
    }

    /**
     * Holds only the body here, whereas the library's Notification also exposes the title and
     * other notification fields.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
