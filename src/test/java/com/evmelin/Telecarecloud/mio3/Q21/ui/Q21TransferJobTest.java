package com.evmelin.Telecarecloud.mio3.Q21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.EcgEndpoints;
import com.evmelin.Telecarecloud.stub.ShadowGifDrawable;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.stub.ble.Q21Bluetooth;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fetching the Q21 recorder's stored recordings: connected from the scan, the recorder says its
 * storage runs low, the user chooses to send its data, the recorder opens its access point, the
 * phone joins it, the files come over FTP (the recorder's address is a setting pointed at this
 * machine) and are deleted there, and once the phone is back on its own network they are
 * uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class Q21TransferJobTest {
    private static final String MAC = "C4:7F:51:00:A2:02";
    private static final String SN = "Q21A0012340007";
    private CloudServer cloud;
    private Q21Recorder files;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        DeviceJob.bluetoothOn();
        cloud = StubCloud.start();
        uid = DeviceJob.userInFamily(cloud, "ecgftp-");
        // the recorder's Wi-Fi file transfer answers on this machine
        files = new Q21Recorder();
        SharedPreferencesUtil.saveInt("q21RecorderPort", files.startFtp());
        SharedPreferencesUtil.saveString("q21RecorderIp", "127.0.0.1");
        // the phone is on its home Wi-Fi
        online("home");
    }

    @After
    public void tearDown() throws Exception {
        files.stopFtp();
        Q21MioUtil.cancel(true);
        DeviceJob.endLink();
    }

    /** The phone's Wi-Fi is connected to the network of that name. */
    private static void online(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean added(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        for (WifiConfiguration c : wm.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(c.SSID)) return true;
        }
        return false;
    }

    /** Runs the main thread (its clock moving by step) until the screen starts another. */
    private static Intent next(Activity from, String screen, long step) throws InterruptedException {
        return DeviceJob.next(from, screen, 400, step, 25);
    }

    private static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int t = 0; t < 400 && !done.call(); t++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void storedRecordingsAreFetchedUploadedAndDeleted() throws Exception {
        String name = files.addStaticRecording(uid, System.currentTimeMillis() - 3600000L, Q21Recorder.beats(30), null);
        Q21Bluetooth recorder = new Q21Bluetooth(MAC);
        recorder.setSerial(SN);
        recorder.setStorageLow(true);
        Activity scan = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Q21ScanMeasureActivity.class));
        recorder.advertise();
        Activity pre = AppHost.start(next(scan, Q21PreMeasureActivity.class.getName(), 25));
        AppHost.pass(1500);

        // the recorder's storage runs low: the user chooses to send its data
        Dialog w9 = ShadowDialog.getLatestDialog();
        w9.findViewById(R.id.tv_postive).performClick();
        Intent transmit = next(pre, Q21DataTransmitActivity.class.getName(), 25);
        assertEquals(uid, transmit.getStringExtra("measureUid"));
        assertTrue(recorder.isAccessPointOpen());
        final Activity screen = AppHost.start(transmit);

        // the app adds the recorder's access point; the phone joins it and the files come over
        until(() -> added(SN));
        online(SN);
        final File local = new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/" + uid + MAC + File.separator);
        until(() -> !files.hasDirectory(uid));
        assertTrue(new File(local, name).isFile());

        // back on the home network the files are uploaded
        online("home");
        until(() -> screen.findViewById(R.id.finish_hint).getVisibility() == View.VISIBLE);
        List<JsonObject> kept = cloud.store().records(uid, EcgEndpoints.ECG_FILE);
        assertEquals(1, kept.size());
        assertEquals(name, kept.get(0).get("fileName").getAsString());
        List<JsonObject> reported = cloud.store().records(uid, EcgEndpoints.ECG_REPORTED);
        assertEquals(kept.get(0).get("path").getAsString(), reported.get(0).get("rawdataArray").getAsString());
        assertFalse(local.exists());
    }
}
