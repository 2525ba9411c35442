/*
 * Each test starts with no one signed in, through the SignedOutCloud rule. openChart then creates
 * a new account in the rule's store, optionally adds two blood pressure readings, signs in, and
 * taps the home page's blood pressure module to reach ChartJournalActivity. openChart keeps the
 * uid and the activity controller in fields, so later steps can read the store for that user and
 * replay a turn of the phone on the same activity. shown, openDailyDigest and typeRow find the
 * visible fragment, tap the daily tab and pick rows of the digest. One test binds
 * ItemDailyDigestAdapter with no screen at all.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.DataEndpoints;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenDailyDigestActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Data charts from the start: the home page's blood pressure module opens the chart of the
 * readings the server kept; its tab strip leads to the daily digest, its export icon to the
 * export screen, which mails the server's report.
 */
@RunWith(RobolectricTestRunner.class)
public class DataChartJobsTest {
    /**
     * Supplies the stub cloud and its store for every test.
     */
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private String uid;
    /**
     * Set by openChart; the rotation test sends its configuration change through it.
     */
    private ActivityController<? extends Activity> chartController;

    /** A blood pressure reading as the app uploads it (hcModuleUploadhealthlog). */
    private static JsonObject reading(long time, String sys, String dia, String pulse) {
        // An entry of type "1" whose three item codes are each followed by their value: systolic,
        // diastolic, pulse.
        return JournalRoute.entry("1", time, "101", sys, "102", dia, "103", pulse);
    }

