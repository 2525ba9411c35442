/*
 * Drives the app's C21Device through the Presenter action queue against a C21Meter: a connect
 * action reads the battery, then a read action pulls the meter's stored glucose, uric acid and
 * cholesterol readings into the shared C21DataModel. The test waits on latches that command
 * results count down, since the work finishes off the test thread.
 */
package com.evmelin.Telecarecloud.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;
import com.evmelin.Telecarecloud.ble.device.bledevice.C21Device;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ICommandObServer;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.stub.ble.C21Meter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The C21 meter's part of measuring glucose, uric acid and cholesterol, run by the app's own
 * C21Device against the stand-in meter: connecting reads the battery, reading the meter brings
 * each kind of reading into the model.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class C21MeterSyncTest {
    private static final String MAC = "C4:7F:51:00:C2:01";
    private C21Device device;
    /**
     * One-shot latches, each released when its matching command result string arrives.
     */
    private final CountDownLatch battery = new CountDownLatch(1);
    private final CountDownLatch cholesterol = new CountDownLatch(1);

    private final ICommandObServer commands = new ICommandObServer() {
        @Override
        public void notify(String result) {
            if ("COMMAND_C21_MOVING_BETTERY".equals(result)) {
                battery.countDown();
            } else if ("COMMEND_C21_READ_Cholesterol".equals(result)) {
                cholesterol.countDown();
            }
        }
    };

    @After
    public void tearDown() {
        // The sender is a shared instance, so the observer is removed here; otherwise it would
        // keep counting down this test's latches during later tests.
        CommandCompleteSender.getInstance().removeObserver(commands);
        if (device != null) {
            device.disconnect();
        }
    }

    @Test
    public void theReadingsKeptInTheMeterComeIn() throws Exception {
        // The application is created lazily, so naming the process first puts the name in place
        // before the next line creates the app.
        AppHost.nameProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.APRIL, 2, 7, 45, 10);
        C21Meter meter = new C21Meter(MAC);
        meter.setBattery(64);
        meter.addGlucose(123.4, 1, time);
        meter.addUricAcid(65, 1, time);
        meter.addCholesterol(185, 1, time);
        CommandCompleteSender.getInstance().registerObserver(commands);

        BleAction connect = new BleAction(app, "ACTION_CONNECT_C21_DEVICE", "14", MAC);
        connect.addCommand(new MioCommand(connect, "READ_BATTERY_COMMAND", BleUtil.C21_READ_BATTERY));
        device = new C21Device(connect, MAC);
        connect.setCurDevice(device);
        Presenter.getInstance().addAction(connect);
        assertTrue(battery.await(10, TimeUnit.SECONDS));
        assertEquals("64", C21DataModel.getInstance().getBatteryLevel());

        // The read action uses the same C21Device object that the connect action used.
        BleAction read = new BleAction(app, "ACTION_READ_BGM_C21_DEVICE", "14", MAC);
        read.addCommand(new MioCommand(read, "READ_BGM_DATA_COMMAND", BleUtil.C21_READ_BGM_DATA));
        read.setCurDevice(device);
        Presenter.getInstance().addAction(read);
        // Only the cholesterol result is awaited, so the glucose and uric acid asserts rely on
        // those readings already being in the model by then.
        assertTrue(cholesterol.await(10, TimeUnit.SECONDS));

        C21DataModel model = C21DataModel.getInstance();
        // The stored 123.4 comes back as the whole number 123.
        assertEquals(123, model.getC21BloodGlucose().getGlucoseValue());
        assertEquals(2026, model.getC21BloodGlucose().getYear());
        // Calendar months count from zero, so the April set on the meter is month 4 in the model.
        assertEquals(4, model.getC21BloodGlucose().getMonth());
        assertEquals(65, model.getC21Uric().getUricValue());
        // The stored 185 comes back ten times larger, as 1850.
        assertEquals(1850, model.getC21Cholesterol().getCholesterolValue());
        // This matches the 1 given as the second argument when the cholesterol reading was added
        // to the meter.
        assertEquals("1", model.getCholUserId());
        Presenter.getInstance().nextAction();
    }
}
