package com.evmelin.Telecarecloud.mio3.C21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.ble.C21Meter;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.NewChartView;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalBGActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.List;

/**
 * Measuring blood glucose from the start: the home page's glucose module opens the scan, the C21
 * meter woken by a strip is synced, the measurement is started, blood on the strip gives the
 * reading, and it is kept in the person's journal on the server, where the glucose chart and My
 * journal show it; and the meter's control-solution test, tried again for another kind from its
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureC21JobTest {
    private static final String MAC = "C4:7F:51:00:C2:07";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = AppHost.signedOutWithCloud();
        DeviceJob.bluetoothOn();
        // the host plays the meter's beep as a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        // the meter's link ends with the test
        C21MioUtil.cancel(true);
        DeviceJob.endLink();
    }

    /** Runs the main thread in step with the meter's own time until the screen starts another. */
    private static Intent next(Activity from, String screen) throws InterruptedException {
        return DeviceJob.next(from, screen, 600, 25, 25);
    }

    /**
     * A new user signed in from the launcher opens the glucose scan from the home page, which
     * finds the meter woken by a glucose strip and opens the screen before measuring.
     */
    private static Activity preMeasure(C21Meter meter) throws Exception {
        meter.insertStrip(1);
        MainActivityNew main = AppHost.signedIn("bg-" + System.nanoTime() + "@example.org", "secret1");
        AppHost.waitForHomePages(main, 1);
        AppHost.pass(1500);

        // the second module page is blood glucose; its measure button opens the scan
        main.getHomePages().get(2).getView().findViewById(R.id.goto_measure).performClick();
        Activity scan = AppHost.start(next(main, C21ScanMeasureActivity.class.getName()));
        meter.advertise();
        Activity pre = AppHost.start(next(scan, C21PreMeasureActivity.class.getName()));
        AppHost.pass(1500);
        return pre;
    }

    @Test
    public void aGlucoseReadingTakenFromTheHomePageIsKeptInTheJournal() throws Exception {
        C21Meter meter = new C21Meter(MAC);
        meter.setBattery(70);
        Activity pre = preMeasure(meter);
        String uid = User.getInstance().getUid();

        pre.findViewById(R.id.tv_start_measure).performClick();
        Activity measuring = AppHost.start(next(pre, MeasureProcessActivity.class.getName()));
        Calendar time = Calendar.getInstance();
        meter.applyBlood(112.0, time);
        AddJournalBGActivity result = (AddJournalBGActivity) AppHost.start(
                next(measuring, AddJournalBGActivity.class.getName()));
        assertEquals("112", ((TextView) result.findViewById(R.id.tvBG)).getText().toString());

        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        for (int t = 0; t < 80 && kept.isEmpty(); t++) {
            AppHost.pass(100);
            kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        }
        assertEquals(1, kept.size());
        assertEquals("112", kept.get(0).get("bloodGlucose").getAsString());

        // its journal: the glucose chart draws it, and a tap on the chart opens My journal's glucose row
        AppHost.pass(1000);
        result.findViewById(R.id.tvCheckJournal).performClick();
        ChartJournalActivity chart = (ChartJournalActivity) JournalRoute.follow(result, ChartJournalActivity.class);
        JournalRoute.waitUntil(() -> JournalRoute.find(chart.getWindow().getDecorView(), NewChartView.class) != null);
        JournalRoute.tap(JournalRoute.find(chart.getWindow().getDecorView(), NewChartView.class));
        MyJournalActivity journal = (MyJournalActivity) JournalRoute.follow(chart, MyJournalActivity.class);
        JournalRoute.waitUntil(() -> JournalRoute.find(journal.getWindow().getDecorView(), ListView.class) != null
                && JournalRoute.find(journal.getWindow().getDecorView(), ListView.class).getCount() > 0);
        ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(JournalRoute.shows(row, "112"));
        // the situation the app gives the reading by the time of day, by its name
        assertTrue(JournalRoute.shows(row, SituationUtils.getSituationByType(
                SituationUtils.getSituationByTime(time.getTimeInMillis()))));
    }

    @Test
    public void aControlSolutionTestShowsItsResultAndIsTriedAgainForCholesterol() throws Exception {
        C21Meter meter = new C21Meter(MAC);
        Activity pre = preMeasure(meter);

        Activity liquid = controlSolutionTest(pre);
        meter.applyBlood(105.0, Calendar.getInstance());
        Activity result = AppHost.start(next(liquid, MeasureResultActivity.class.getName()));
        assertEquals("105", ((TextView) result.findViewById(R.id.tvMeasureValue)).getText().toString());

        // the strip is taken out, and the cholesterol test is tried again with a new one
        meter.removeStrip();
        result.findViewById(R.id.tv_retry_cholesterol).performClick();
        pre = AppHost.start(next(result, C21PreMeasureActivity.class.getName()));
        meter.insertStrip(3);
        AppHost.pass(1500);
        liquid = controlSolutionTest(pre);
        meter.applyBlood(192, Calendar.getInstance());
        result = AppHost.start(next(liquid, MeasureResultActivity.class.getName()));
        assertEquals("192", ((TextView) result.findViewById(R.id.tvMeasureValue)).getText().toString());
    }

    /** The start button held 5 s switches to the control-solution test; a tap then starts it. */
    private static Activity controlSolutionTest(Activity pre) throws InterruptedException {
        View start = pre.findViewById(R.id.tv_start_measure);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.pass(5100);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 5100, MotionEvent.ACTION_UP, 1, 1, 0));
        start.performClick();
        return AppHost.start(next(pre, LiquidMeasureProcessActivity.class.getName()));
    }
}
