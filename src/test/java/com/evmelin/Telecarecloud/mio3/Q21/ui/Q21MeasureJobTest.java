package com.evmelin.Telecarecloud.mio3.Q21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramView;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.ShadowGifDrawable;
import com.evmelin.Telecarecloud.stub.ble.Q21Bluetooth;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalECGActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A resting ECG with the Q21: the scan finds the recorder, the app connects and sets its clock,
 * the static measurement is chosen, the patches are found on, the recorder's trace is drawn while
 * it measures, and the result is kept on the server; from the ECG page of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class Q21MeasureJobTest {
    private static final String MAC = "C4:7F:51:00:A2:01";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        DeviceJob.bluetoothOn();
        cloud = AppHost.signedOutWithCloud();
    }

    @After
    public void tearDown() {
        // the recorder's link ends with the test
        Q21MioUtil.cancel(true);
        DeviceJob.endLink();
    }

    /**
     * Runs the main thread until the screen starts another; step is how far the host's clock moves
     * between two looks (the recorder measures on that clock).
     */
    private static Intent next(Activity from, String screen, long step) throws InterruptedException {
        return DeviceJob.next(from, screen, 1200, step, 25);
    }

    @Test
    public void theMeasureProcessScreenLeftNoLongerHearsBluetooth() {
        Intent stateChanged = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(stateChanged).size();
        Robolectric.buildActivity(Q21MeasureProcessActivity.class).setup().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(stateChanged).size());
    }

    @Test
    public void aRestingEcgIsDrawnAndKept() throws Exception {
        Q21Bluetooth recorder = new Q21Bluetooth(MAC);
        recorder.setBattery(77, false);
        recorder.setRecording(Q21Recorder.beats(30), 75, 1);
        MainActivityNew main = AppHost.signedIn("ecg-" + System.nanoTime() + "@example.org", "secret1");
        String uid = User.getInstance().getUid();
        DeviceJob.inFamily(uid);
        AppHost.waitForHomePages(main, 4);
        AppHost.pass(1500);

        // the ECG module comes after blood pressure and blood glucose; its measure button opens the scan
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(3);
        AppHost.pass(500);
        main.getHomePages().get(3).getView().findViewById(R.id.goto_measure).performClick();
        Activity scan = AppHost.start(next(main, Q21ScanMeasureActivity.class.getName(), 25));
        recorder.advertise();
        Activity pre = AppHost.start(next(scan, Q21PreMeasureActivity.class.getName(), 25));
        assertEquals(MAC, Q21DataModel.getInstance().getMacAddress());
        AppHost.pass(1500);

        pre.findViewById(R.id.tv_static_mode).performClick();
        AppHost.pass(1500);
        pre.findViewById(R.id.tv_start_measure).performClick();
        Intent process = next(pre, StaticMeasureProcessActivity.class.getName(), 25);
        assertEquals(0, process.getIntExtra("measureType", -1));
        assertEquals(1, process.getIntExtra("measureTool", -1));

        // the patches are on: the countdown runs and the 30 s measurement starts
        recorder.attach(1);
        Activity placing = AppHost.start(process);
        Activity measuring = AppHost.start(next(placing, MeasureQ21Activity.class.getName(), 25));
        Activity result = AppHost.start(next(measuring, AddJournalECGActivity.class.getName(), 100));
        ElectrocarDiogramView trace = measuring.findViewById(R.id.electrocarDiogramView);
        assertTrue(trace.getmDatasSize() > 0);

        assertTrue(AppHost.waitFor(() -> !cloud.store().records(uid, JournalEndpoints.ECG).isEmpty()));
        List<JsonObject> kept = cloud.store().records(uid, JournalEndpoints.ECG);
        assertEquals(1, kept.size());
        assertEquals("C47F5100A201", kept.get(0).get("macAddress").getAsString());
        // the recorder found the trace normal, at the heart rate it gave
        assertEquals("1", kept.get(0).get("noabnormal").getAsString());
        ListView blocks = result.findViewById(R.id.listMeasureEcg);
        assertTrue(AppHost.waitFor(() -> blocks.getChildCount() > 0));
        assertEquals("75", ((TextView) blocks.getChildAt(0).findViewById(R.id.tvAverageHeartRate)).getText().toString());
    }
}
