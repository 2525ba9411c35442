package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.newdata.ExportMailActivity;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Exporting blood oxygen data: the oximeter record's export opens this screen; export by mail asks
 * the server for the record's report and hands its link to the mail screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BOExportActivityTest {

    private String uid;
    private String diaryId;

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer cloud = StubCloud.start();
        uid = cloud.store().addUser("bo-" + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString();
        User.getInstance().setUid(uid);
        // a night's record as the oximeter keeps it on the server
        JsonObject record = new JsonObject();
        record.addProperty("recordTime", "1700000000000");
        record.addProperty("timezonesec", "28800");
        record.addProperty("measureTotalTime", "28000");
        diaryId = cloud.store().addRecord(uid, JournalEndpoints.SAO2, record).get("id").getAsString();
    }

    private BOExportActivity open(String diary) {
        Intent intent = new Intent()
                .putExtra("duration", "28000")
                .putExtra("diaryId", diary)
                .putExtra("uid", uid)
                .putExtra("familyName", "Ann")
                .putExtra("startTime", "1700000000000")
                .putExtra("startTimeSec", "28800");
        BOExportActivity activity = Robolectric.buildActivity(BOExportActivity.class, intent).setup().get();
        AppHost.pass(600);
        return activity;
    }

    @Test
    public void exportByMailHandsTheReportLinkToTheMailScreen() {
        BOExportActivity activity = open(diaryId);
        activity.findViewById(R.id.export_mail).performClick();
        Intent next = AppHost.nextStarted(activity, 3000);

        assertEquals(ExportMailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("emailContent").contains("/report/saO2/" + uid + "/" + diaryId));
    }

    @Test
    public void aRecordTheServerDoesNotHaveIsNotExported() throws Exception {
        BOExportActivity activity = open("no-such-record");
        activity.findViewById(R.id.export_mail).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.data_export_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Lets the main thread run until done, while the server answers (at most about ten seconds). */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
    }
}
