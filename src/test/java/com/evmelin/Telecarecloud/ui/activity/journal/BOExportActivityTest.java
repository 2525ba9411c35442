/*
 * Robolectric tests of the blood oxygen export screen, run against the stub cloud that the rule
 * supplies. Before each test a new account is signed up and given one oximeter record, stored
 * under a known diary id. The first test walks from My journal's Blood oxygen tab through the
 * record's detail screen into export by mail. It checks that the mail screen receives a report
 * path built from the uid and that diary id. The second test opens the export screen directly for
 * a diary id the server lacks and expects the error toast and no next screen.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBOActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.ExportMailActivity;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Exporting blood oxygen data: the oximeter record's export opens this screen; export by mail asks
 * the server for the record's report and hands its link to the mail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BOExportActivityTest {
    /**
     * Gives the server used to sign up and the store used to seed the record.
     */
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    /**
     * Filled in by signIn for each test: account signs in, uid and diaryId make up the expected
     * report path.
     */
    private String account;
    private String uid;
    private String diaryId;

    @Before
    public void signIn() throws Exception {
        // The nanoTime suffix gives each test its own address in the shared store.
        account = "bo-" + System.nanoTime() + "@example.org";
        // The returned uid is both the record's owner and the uid extra that open passes to the
        // screen.
        uid = JournalRoute.userWithWater(cloud.server(), account);
        // a night's record as the oximeter keeps it on the server
        JsonObject record = new JsonObject();
        // The record time is eight hours back, 8 * 3600_000 = 28,800,000 ms, so the night has
        // ended by now.
        record.addProperty("recordTime", String.valueOf(System.currentTimeMillis() - 8 * 3600_000L));
        // The 28000 total time here is the same value open sends as the duration extra.
        record.addProperty("timezonesec", "28800");
        record.addProperty("measureTotalTime", "28000");
        String[][] values = {{"showPeriod", "23:00-06:46"}, {"averSaO2", "95"}, {"minSaO2", "88"}, {"maxSaO2", "99"},
                {"averHeartRate", "62"}, {"minHeartRate", "51"}, {"maxHeartRate", "80"},
                {"odi3TotalCount", "12"}, {"odi3CountPerHour", "1.5"}, {"odi4TotalCount", "6"}, {"odi4CountPerHour", "0.8"},
                {"saO2RangeLower", "90"}, {"heartRateRangeLower", "50"}, {"heartRateRangeUpper", "100"},
                {"respirationRateRangeLower", "12"}, {"respirationRateRangeUpper", "20"}};
        // Every pair is added as a string property of the record, the value at index 1 under the
        // key at index 0.
        for (String[] v : values) {
            record.addProperty(v[0], v[1]);
        }
        // One new id serves as both id and diaryId, so the report path the test expects is known
        // in advance.
        diaryId = cloud.store().newId();
        record.addProperty("id", diaryId);
        record.addProperty("diaryId", diaryId);
        cloud.store().addRecord(uid, JournalEndpoints.SAO2, record);
    }

    @Test
    public void aNightOfMyJournalIsExportedByMail() throws Exception {
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        JournalRoute.tab(journal, "Blood oxygen");
        // Waits until the list has more rows than its header and footer views, that is, at least
        // one record row.
        JournalRoute.waitUntil(() -> {
            ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
            return list != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
        // Position getHeaderViewsCount() is the first record row; its llData view is the part that
        // takes the click.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llData).performClick();
        Activity night = JournalRoute.follow(journal, EditJournalBOActivity.class);
        // the record's detail comes from the server before the export opens
        AppHost.pass(1500);
        night.findViewById(R.id.title_right_icon).performClick();
        BOExportActivity export = (BOExportActivity) JournalRoute.follow(night, BOExportActivity.class);
        AppHost.pass(600);
        export.findViewById(R.id.export_mail).performClick();
        // Waits up to 3000 ms because export by mail asks the server for the report before
        // starting the next screen.
        Intent next = AppHost.nextStarted(export, 3000);

        assertEquals(ExportMailActivity.class.getName(), next.getComponent().getClassName());
        // The mail content must carry the path /report/saO2/<uid>/<diaryId> of the seeded record.
        assertTrue(next.getStringExtra("emailContent").contains("/report/saO2/" + uid + "/" + diaryId));
    }

    /**
     * Opens the export screen straight from an intent, skipping the journal, with the extras the
     * export reads: duration, diary id, uid, name and start times.
     */
    private BOExportActivity open(String diary) {
        Intent intent = new Intent()
                .putExtra("duration", "28000")
                .putExtra("diaryId", diary)
                .putExtra("uid", uid)
                .putExtra("familyName", "Ann")
                .putExtra("startTime", "1700000000000")
                .putExtra("startTimeSec", "28800");
        // setup() runs the activity through create, start and resume before the 600 ms pass.
        BOExportActivity activity = Robolectric.buildActivity(BOExportActivity.class, intent).setup().get();
        AppHost.pass(600);
        return activity;
    }

    @Test
    public void aRecordTheServerDoesNotHaveIsNotExported() throws Exception {
        // No record with this diary id was stored, so the server has no report to give.
        BOExportActivity activity = open("no-such-record");
        activity.findViewById(R.id.export_mail).performClick();
        JournalRoute.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The export must show data_export_err and start nothing, so no mail screen opens.
        assertEquals(activity.getString(R.string.data_export_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
