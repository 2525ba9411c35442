package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Transferring ECG data: My journal's "ECG data transfer" on the ECG tab opens this screen for the
 * tab's member; transfer hands the member and the ECG mode to the companion app.
 */
@RunWith(RobolectricTestRunner.class)
public class ECGTransferActivityTest {

    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    private static JsonObject transfer(Activity activity) {
        // taps closer than half a second to the one before are dropped
        AppHost.pass(600);
        activity.findViewById(R.id.tvTransfer).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evmelin.hc", next.getComponent().getPackageName());
        return JsonParser.parseString(next.getStringExtra("jumpdata")).getAsJsonObject();
    }

    @Test
    public void theJournalsEcgTabTransfersForItsMember() throws Exception {
        String account = "ecg-" + System.nanoTime() + "@example.org";
        String uid = JournalRoute.userWithWater(StubCloud.server(), account);
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        // the user's row among the family kept on the phone, as an edit screen keeps it on saving
        FamilyDataService.insertForNewPos(uid);
        JournalRoute.tab(journal, "ECG");
        AppHost.pass(600);
        View title = journal.findViewById(R.id.tv_title_right);
        assertEquals(View.VISIBLE, title.getVisibility());
        title.performClick();
        Intent sent = AppHost.nextStarted(journal, 3000);
        assertEquals(uid, sent.getStringExtra("uid"));

        JsonObject jump = transfer(AppHost.start(sent));
        assertEquals("2", jump.get("ecgMode").getAsString());
        assertEquals("", jump.get("ecgVariationType").getAsString());
    }

    @Test
    public void aStoredVariationGoesWithTheTransfer() {
        SharedPreferencesUtil.saveString("ECGVARIATION", "3");
        Intent intent = new Intent().putExtra("uid", "member-7");
        JsonObject jump = transfer(Robolectric.buildActivity(ECGTransferActivity.class, intent).setup().get());
        assertEquals("3", jump.get("ecgVariationMark").getAsString());
        assertEquals("1", jump.get("ecgVariationType").getAsString());
    }
}
