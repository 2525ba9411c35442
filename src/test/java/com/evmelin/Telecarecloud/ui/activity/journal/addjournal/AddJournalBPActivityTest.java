/*
 * Drives the blood pressure entry screen under Robolectric against a stub cloud. Each test signs
 * in a new account, opens the screen with a fixed meter reading and a person in the intent, taps
 * Save, then polls until the screen finishes or a time budget runs out. The success case checks
 * three things: the shown value, the result handed back and the single record in the store. The
 * refusal case passes a uid the store never created and expects the screen to stay open with Save
 * usable.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Keeping a blood pressure reading from the meter: the reading is shown and saved to the journal
 * of the person measured on the server; a person the server does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddJournalBPActivityTest {
    /**
     * Started fresh in signIn; the tests read its store directly to see what the screen sent.
     */
    private CloudServer cloud;
    /**
     * Uid of the account created in signIn, also set on User so the screen acts as that account.
     */
    private String uid;

    /**
     * System.nanoTime in the address gives each test its own account, so its record lists start
     * empty and the tests can assert exact counts.
     */
    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        JsonObject ann = cloud.store().addUser("ann-bp-" + System.nanoTime() + "@example.org", "secret1");
        cloud.store().save();
        uid = ann.get("uid").getAsString();
        User.getInstance().setUid(uid);
    }

    /**
     * Serialises the reading as JSON under "devicedata" and passes the person as "people";
     * personUid alone decides whose journal the reading targets, and setup() runs the screen's
     * lifecycle up to resumed.
     */
    private AddJournalBPActivity open(String personUid) {
        DeviceJournalData data = new DeviceJournalData();
        data.highPresure = "128";
        data.lowPresure = "84";
        data.heartRate = "72";
        data.mesurePresureTime = "1772613000000";
        data.bloodPressureMacAddress = "C4:7F:51:00:21:01";
        FamilyMemberData person = new FamilyMemberData();
        person.uid = personUid;
        person.realname = "Ann";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddJournalBPActivity.class)
                .putExtra("devicedata", JsonUtil.object2Json(data).toString())
                .putExtra("people", person);
        AddJournalBPActivity activity = Robolectric.buildActivity(AddJournalBPActivity.class, intent).setup().get();
        // a tap right after the screen opened counts as a double tap
        AppHost.pass(1500);
        return activity;
    }

    /** Lets the main thread run while the server answers, until the screen closes or time is up. */
    private static void waitUntil(Activity activity, long millis) throws InterruptedException {
        // Each round hands 100 to AppHost.pass and sleeps 50 ms for real, counting 150 against the
        // budget: 8000 allows at most 54 rounds, 2000 at most 14.
        for (long t = 0; t < millis && !activity.isFinishing(); t += 150) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
    }

    @Test
    public void theReadingIsKeptInTheJournal() throws Exception {
        AddJournalBPActivity activity = open(uid);
        assertEquals("128", ((TextView) activity.findViewById(R.id.tv_high_presure)).getText().toString());

        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(activity, 8000);

        assertTrue(activity.isFinishing());
        // getIntExtra defaults to 0, so a missing "data" extra fails just as a wrong value would.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("data", 0));
        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        assertEquals(1, kept.size());
        assertEquals("128", kept.get(0).get("highPresure").getAsString());
        assertEquals("84", kept.get(0).get("lowPresure").getAsString());
    }

    @Test
    public void aPersonTheServerDoesNotKnowIsRefused() throws Exception {
        // This uid is never added to the store, unlike the signed-in account's.
        AddJournalBPActivity activity = open("no-such-person");

        activity.findViewById(R.id.tv_save).performClick();
        // A shorter wait, since success is not expected here; if the screen did finish in that
        // time the next assertion fails.
        waitUntil(activity, 2000);

        assertFalse(activity.isFinishing());
        // Save must be enabled again after the refusal so the user can retry.
        assertTrue(activity.findViewById(R.id.tv_save).isEnabled());
    }
}
