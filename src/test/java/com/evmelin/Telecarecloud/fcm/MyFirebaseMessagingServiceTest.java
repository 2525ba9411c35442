/*
 * Runs MyFirebaseMessagingService inside Robolectric against a local cloud started by StubCloud. A
 * new user is signed in before each test and cleared after it. A message delivered through
 * onStartCommand must appear as one notification with its title as text. It must also be stored,
 * so that FCMNotifactionService finds it by messageId. Its content intent must open
 * NotifactionActivity, which forwards to SplashActivity with the message-type extras. A second
 * test resets the static NOTIFICATION_FLAG between messages and expects distinct stored
 * notification ids. A third waits for onNewToken to register the token with the cloud.
 */
package com.evmelin.Telecarecloud.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FCMNotifactionService;
import com.evmelin.Telecarecloud.service.NotifactionActivity;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.SettingsEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message arrives: it is shown as a notification and stored; tapping the notification
 * opens the app on the message. A new push token is registered with the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyFirebaseMessagingServiceTest {

    /**
     * Started for each test by signIn; the token test reads the registered regId back from its
     * store.
     */
    private CloudServer server;
    private String uid;

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() {
        User.getInstance().clear();
    }

    @Before
    public void signIn() throws Exception {
        // The process is named, and the application (loaded lazily under this class's
        // LazyApplication setting) is created, before the cloud starts and the user id is set.
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        server = StubCloud.start();
        // The nanoTime suffix makes each added account name distinct.
        JsonObject user = server.store().addUser("push" + System.nanoTime(), "secret12");
        uid = CloudStore.str(user, "uid");
        User.getInstance().setUid(uid);
    }

    @Test
    public void arrivingMessageIsShownStoredAndOpens() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New announcement");
        data.put("notification1", "1");
        data.put("notification2", "4");
        data.put("messageId", "m-77");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // RemoteMessage.toIntent wraps the data map as a message intent, so the service's own
        // message handling runs from onStartCommand.
        service.onStartCommand(new RemoteMessage("cloud", data, null).toIntent(new Intent()), 0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New announcement", shadowOf(notification).getContentText().toString());
        // One stored row for the id shows the message was kept as well as shown.
        assertEquals(1, FCMNotifactionService.searchByMessageId("m-77").size());

        // The pending intent's saved intent is what a tap launches; building NotifactionActivity
        // from it follows the tap path without a touch event.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifactionActivity.class.getName(), tap.getComponent().getClassName());
        NotifactionActivity opened = Robolectric.buildActivity(NotifactionActivity.class, tap).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromNotifaction", false));
        // notification2 comes through as messageType and notification1 as messageType1, matching
        // the data map above.
        assertEquals("4", next.getStringExtra("messageType"));
        assertEquals("1", next.getStringExtra("messageType1"));
    }

    @Test
    public void aMessageAfterTheAppRestartedKeepsTheShownOneApart() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With the counter reset to zero before each message, the two stored notificationIds must
        // still differ for the final assertion to pass.
        MyFirebaseMessagingService.NOTIFICATION_FLAG = 0;
        for (String id : new String[]{"m-1", "m-2"}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", id);
            data.put("messageId", id);
            service.onStartCommand(new RemoteMessage("cloud", data, null).toIntent(new Intent()), 0, 1);
            MyFirebaseMessagingService.NOTIFICATION_FLAG = 0; // a new process starts the counter again
        }

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
        assertNotEquals(FCMNotifactionService.searchByMessageId("m-1").get(0).notificationId,
                FCMNotifactionService.searchByMessageId("m-2").get(0).notificationId);
    }

    @Test
    public void newTokenIsRegisteredWithTheCloud() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // Registration completes later, so the loop advances app time and the real clock in 100 ms
        // steps, up to 100 rounds, until the user's stored regId matches.
        for (int i = 0; i < 100 && !"token-1".equals(User.getInstance().getjPushRegId()); i++) {
            AppHost.pass(100);
            Thread.sleep(100);
        }

        // Both the cloud's push settings object for this uid and the local user must hold the
        // token.
        assertEquals("token-1", CloudStore.str(server.store().object(uid, SettingsEndpoints.PUSH), "regId"));
        assertEquals("token-1", User.getInstance().getjPushRegId());
    }
}
