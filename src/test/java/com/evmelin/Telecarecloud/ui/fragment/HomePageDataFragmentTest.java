/*
 * Seeds the test cloud with health-log and ECG records for a new user, signs in, and reads the
 * module pages of the home pager. page() waits until a page's fragment exists and has settled, and
 * shown() checks that a view really appears, with a size and, for text, a word. The tests swipe to
 * page 1 for blood pressure, 2 for blood glucose and 3 for ECG. They check which reading a page
 * picks, how values line up with their titles, what an empty module shows, and where taps on a
 * card lead.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21ScanMeasureActivity;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page shows the latest reading that the server keeps for a module (a meter's latest
 * journal record for the ECG module); a module without readings shows its empty card.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageDataFragmentTest {
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    /**
     * Builds a module-1 journal entry from item strings given in pairs. As the assertions read
     * them, "101","128" gives the first item, whose value 128 shows as systolic and reaches the
     * edit screen.
     */
    private static JsonObject reading(long time, String... itemValues) {
        return JournalRoute.entry("1", time, itemValues);
    }

    /**
     * index is zero-based, so index + 1 pages must exist; the pause lets the page load its data
     * and lay out.
     */
    private static View page(MainActivityNew main, int index) {
        AppHost.waitForHomePages(main, index + 1);
        AppHost.pass(1500);
        return main.getHomePages().get(index).getView();
    }

    /** Shown, with a size, and (for a text) a word. */
    private static boolean shown(View page, int id) {
        // Fails for a view that is visible but has no size yet, or a text view with only blanks.
        View view = page.findViewById(id);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && !(view instanceof TextView && ((TextView) view).getText().toString().trim().isEmpty());
    }

    @Test
    public void aModuleWithoutReadingsOffersItsMeasureButtonAndOnesWithAReadingShowTheValuesBesideTheirTitles() throws Exception {
        String account = "home-" + System.nanoTime() + "@example.org";
        String uid = CloudStore.str(cloud.store().addUser(account, "secret12"), "uid");
        long now = System.currentTimeMillis();
        // A day-old reading (86400000 ms) is added before an hour-old one (3600000 ms); the page
        // must show the newer one, 128 rather than 141.
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, reading(now - 86400000L, "101", "141", "102", "95", "103", "80"));
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, reading(now - 3600000L, "101", "128", "102", "83", "103", "66"));
        // A module-2 reading from 30 minutes ago, with the situation value the page must render as
        // the label checked below.
        JsonObject glucose = JournalRoute.entry("2", now - 1800000L, "201", "131");
        glucose.addProperty("situation", "3");
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, glucose);
        MainActivityNew main = AppHost.signedIn(account, "secret12");
        View bp = page(main, 1);

        // blood pressure: the latest reading's values beside their titles; the empty part and its button are gone
        assertEquals("128", ((TextView) bp.findViewById(R.id.systolic)).getText().toString());
        // With a reading present, the empty part and its measure button are hidden.
        assertFalse(bp.findViewById(R.id.empty_layout).isShown());
        assertFalse(bp.findViewById(R.id.goto_measure).isShown());
        for (int[] row : new int[][]{{R.id.systolic_title, R.id.systolic}, {R.id.diastolic_title, R.id.diastolic}, {R.id.pluse_title, R.id.pluse}}) {
            assertTrue(shown(bp, row[0]) && shown(bp, row[1]));
            // Equal tops mean each value sits beside its title; a value placed below its title
            // would fail.
            assertEquals(bp.findViewById(row[0]).getTop(), bp.findViewById(row[1]).getTop());
        }

        // blood glucose, swiped to: the value and the reading's situation beside its title
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(2);
        // The swipe only selects the page; page() still waits for it to load before it is read.
        View bg = page(main, 2);
        assertEquals("131", ((TextView) bg.findViewById(R.id.data)).getText().toString());
        assertTrue(shown(bg, R.id.situation_title) && shown(bg, R.id.situation));
        assertEquals("Before lunch", ((TextView) bg.findViewById(R.id.situation)).getText().toString());

        // the ECG, swiped on to, has none: a measure button with its word that opens the recorder's scan
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(3);
        View ecg = page(main, 3);
        // No ECG record is added in this test, so the content part stays hidden.
        assertFalse(ecg.findViewById(R.id.content_layout).isShown());
        assertTrue(shown(ecg, R.id.goto_measure) && shown(ecg, R.id.goto_measure_txv));
        ecg.findViewById(R.id.goto_measure).performClick();
        // The measure tap must start the recorder's scan screen within one second.
        assertEquals(Q21ScanMeasureActivity.class.getName(), AppHost.nextStarted(main, 1000).getComponent().getClassName());
    }

    @Test
    public void theLatestReadingOpensInItsEditScreen() throws Exception {
        String account = "home-" + System.nanoTime() + "@example.org";
        String uid = CloudStore.str(cloud.store().addUser(account, "secret12"), "uid");
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, reading(System.currentTimeMillis() - 3600000L, "101", "128", "102", "83", "103", "66"));
        MainActivityNew main = AppHost.signedIn(account, "secret12");
        View bp = page(main, 1);

        bp.findViewById(R.id.content).performClick();
        Intent edit = AppHost.nextStarted(main, 1000);
        assertEquals(EditJournalBPActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the reading as a serialized ModuleJournalData whose first item
        // holds the systolic value.
        assertEquals("128", ((ModuleJournalData) edit.getSerializableExtra("data")).getItemList().get(0).getValue());
    }

    @Test
    public void aModuleWithoutReadingsShowsItsEmptyCard() throws Exception {
        MainActivityNew main = AppHost.signedIn("home-" + System.nanoTime() + "@example.org", "secret12");
        View bp = page(main, 1);

        // With no records at all, the empty card is visible and the content is removed from layout
        // (GONE, not just hidden).
        assertEquals(View.VISIBLE, bp.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, bp.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void theEcgModuleShowsTheLatestEcgRecordKeptByTheServer() throws Exception {
        String account = "home-" + System.nanoTime() + "@example.org";
        JsonObject user = cloud.store().addUser(account, "secret12");
        user.addProperty("realname", "Amy Lee");
        String uid = CloudStore.str(user, "uid");
        JsonObject ecg = new JsonObject();
        // as an upload keeps it (hcMUploadecghealthlog): its id is its diaryId
        ecg.addProperty("id", "ecg-1");
        ecg.addProperty("diaryId", "ecg-1");
        // The start time is stored as a string of epoch milliseconds, ten minutes ago (600000 ms).
        ecg.addProperty("ecgstartTime", String.valueOf(System.currentTimeMillis() - 600000L));
        ecg.addProperty("numericaloneValue", "72");
        ecg.addProperty("measurementresults", "Normal");
        ecg.addProperty("ifabnormal", "0");
        ecg.addProperty("ecgstatus", "1");
        ecg.addProperty("measuretotaltime", "30");
        // Kept under the ECG key, apart from the health log, which is where the ECG page reads
        // from.
        cloud.store().addRecord(uid, JournalEndpoints.ECG, ecg);

        MainActivityNew main = AppHost.signedIn(account, "secret12");
        // Loading page 1 first makes sure the pager has its pages before it is swiped.
        page(main, 1);
        // swiped on to the ECG module, after blood pressure and blood glucose
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(3);
        View page = page(main, 3);

        assertEquals(View.VISIBLE, page.findViewById(R.id.content_layout).getVisibility());
        assertEquals("72", ((TextView) page.findViewById(R.id.ecg_avg_pluse)).getText().toString());

        // its journal button opens the chart on the ECG tab
        page.findViewById(R.id.healthy_log).performClick();
        ChartJournalActivity chart = (ChartJournalActivity) AppHost.start(AppHost.nextStarted(main, 1000));
        // The chart's selected tab is the module whose first device has code Q21, which is the ECG
        // tab.
        assertEquals("Q21", ModularizationUtils.getSortedInputList().get(chart.mSelectFragmentId).get(0).getDeviceCode());

        // and the record opens in its detail, read from the server
        AppHost.pass(600);
        page.findViewById(R.id.ecg_content).performClick();
        final android.app.Activity detail = AppHost.start(AppHost.nextStarted(main, 1000));
        // The total time 30 comes from the stored record, so seeing it shows that the detail read
        // the record from the server.
        assertTrue(AppHost.waitFor(() -> "30".equals(((TextView) detail.findViewById(R.id.tvTotalTime)).getText().toString())));
    }
}
