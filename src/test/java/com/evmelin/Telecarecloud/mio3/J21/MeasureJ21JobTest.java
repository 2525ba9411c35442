/*
 * Drives the app's blood pressure screens end to end with Robolectric, a simulated J21 meter and
 * the stub cloud: setUp gives each test a fresh cloud and a phone whose Bluetooth is on, and
 * tearDown cancels the meter link before DeviceJob.endLink clears the action queue and stops the
 * cloud. Screen changes are never awaited directly; each step calls next, which advances the main
 * looper until the expected activity is started, then AppHost.start launches that intent so the
 * following step can click on it. Results are checked on screen and then in the cloud's store
 * under the signed-in user's uid.
 */
package com.evmelin.Telecarecloud.mio3.J21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.MioUtils.BloodPressureMioUtil;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.ble.J21Meter;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.ui.fragment.MoudleMeasureDialogFragmentTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * Measuring blood pressure from the start: the home page's blood pressure module opens the scan,
 * the J21 meter found is synced, the person is picked, the meter measures, and the reading is kept
 * in the person's journal on the server and the meter shown on the devices' sync time; a scan that
 * finds no meter offers to scan again.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureJ21JobTest {
    /**
     * The same address is expected back as the macAddress of the saved journal record.
     */
    private static final String MAC = "C4:7F:51:00:21:07";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The returned cloud is kept so tests can read what the app saved into its store.
        cloud = AppHost.signedOutWithCloud();
        DeviceJob.bluetoothOn();
    }

    @After
    public void tearDown() {
        // the meter's link ends with the test
        BloodPressureMioUtil.cancel(true);
        // Runs after the meter's link is cancelled, as DeviceJob.endLink expects, so no late
        // device action is queued once the queue is cleared.
        DeviceJob.endLink();
    }

    /** Runs the main thread in step with the meter's own time until the screen starts another. */
    private static Intent next(Activity from, String screen) throws InterruptedException {
        // 600 tries, each moving the looper clock 25 ms and sleeping 25 ms, give the meter up to
        // 15000 ms of looper time to drive the screen on before the assert fails.
        return DeviceJob.next(from, screen, 600, 25, 25);
    }

    /** The home page's blood pressure module (the first module page): its measure button opens the scan. */
    private static Activity scanFrom(MainActivityNew main) throws InterruptedException {
        AppHost.pass(1500);
        main.getHomePages().get(1).getView().findViewById(R.id.goto_measure).performClick();
        // The scan activity is only recorded as started by the click; AppHost.start creates it so
        // the scan actually runs.
        return AppHost.start(next(main, ScanMeasureJ21Activity.class.getName()));
    }

    /** Runs the main thread until the screen closes (at most ~8 s). */
    private static void waitUntilClosed(Activity screen) {
        // Returns quietly after 80 passes of 100 ms; callers assert isFinishing themselves when
        // closing is required.
        for (int t = 0; t < 80 && !screen.isFinishing(); t++) {
            AppHost.pass(100);
        }
    }

    @Test
    public void aReadingTakenFromTheHomePageIsKeptInTheJournal() throws Exception {
        J21Meter meter = new J21Meter(MAC);
        meter.setBattery(64, false);
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 4, 8, 30, 0);
        meter.setReading(131, 86, 70, time);
        // System.nanoTime gives each test its own account name in the store.
        MainActivityNew main = AppHost.signedIn("bp-" + System.nanoTime() + "@example.org", "secret1");
        // Read after sign-in; records are looked up in the store under this uid.
        String uid = User.getInstance().getUid();
        AppHost.waitForHomePages(main, 1);
        Activity scan = scanFrom(main);
        // Advertising only after the scan screen is up means the meter appears while the scan
        // runs.
        meter.advertise();
        Activity pre = AppHost.start(next(scan, PreMeasureJ21Activity.class.getName()));
        // The pre-measure screen shows the name of the signed-in user as the person measured.
        assertEquals(User.getInstance().getRealname(),
                ((TextView) pre.findViewById(R.id.measure_name)).getText().toString());

        pre.findViewById(R.id.start_measure).performClick();
        Activity measuring = AppHost.start(next(pre, MeasureJ21Activity.class.getName()));
        AddJournalBPActivity result = (AddJournalBPActivity) AppHost.start(
                next(measuring, AddJournalBPActivity.class.getName()));
        // On screen only systolic and heart rate are checked; diastolic 86 is checked in the saved
        // record instead.
        assertEquals("131", ((TextView) result.findViewById(R.id.tv_high_presure)).getText().toString());
        assertEquals("70", ((TextView) result.findViewById(R.id.tv_heart_rate)).getText().toString());

        AppHost.pass(1500);
        result.findViewById(R.id.tv_save).performClick();
        waitUntilClosed(result);
        // waitUntilClosed does not fail on its own, so this assert is what catches a save that
        // never closes the screen.
        assertTrue(result.isFinishing());
        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        // Exactly one record means the reading was saved once, not also again by the meter sync.
        assertEquals(1, kept.size());
        assertEquals("131", kept.get(0).get("highPresure").getAsString());
        assertEquals("86", kept.get(0).get("lowPresure").getAsString());
        assertEquals(MAC, kept.get(0).get("macAddress").getAsString());

        // the meter is known: Me, Settings, the devices' sync time shows it
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(500);
        main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.tvSetting).performClick();
        Activity settings = AppHost.start(AppHost.nextStarted(main, 2000));
        settings.findViewById(R.id.tvDeviceSyncTime).performClick();
        Activity sync = AppHost.start(AppHost.nextStarted(settings, 2000));
        TextView synced = sync.findViewById(R.id.tv_device_sync_time);
        // The sync time fills in later than the screen opens, so its text is polled rather than
        // read at once.
        assertTrue(AppHost.waitFor(() -> synced.getText().length() > 0));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.device_layout).getVisibility());
    }

    @Test
    public void aReadingTypedFromTheScanIsKept() throws Exception {
        MainActivityNew main = AppHost.signedIn("bp-typed-" + System.nanoTime() + "@example.org", "secret1");
        String uid = User.getInstance().getUid();
        AppHost.waitForHomePages(main, 1);
        Activity scan = scanFrom(main);
        AppHost.pass(1500);

        // Typing the reading by hand is offered from the scan screen itself, with no meter
        // advertising.
        scan.findViewById(R.id.enter_data).performClick();
        Activity input = AppHost.start(next(scan, EditJournalBPActivity.class.getName()));
        AppHost.pass(1500);
        ((TextView) input.findViewById(R.id.etSBP)).setText("124");
        ((TextView) input.findViewById(R.id.etDBP)).setText("78");
        ((TextView) input.findViewById(R.id.etHeartBeat)).setText("66");
        input.findViewById(R.id.tvSave).performClick();
        waitUntilClosed(input);
        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        assertEquals(1, kept.size());
        // The typed systolic value is sent inside itemList as a quoted string; the whole itemList
        // is the failure message.
        assertTrue(kept.get(0).get("itemList").toString(), kept.get(0).get("itemList").toString().contains("\"124\""));
    }

    @Test
    public void aScanAfterManualInputMeasures() throws Exception {
        J21Meter meter = new J21Meter(MAC);
        meter.setReading(118, 76, 64, Calendar.getInstance());
        MainActivityNew main = AppHost.signedIn("bp-after-" + System.nanoTime() + "@example.org", "secret1");
        AppHost.waitForHomePages(main, 1);
        // the measure tab's menu: an entry of manual input
        MoudleMeasureDialogFragmentTest.tapEntry(main, true, 0);
        // Opening and closing manual input first checks that it leaves nothing behind that stops
        // the later scan from measuring.
        Activity input = AppHost.start(next(main, CreateInputActivity.class.getName()));
        input.finish();

        Activity scan = scanFrom(main);
        meter.advertise();
        Activity pre = AppHost.start(next(scan, PreMeasureJ21Activity.class.getName()));
        pre.findViewById(R.id.start_measure).performClick();
        Activity measuring = AppHost.start(next(pre, MeasureJ21Activity.class.getName()));
        assertTrue(AppHost.start(next(measuring, AddJournalBPActivity.class.getName())) instanceof AddJournalBPActivity);
    }

    @Test
    public void noMeterFoundOffersAnotherScan() throws Exception {
        // A uid is set directly because this test starts the scan screen without signing in.
        User.getInstance().setUid("40001");
        Activity scan = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScanMeasureJ21Activity.class));
        // No meter advertises, so the loop waits for the scan to give up, stopping early once it
        // does, at most 80 × 100 ms = 8 s.
        for (int t = 0; t < 80 && BleBusiness.isScaning(); t++) {
            AppHost.pass(100);
        }

        assertEquals(scan.getString(R.string.scan_fail),
                ((TextView) scan.findViewById(R.id.no_device_cause)).getText().toString());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.no_device_ll).getVisibility());
        // On failure the scan layout is swapped for the no-device layout that offers another scan.
        assertEquals(View.GONE, scan.findViewById(R.id.scan_ll).getVisibility());
    }
}
