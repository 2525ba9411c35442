/*
 * Drives the app's J21Device through the Presenter action queue against a J21Meter. Set-up
 * connects with an end-measure command and a battery command, then waits for that action's
 * success; each test then queues its own actions and waits on a latch that an action or command
 * result releases. Results land in the shared F1ADataModel, and every result string and action
 * failure is appended to events, which the timeout messages print. JUnit makes a new instance for
 * each test, so each test gets fresh latches.
 */
package com.evmelin.Telecarecloud.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.EndMeasureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBatteryCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadFwVersionCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadSerialNumberCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.StartMeasureCommand;
import com.evmelin.Telecarecloud.ble.device.bledevice.J21Device;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.IActionObServer;
import com.evmelin.Telecarecloud.ble.observer.ICommandObServer;
import com.evmelin.Telecarecloud.model.F1ABloodPressure;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.stub.ble.J21Meter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The J21 meter's part of measuring blood pressure, run by the app's own J21Device through the
 * action queue against the stand-in meter: connecting reads the battery, a measurement streams
 * the cuff pressure and ends with the reading, or with the meter's error code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class J21MeterSyncTest {
    private static final String MAC = "C4:7F:51:00:21:01";
    private Application app;
    private J21Meter meter;
    private J21Device device;
    private final CountDownLatch connected = new CountDownLatch(1);
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Released by the firmware read action's success, not by the serial-number action.
     */
    private final CountDownLatch versions = new CountDownLatch(1);
    private final StringBuilder events = new StringBuilder();

    private final IActionObServer actions = new IActionObServer() {
        @Override
        public void notifyActionSuccess(BleAction action) {
            if ("ACTION_CONNECT_FONEA_DEVICE".equals(action.getBleActionType())) {
                connected.countDown();
            } else if ("ACTION_READ_FW_FONEA_DEVICE".equals(action.getBleActionType())) {
                versions.countDown();
            }
        }

        @Override
        public void notifyActionFail(BleAction action, String msg, ICommand command) {
            // A failure releases no latch; it only shows up in the message of the await that then
            // times out.
            events.append("fail ").append(action.getBleActionType()).append(';');
        }
    };

    private final ICommandObServer commands = new ICommandObServer() {
        @Override
        public void notify(String result) {
            // Results may arrive on a thread other than the test's, and the test also reads events
            // in its assert messages.
            synchronized (events) {
                events.append(result).append(';');
            }
            // Either a reading or an error code ends a measurement, so one latch serves both
            // outcomes.
            if ("COMMEND_FONEA_BLOOD_PRESSURE".equals(result) || "COMMEND_FONEA_ERROR_CODE".equals(result)) {
                done.countDown();
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        meter = new J21Meter(MAC);
        // Battery level 76 and not charging, which the model reads back as "76" and "0".
        meter.setBattery(76, false);
        ActionCompleteSender.getInstance().registerObserver(actions);
        CommandCompleteSender.getInstance().registerObserver(commands);

        BleAction connect = new BleAction(app, "ACTION_CONNECT_FONEA_DEVICE", "13", MAC);
        // The battery value that the first test checks comes from this connect action's own
        // commands, not from a separate read.
        connect.addCommand(new EndMeasureCommand(connect));
        connect.addCommand(new ReadBatteryCommand(connect));
        device = new J21Device(connect, MAC);
        connect.setCurDevice(device);
        Presenter.getInstance().addAction(connect);
        assertTrue("connected " + events, connected.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // Presenter and both senders are shared instances, so the observers are removed here and
        // the device is disconnected before the next test builds its own.
        ActionCompleteSender.getInstance().removeObserver(actions);
        CommandCompleteSender.getInstance().removeObserver(commands);
        device.disconnect();
        Presenter.getInstance().nextAction();
    }

    /**
     * Shared by the reading test and the error test: queues a start-measure action on the
     * connected device and waits up to ten seconds for the reading or the error code.
     */
    private void measure() throws InterruptedException {
        BleAction start = new BleAction(app, "ACTION_START_MEASURE_FONEA_DEVICE", "13", MAC);
        start.addCommand(new StartMeasureCommand(start));
        start.setCurDevice(device);
        Presenter.getInstance().addAction(start);
        assertTrue("measured " + events, done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void connectingReadsTheBatteryAndAMeasurementGivesTheReading() throws Exception {
        assertEquals("76", F1ADataModel.getInstance().getBatteryLevel());
        assertEquals("0", F1ADataModel.getInstance().getCharging());
        // The expected status reads as connected, followed by the "13" that each action here is
        // created with.
        assertEquals("true,13", Presenter.getInstance().getConnectStatus());

        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 4, 8, 30, 0);
        // Systolic 128, diastolic 84 and pulse 72, which come back through getSystolicPressure,
        // getDiastolicPressure and getPause.
        meter.setReading(128, 84, 72, time);
        measure();

        F1ABloodPressure bp = F1ADataModel.getInstance().getF1ABloodPressure();
        assertEquals(128, bp.getSystolicPressure());
        assertEquals(84, bp.getDiastolicPressure());
        assertEquals(72, bp.getPause());
        assertEquals(2026, bp.getYear());
        // Calendar months count from zero, so the March set on the meter is month 3 in the model.
        assertEquals(3, bp.getMonth());
        // The cuff pressure is streamed during the measurement, so a raw-data result must appear
        // among the events besides the final reading.
        assertTrue(events.toString(), events.toString().contains("COMMEND_FONEA_CUR_PRESSURE_RAW_DATA"));
    }

    @Test
    public void theMeterTellsItsSerialNumberAndFirmware() throws Exception {
        BleAction sn = new BleAction(app, "ACTION_READ_SN_FONEA_DEVICE", "13", MAC);
        sn.addCommand(new ReadSerialNumberCommand(sn));
        sn.setCurDevice(device);
        BleAction fw = new BleAction(app, "ACTION_READ_FW_FONEA_DEVICE", "13", MAC);
        fw.addCommand(new ReadFwVersionCommand(fw));
        fw.setCurDevice(device);
        // The serial-number action is queued first and only the firmware action is awaited, so the
        // serial-number assert relies on that action having finished by then.
        Presenter.getInstance().addAction(sn);
        Presenter.getInstance().addAction(fw);
        assertTrue(versions.await(10, TimeUnit.SECONDS));

        assertEquals("J21A0000000001", F1ADataModel.getInstance().getSnInfo());
        assertEquals(3, F1ADataModel.getInstance().getFwVersion());
    }

    @Test
    public void aMeterErrorEndsTheMeasurementWithItsCode() throws Exception {
        meter.setError(0xE1);
        measure();

        // The meter's code 0xE1 reaches the model as the lowercase hex text "e1".
        assertEquals("e1", F1ADataModel.getInstance().getErrorCode());
    }
}
