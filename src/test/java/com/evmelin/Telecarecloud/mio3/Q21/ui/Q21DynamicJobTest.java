package com.evmelin.Telecarecloud.mio3.Q21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramView;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.ShadowGifDrawable;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.stub.ble.Q21Bluetooth;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalECGActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A moving ECG recording with the Q21: after the scan the moving mode is chosen (the notice is
 * confirmed) with its shortest length, one minute, the lead line is found on, the recorder's trace
 * is drawn through its one-minute block, its finding (a suspected arrhythmia) is shown on the live
 * screen and the result screen, and the result is kept on the server with the same verdict.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class Q21DynamicJobTest {
    private static final String MAC = "C4:7F:51:00:A2:03";
    private CloudServer cloud;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        DeviceJob.bluetoothOn();
        cloud = StubCloud.start();
        uid = DeviceJob.userInFamily(cloud, "ecgmove-");
    }

    @After
    public void tearDown() {
        Q21MioUtil.cancel(true);
        DeviceJob.endLink();
    }

    /** Runs the main thread (its clock moving by step) until the screen starts another. */
    private static Intent next(Activity from, String screen, long step) throws InterruptedException {
        return DeviceJob.next(from, screen, 1500, step, 20);
    }

    @Test
    public void aMovingEcgIsRecordedAndKeptWithTheRecordersVerdict() throws Exception {
        Q21Bluetooth recorder = new Q21Bluetooth(MAC);
        recorder.setRecording(Q21Recorder.beats(60), 75, 2);
        Activity scan = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Q21ScanMeasureActivity.class));
        recorder.advertise();
        Activity pre = AppHost.start(next(scan, Q21PreMeasureActivity.class.getName(), 25));
        AppHost.pass(1500);

        pre.findViewById(R.id.tv_dynamic_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive_message).performClick();
        pre.findViewById(R.id.tv_start_measure).performClick();
        Intent process = next(pre, DynamicMeasureProcessActivity.class.getName(), 25);
        assertEquals(1, process.getIntExtra("measureType", -1));
        assertEquals(60, process.getIntExtra("measureTime", -1));

        // the lead line is on: the countdown runs and the one-minute recording starts
        recorder.attach(0);
        Activity placing = AppHost.start(process);
        Activity measuring = AppHost.start(next(placing, DynamicMeasureActivity.class.getName(), 25));
        Intent result = next(measuring, AddJournalECGActivity.class.getName(), 250);
        assertTrue(result.getBooleanExtra("mECGIfDynamic", false));
        assertTrue(((ElectrocarDiogramView) measuring.findViewById(R.id.electrocarDiogramView)).getmDatasSize() > 0);
        assertEquals("75", ((TextView) measuring.findViewById(R.id.tv_average_heart_rate)).getText().toString());
        assertEquals("疑似心律異常", ((TextView) measuring.findViewById(R.id.tv_measure_result)).getText().toString());
        Activity shown = AppHost.start(result);
        TextView suspected = shown.findViewById(R.id.tvExceptionNum);
        assertTrue(AppHost.waitFor(() -> "1".equals(suspected.getText().toString())));
        assertEquals("0", ((TextView) shown.findViewById(R.id.tvNoHRNum)).getText().toString());

        assertTrue(AppHost.waitFor(() -> !cloud.store().records(uid, JournalEndpoints.ECG).isEmpty()));
        List<JsonObject> kept = cloud.store().records(uid, JournalEndpoints.ECG);
        assertEquals(1, kept.size());
        assertEquals("C47F5100A203", kept.get(0).get("macAddress").getAsString());
        assertEquals("1", kept.get(0).get("suspectabnormal").getAsString());
        assertEquals("0", kept.get(0).get("noabnormal").getAsString());
    }
}
