/*
 * Opens the blood glucose, uric acid and cholesterol result screens with a meter reading for the
 * signed-in user and polls the stub cloud's store for what they send. No test taps anything: a
 * reading in range is expected to be sent just by opening the screen. A reading out of range must
 * leave the store empty and show the exception tip. Each test starts the stub cloud in signIn and
 * stops it in stop.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The result screens of the C21 meter: a reading in the meter's range is kept in the journal of
 * the person measured; one outside it is not sent and the screen says to measure again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddJournalDeviceReadingTest {
    /**
     * Started in signIn; tests inspect its store instead of the screens' network calls.
     */
    private CloudServer cloud;
    private String uid;

    /**
     * The nanoTime suffix makes each account new, so record lists start empty and exact counts
     * hold.
     */
    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        JsonObject ann = cloud.store().addUser("ann-c21-" + System.nanoTime() + "@example.org", "secret1");
        uid = ann.get("uid").getAsString();
        User.getInstance().setUid(uid);
    }

    /**
     * Pairs the StubCloud.start of every signIn with a stop once the test ends.
     */
    @After
    public void stop() {
        StubCloud.stop();
    }

    /**
     * The person is always the signed-in user, so records land under uid where keptAfter looks.
     */
    private Intent intent(Class<?> screen, DeviceJournalData data) {
        FamilyMemberData person = new FamilyMemberData();
        person.uid = uid;
        person.realname = "Ann";
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("devicedata", JsonUtil.object2Json(data).toString())
                .putExtra("people", person);
    }

    /**
     * Polls in 150 ms steps until a record of the kind appears or the budget is spent, and returns
     * the list either way. For example, 6000 allows at most 40 rounds and 1500 at most 10, so an
     * empty result can also be asserted.
     */
    private List<JsonObject> keptAfter(String kind, long millis) {
        for (long t = 0; t < millis && cloud.store().records(uid, kind).isEmpty(); t += 150) {
            AppHost.pass(150);
        }
        return cloud.store().records(uid, kind);
    }

    @Test
    public void aGlucoseReadingIsKept() {
        DeviceJournalData data = new DeviceJournalData();
        data.bloodGlucose = "112";
        data.mesureGlucoseTime = String.valueOf(System.currentTimeMillis());
        data.sugarMacAddress = "C4:7F:51:00:14:01";
        data.situation = "1";
        // No Save tap follows; the record is expected from opening the screen alone.
        AddJournalBGActivity activity = Robolectric.buildActivity(AddJournalBGActivity.class,
                intent(AddJournalBGActivity.class, data)).setup().get();

        assertEquals("112", ((TextView) activity.findViewById(R.id.tvBG)).getText().toString());
        List<JsonObject> kept = keptAfter(HomeEndpoints.HEALTH_LOG, 6000);
        assertEquals(1, kept.size());
        assertEquals("112", kept.get(0).get("bloodGlucose").getAsString());
    }

    @Test
    public void aUricAcidReadingIsKept() {
        DeviceJournalData data = new DeviceJournalData();
        data.uricacid = "6.2";
        data.mesureuricacidTime = String.valueOf(System.currentTimeMillis());
        data.uricacidMacAddress = "C4:7F:51:00:14:01";
        Robolectric.buildActivity(AddJournalUAActivity.class, intent(AddJournalUAActivity.class, data)).setup();

        List<JsonObject> kept = keptAfter(HomeEndpoints.HEALTH_LOG, 6000);
        assertEquals(1, kept.size());
        assertEquals("6.2", kept.get(0).get("uricacid").getAsString());
    }

    @Test
    public void aCholesterolReadingOutOfTheMetersRangeIsNotSent() {
        DeviceJournalData data = new DeviceJournalData();
        data.cholesterol = "450";
        data.mesureLipidTime = String.valueOf(System.currentTimeMillis());
        data.cholesterolMacAddress = "C4:7F:51:00:14:01";
        AddJournalBFActivity activity = Robolectric.buildActivity(AddJournalBFActivity.class,
                intent(AddJournalBFActivity.class, data)).setup().get();

        // The short wait gives a wrong send time to reach the store before asserting it stayed
        // empty.
        assertTrue(keptAfter(HomeEndpoints.HEALTH_LOG, 1500).isEmpty());
        // The tip panel and its text must both show the cholesterol-too-high message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llExceptionTips).getVisibility());
        assertEquals(activity.getString(R.string.journal_exception_again_bf_big),
                ((TextView) activity.findViewById(R.id.tvExceptionTips)).getText().toString());
    }
}
