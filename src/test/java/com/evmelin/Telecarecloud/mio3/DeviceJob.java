package com.evmelin.Telecarecloud.mio3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What the tests of measuring with a device share: the phone's Bluetooth on and allowed, the
 * user the measurement is for, the end of the device's link with the test, and the main thread
 * run in step with the device's own time until a screen starts the next.
 */
public final class DeviceJob {
    private DeviceJob() {
    }

    /** The app may scan and connect (location, Bluetooth) and the phone's Bluetooth is on. */
    public static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * A user of the stand-in cloud whose account starts with the prefix, set as the app's user
     * Amy Lee, alone in the family list the app keeps; returns the user's uid.
     */
    public static String userInFamily(CloudServer cloud, String prefix) {
        String uid = cloud.store().addUser(prefix + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Amy Lee");
        inFamily(uid);
        return uid;
    }

    /** The user Amy Lee alone in the family list the app keeps (saving any journal entry puts them there). */
    public static void inFamily(String uid) {
        FamilyMemberData me = new FamilyMemberData();
        me.uid = uid;
        me.whoUid = uid;
        me.realname = "Amy Lee";
        me.genderNew = "0";
        me.pos = 0;
        DaoHelper.getInstance().saveOrUpdate(me);
    }

    /** After the device's own link is cancelled: the app's queue of device actions is emptied and the stand-in cloud stopped. */
    public static void endLink() {
        Presenter.getInstance().clearActions();
        Presenter.getInstance().nextAction();
        StubCloud.stop();
    }

    /**
     * Runs the main thread until the screen starts another, at most tries times, its clock moving
     * by step and the test waiting sleep ms each time (the device runs on that clock); asserts
     * that the screen started is the one named, and returns its intent.
     */
    public static Intent next(Activity from, String screen, int tries, long step, long sleep) throws InterruptedException {
        Intent next = null;
        for (int t = 0; t < tries && next == null; t++) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            Thread.sleep(sleep);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(String.valueOf(next), screen, next == null || next.getComponent() == null ? null : next.getComponent().getClassName());
        return next;
    }
}