    /** Signs in (with two readings kept when asked) and opens the chart from the home page. */
    private ChartJournalActivity openChart(boolean withReadings) throws Exception {
        // nanoTime makes each account name new.
        String account = "chart-" + System.nanoTime() + "@example.org";
        uid = CloudStore.str(cloud.store().addUser(account, "secret12"), "uid");
        if (withReadings) {
            long now = System.currentTimeMillis();
            // Taken two minutes and one minute ago, so both readings fall on today's date in the
            // digest.
            cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, reading(now - 120000L, "141", "95", "80"));
            cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, reading(now - 60000L, "128", "82", "70"));
        }
        MainActivityNew main = AppHost.signedIn(account, "secret12");
        // At least two home pages must exist, since the module is tapped on page 1.
        AppHost.waitForHomePages(main, 2);
        AppHost.pass(1500);
        // the first module page is blood pressure (a looping copy of the last page stands before it)
        main.getHomePages().get(1).getView().findViewById(R.id.healthy_log).performClick();
        Intent next = AppHost.nextStarted(main, 3000);
        assertEquals(ChartJournalActivity.class.getName(), next.getComponent().getClassName());
        chartController = AppHost.controller(next);
        ChartJournalActivity chart = (ChartJournalActivity) chartController.get();
        AppHost.pass(3000);
        return chart;
    }

    /**
     * Returns the view of the first visible fragment of the type, and fails the test, naming the
     * type, when none is visible.
     */
    private static View shown(ChartJournalActivity chart, Class<?> type) {
        for (Fragment f : chart.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void theChartDrawsTheReadingsKeptByTheServer() throws Exception {
        ChartJournalActivity chart = openChart(true);

        View bp = shown(chart, BPChartFragment.class);
        // With readings, the data layout shows and the empty layout is gone.
        assertEquals(View.VISIBLE, bp.findViewById(R.id.data_layout).getVisibility());
        assertEquals(View.GONE, bp.findViewById(R.id.empty_layout).getVisibility());
        // the chart is laid out with room to draw in
        assertTrue(bp.findViewById(R.id.chartview1).getHeight() > 0);
    }

    /** Taps the chart's daily tab and returns the daily digest it shows. */
    private static View openDailyDigest(ChartJournalActivity chart) {
        // Scans only the tabs laid out in the strip, stopping at the first whose label matches
        // R.string.daily; daily stays -1 when none does, and the assertion below fails.
        RecyclerView strip = chart.findViewById(R.id.indicator);
        int daily = -1;
        for (int i = 0; i < strip.getChildCount() && daily < 0; i++) {
            // findText takes the first TextView in the tab, so the label must come first in its
            // layout.
            TextView tab = findText(strip.getChildAt(i));
            if (tab != null && chart.getString(R.string.daily).contentEquals(tab.getText())) {
                strip.getChildAt(i).performClick();
                daily = i;
            }
        }
        assertTrue("no daily tab", daily >= 0);
        AppHost.pass(3000);
        return shown(chart, DailyDigestFragment.class);
    }

    @Test
    public void theDailyDigestListsTheDayOfTheReadings() throws Exception {
        ChartJournalActivity chart = openChart(true);
        View digest = openDailyDigest(chart);
        ExpandableListView list = digest.findViewById(R.id.elDailyDigest);
        assertEquals(View.VISIBLE, list.getVisibility());
        // one day: both readings were taken today
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void eachTypeOfADayFoldsItsReadingsOnItsOwnTap() throws Exception {
        ChartJournalActivity chart = openChart(true);
        // A glucose entry of type "2", thirty seconds old, is added after the chart opened but
        // before the digest is opened, so the day then holds two types.
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG,
                JournalRoute.entry("2", System.currentTimeMillis() - 30000L, "201", "131"));
        ExpandableListView list = openDailyDigest(chart).findViewById(R.id.elDailyDigest);

        // the day holds two types, blood pressure and glucose: fold the first, then the second
        typeRow(list, 0).findViewById(R.id.llType).performClick();
        // Folding the first type must not fold or unfold the second; each row keeps its own state.
        typeRow(list, 1).findViewById(R.id.llType).performClick();
        AppHost.pass(500);

        assertEquals(View.GONE, typeRow(list, 0).findViewById(R.id.mlDailyDigestChild).getVisibility());
        assertEquals(View.GONE, typeRow(list, 1).findViewById(R.id.mlDailyDigestChild).getVisibility());
    }

    @Test
    public void aDateRangeOfTheDailyDigestIsShownAgainAfterTurningThePhone() throws Exception {
        ChartJournalActivity chart = openChart(true);
        openDailyDigest(chart).findViewById(R.id.tvScreenTxt).performClick();
        Intent toFilter = AppHost.nextStarted(chart, 3000);
        assertEquals(ScreenDailyDigestActivity.class.getName(), toFilter.getComponent().getClassName());
        // the filter screen's answer for a range of dates: yesterday to the end of today
        long today = JournalUtils.getTodayDate();
        Intent range = new Intent().putExtra("startdate", String.valueOf(today - 24 * 3600 * 1000L))
                .putExtra("enddate", String.valueOf(today + 24 * 3600 * 1000L - 1000)).putExtra("times", "");
        // Delivers the range as if the filter screen had finished with RESULT_OK.
        shadowOf(chart).receiveResult(toFilter, Activity.RESULT_OK, range);
        AppHost.pass(3000);

        // A copy of the current configuration set to landscape, sent through the controller kept
        // by openChart.
        Configuration turned = new Configuration(chart.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        chartController.configurationChange(turned);
        AppHost.pass(3000);

        TextView period = shown(chart, DailyDigestFragment.class).findViewById(R.id.tvScreenTxt);
        // The label still opens with journal_screen_from after the turn, so the picked range was
        // kept; the failure message shows the actual text.
        assertTrue(period.getText().toString(), period.getText().toString().startsWith(chart.getString(R.string.journal_screen_from)));
    }

    /**
     * Counts only children that hold an llType view, so day rows are skipped; index 0 is the first
     * type row laid out, and the test fails when fewer rows exist.
     */
    private static View typeRow(ExpandableListView list, int index) {
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.llType) != null && seen++ == index) {
                return row;
            }
        }
        throw new AssertionError("no type row " + index);
    }

    @Test
    public void anExportIsMailedWithTheServersReport() throws Exception {
        ChartJournalActivity chart = openChart(true);
        chart.findViewById(R.id.title_right_icon).performClick();
        Intent toExport = AppHost.nextStarted(chart, 5000);
        assertEquals(DataExportActivity.class.getName(), toExport.getComponent().getClassName());
        // The export screen is told whose readings to export: the signed-in user's uid.
        assertEquals(uid, toExport.getStringExtra("familyUid"));
        Activity export = AppHost.start(toExport);
        AppHost.pass(500);

        export.findViewById(R.id.export_mail).performClick();
        // The wait allows for the report request to the stub before the mail screen starts.
        Intent toMail = AppHost.nextStarted(export, 8000);
        assertEquals(ExportMailActivity.class.getName(), toMail.getComponent().getClassName());
        JsonObject report = cloud.store().records(uid, DataEndpoints.REPORT).get(0);
        // The server's report covers the two readings stored by openChart.
        assertEquals("2", CloudStore.str(report, "entries"));
        // The mail body carries the report path with the user's uid.
        assertTrue(toMail.getStringExtra("emailContent").contains("report/module/" + uid));
    }

    @Test
    public void pickingATimesRangeShowsTheMonthAsBefore() throws Exception {
        ChartJournalActivity chart = openChart(true);
        chart.findViewById(R.id.title_right_icon).performClick();
        Activity export = AppHost.start(AppHost.nextStarted(chart, 5000));
        AppHost.pass(500);
        TextView month = export.findViewById(R.id.tvMonth);
        // The month shown before a times range is picked, compared again after the popup's
        // confirm.
        String shown = month.getText().toString();

        export.findViewById(R.id.tvTimes).performClick();
        // Confirms in the popup that tvTimes opened, the latest popup the application shadow
        // knows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_config).performClick();

        // the month was reset to this month, in the form the month picker reads
        assertEquals(shown, month.getText().toString());
    }

    @Test
    public void theDataChartsExportOpensForTheReadingsOfItsTab() throws Exception {
        openChart(false);
        // Keeps one record for this user in the stub server after sign-in, so the tab has readings
        // to export.
        com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute.keep(cloud.server(), uid, "6", "w-1", "601", "250");
        // the data chart screen, reached by its intent, on its life records tab
        Activity data = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DataChartActivity.class)
                .putExtra("mSelectFragmentId", 5));
        AppHost.pass(1500);
        data.findViewById(R.id.title_right_icon).performClick();
        Intent toExport = AppHost.nextStarted(data, 5000);
        assertEquals(DataExportActivity.class.getName(), toExport.getComponent().getClassName());
        assertEquals(uid, toExport.getStringExtra("familyUid"));
    }

    @Test
    public void withoutReadingsThereIsNothingToExport() throws Exception {
        ChartJournalActivity chart = openChart(false);
        chart.findViewById(R.id.title_right_icon).performClick();
        AppHost.pass(3000);

        // No screen is started; the not_data_export toast is shown instead.
        assertEquals(null, shadowOf(chart).getNextStartedActivity());
        assertEquals(chart.getString(R.string.not_data_export), ShadowToast.getTextOfLatestToast());
    }

    /** A moving ECG recording of the digest with its three heartbeat counts. */
    private static RecordItemBean movingEcg(String normal, String suspect, String notAnalysed) {
        RecordItemBean record = new RecordItemBean();
        record.setEcgstatus("0");
        record.setNoabnormal(normal);
        record.setSuspectabnormal(suspect);
        record.setNoanalyzed(notAnalysed);
        return record;
    }

    @Test
    public void aRecordingWithNoCountOfUnanalysedBeatsShowsItsOwnTotals() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemDailyDigestAdapter adapter = new ItemDailyDigestAdapter(activity,
                Arrays.asList(movingEcg("90", "10", "0"), movingEcg("60", "20", "")), "Q21", null);
        // the second record is bound into the row the first one used
        View row = adapter.getView(1, adapter.getView(0, null, null), null);

        // Worked case: the second record has 60 normal, 20 suspect and an empty not-analysed
        // count. That gives a total of 60 + 20 = 80, 60 / 80 = 75.0% normal, and 20 abnormal. The
        // first record's 90, 10 and 0 (a total of 100 and 90.0%) must not linger in the reused
        // row.
        assertEquals("80", ((TextView) row.findViewById(R.id.tvTotalNum)).getText().toString());
        assertEquals("75.0%", ((TextView) row.findViewById(R.id.tvNoExceptionPercent)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.tvExceptionNum)).getText().toString());
    }

    /**
     * Depth-first: returns the view itself if it is a TextView, else the first TextView among its
     * children in order, or null.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
