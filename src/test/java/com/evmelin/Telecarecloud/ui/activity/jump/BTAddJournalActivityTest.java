/*
 * Opens the glucose hand-over screen with a reading in "devicedata" and no person, so records are
 * checked under the signed-in account. A valid reading is expected to be shown in the field and
 * stored after Save; an out-of-range one gets a toast at once and leaves the store empty. Each
 * test starts the stub cloud with a new account and stops it afterwards.
 */
package com.evmelin.Telecarecloud.ui.activity.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A reading handed over by another app's meter ("devicedata"): it is shown, and Save keeps it in
 * the user's journal; a reading outside the meter's range is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BTAddJournalActivityTest {
    /**
     * Started in signIn; the tests read its store to see what Save sent.
     */
    private CloudServer cloud;
    private String uid;

    /**
     * A unique account per test keeps its record list empty at the start.
     */
    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        JsonObject ann = cloud.store().addUser("ann-bt-" + System.nanoTime() + "@example.org", "secret1");
        uid = ann.get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Ann");
    }

    /**
     * Pairs every StubCloud.start with a stop once the test ends.
     */
    @After
    public void stop() {
        StubCloud.stop();
    }

    /**
     * Only "devicedata" is put in the intent, with no "people"; the reading carries a meter
     * address and time slot, and 1500 ms are passed so the first tap counts.
     */
    private BTAddBGJournalActivity open(String glucose) {
        DeviceJournalData data = new DeviceJournalData();
        data.bloodGlucose = glucose;
        data.mesureGlucoseTime = String.valueOf(System.currentTimeMillis());
        data.sugarMacAddress = "C4:7F:51:00:14:02";
        data.timeslot = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTAddBGJournalActivity.class)
                .putExtra("devicedata", JsonUtil.object2Json(data).toString());
        BTAddBGJournalActivity activity = Robolectric.buildActivity(BTAddBGJournalActivity.class, intent).setup().get();
        AppHost.pass(1500);
        return activity;
    }

    @Test
    public void theHandedOverReadingIsKept() throws Exception {
        BTAddBGJournalActivity activity = open("125");
        assertEquals("125", ((EditText) activity.findViewById(R.id.etBG)).getText().toString());

        activity.findViewById(R.id.tvSave).performClick();
        // Polls in 150 ms steps, at most 54 rounds, until a record appears.
        for (long t = 0; t < 8000 && cloud.store().records(uid, HomeEndpoints.HEALTH_LOG).isEmpty(); t += 150) {
            AppHost.pass(150);
        }

        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        assertEquals(1, kept.size());
        assertEquals("125", kept.get(0).get("bloodGlucose").getAsString());
    }

    @Test
    public void aReadingOutOfRangeIsRefused() {
        BTAddBGJournalActivity activity = open("650");

        // 650 is above the meter's range, so Save must not send it.
        activity.findViewById(R.id.tvSave).performClick();

        assertEquals(activity.getString(R.string.toast_bg_out_of_range), ShadowToast.getTextOfLatestToast());
        // Lets time pass so a late request would have reached the store before checking it stayed
        // empty.
        AppHost.pass(1000);
        assertTrue(cloud.store().records(uid, HomeEndpoints.HEALTH_LOG).isEmpty());
    }
}
