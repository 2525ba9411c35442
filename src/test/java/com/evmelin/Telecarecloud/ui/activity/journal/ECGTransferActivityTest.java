package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Transferring ECG data: the journal's "ECG data transfer" opens this screen for the ECG tab's
 * member; transfer hands the member and the ECG mode to the companion app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ECGTransferActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    private Intent transfer() {
        Intent intent = new Intent().putExtra("uid", "member-7");
        ECGTransferActivity activity = Robolectric.buildActivity(ECGTransferActivity.class, intent).setup().get();
        // taps closer than half a second to the one before are dropped
        AppHost.pass(600);
        activity.findViewById(R.id.tvTransfer).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void transferOpensTheCompanionAppWithTheMember() {
        Intent next = transfer();
        assertEquals("com.evmelin.hc", next.getComponent().getPackageName());
        JsonObject jump = JsonParser.parseString(next.getStringExtra("jumpdata")).getAsJsonObject();
        assertEquals("2", jump.get("ecgMode").getAsString());
        assertEquals("", jump.get("ecgVariationType").getAsString());
    }

    @Test
    public void aStoredVariationGoesWithTheTransfer() {
        RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString("ECGVARIATION", "3");
        JsonObject jump = JsonParser.parseString(transfer().getStringExtra("jumpdata")).getAsJsonObject();
        assertEquals("3", jump.get("ecgVariationMark").getAsString());
        assertEquals("1", jump.get("ecgVariationType").getAsString());
    }
}
