/*
 * Stand-in for Firebase Instance ID (firebase-iid, not served): the app's push identity. There is
 * no push service here; the id is made on this device and dropped at log-out.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String id;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
    }
}
