/*
 * Drives the ECG export flow end to end under Robolectric. setUp registers a fresh user in the
 * CloudServer that AppHost.signedOutWithCloud returns and makes it the current User, and tearDown
 * stops StubCloud after each test. The export helper builds the intent for EditJournalECGActivity,
 * taps the title icon, checks that the next started screen is ECGExportActivity, starts it and
 * taps the mail button. One test seeds an ECG record on the server and expects ExportMailActivity
 * to start with the report link and the subject. The other passes an id the server never stored
 * and expects the export error toast.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ECG export: the ECG record's screen (as the ECG journal opens it) leads to the export, which
 * mails the report that the server makes of the record it kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ECGExportActivityTest {
    private CloudServer cloud;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = AppHost.signedOutWithCloud();
        // The nanoTime suffix makes the account name unique per test, so addUser never meets a
        // duplicate. The returned "uid" becomes the id used for records and intents below.
        uid = CloudStore.str(cloud.store().addUser("ecg-" + System.nanoTime() + "@example.org", "secret12"), "uid");
        // Setting the uid on the User singleton makes the screens under test act as this account.
        User.getInstance().setUid(uid);
    }

    @After
    public void tearDown() {
        // Stops StubCloud after every test, pairing with the server obtained in setUp.
        StubCloud.stop();
    }

    /** Opens the record's screen with the intent ECGJournalAdapter sends, and taps export. */
    private Activity export(String diaryId) {
        ECGJournalData data = new ECGJournalData();
        data.diaryId = diaryId;
        // Only diaryId has to match a kept record; the timing fields fill the journal data the
        // record screen reads. "people" supplies the name that the mail subject must contain.
        data.ecgstartTime = "1764576000000";
        data.timezonesec = "28800";
        data.measuretotaltime = "30";
        FamilyMemberData people = new FamilyMemberData();
        people.uid = uid;
        people.realname = "Amy Lee";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJournalECGActivity.class)
                .putExtra("curEcgUid", uid).putExtra("diaryId", diaryId)
                .putExtra("ECGJournalData", data).putExtra("people", people);
        Activity record = AppHost.start(intent);
        // Tapping the title's right icon moves from the record screen to the export. The returned
        // intent must name ECGExportActivity, or the helper fails before exporting.
        record.findViewById(R.id.title_right_icon).performClick();
        Intent toExport = AppHost.nextStarted(record, 1000);
        assertEquals(ECGExportActivity.class.getName(), toExport.getComponent().getClassName());
        Activity export = AppHost.start(toExport);
        // Lets the export screen finish its start-up work before the mail button is tapped.
        AppHost.pass(500);
        export.findViewById(R.id.export_mail).performClick();
        return export;
    }

    @Test
    public void theRecordsReportIsMailed() {
        JsonObject kept = new JsonObject();
        kept.addProperty("ecgstartTime", "1764576000000");
        kept.addProperty("measuretotaltime", "30");
        // The store assigns the record an "id", and that id is passed as the diaryId the screens
        // send, so the server can find what it kept and build its report.
        String diaryId = cloud.store().addRecord(uid, JournalEndpoints.ECG, kept).get("id").getAsString();

        Activity export = export(diaryId);
        // Allows far more time than the screen hops above, because the server has to be asked for
        // the report before ExportMailActivity is started.
        Intent toMail = AppHost.nextStarted(export, 8000);

        assertEquals(ExportMailActivity.class.getName(), toMail.getComponent().getClassName());
        // The link must point at the ECG report for this uid, which shows it was built for the
        // user the record was kept under.
        assertTrue(toMail.getStringExtra("emailContent").contains("report/ecg/" + uid));
        assertTrue(toMail.getStringExtra("emailtheme").contains("Amy Lee"));
    }

    @Test
    public void aRecordTheServerDoesNotHaveIsNotExported() {
        // "no-such-record" was never added to the store, so the server's lookup for it fails.
        Activity export = export("no-such-record");
        AppHost.pass(3000);

        // Only the latest toast is read, so the export error must be the last toast shown after
        // the attempt.
        assertEquals(export.getString(R.string.data_export_err), ShadowToast.getTextOfLatestToast());
    }
}
