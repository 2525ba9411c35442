/*
 * Walks the S68 settings screens and checks what the stub cloud stores for the account. Checking
 * the alarm sound box is expected to reach the store without a Save. Valid limits are saved after
 * a confirmation dialog and must leave the alarm setting intact. A lower limit above the upper one
 * must store nothing. Back on screens with no limits set must finish without asking. The stub
 * cloud is stopped after each test.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.s68;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.EcgEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The S68 limits from the start (Me, Settings, the personal settings, the over-limit entry): the
 * alarm sound turned on and the heart rate limits set are kept by the cloud; limits out of order
 * are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class S68LimitJobTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * Reads the object the store keeps for the account under the S68 kind.
     */
    private static JsonObject kept(String uid) {
        return StubCloud.server().store().object(uid, EcgEndpoints.S68);
    }

    @Test
    public void alarmAndLimitsAreKeptByTheCloud() throws Exception {
        // Starts from a settings screen signed in as "s68" and moves on through the view with the
        // given id; the uid is read only after that sign-in.
        Activity personal = MoreHost.open(MoreHost.settings("s68"), R.id.tvPrivacySetting);
        final String uid = User.getInstance().getUid();
        Activity overLimit = MoreHost.open(personal, R.id.tvS68OverLimit);
        AppHost.pass(1000);
        ((CheckBox) overLimit.findViewById(R.id.cbAlarmVoice)).setChecked(true);
        // No Save is tapped: the box change alone must reach the store.
        assertTrue(AppHost.waitFor(() -> "1".equals(CloudStore.str(kept(uid), "alarmSoundEnable"))));

        Activity limits = MoreHost.open(overLimit, R.id.tvLimitSetting);
        AppHost.pass(1000);
        ((EditText) limits.findViewById(R.id.etHeartRateRangeLower)).setText("50");
        ((EditText) limits.findViewById(R.id.etHeartRateRangeUpper)).setText("120");
        limits.findViewById(R.id.tvSave).performClick();
        // Saving valid limits asks for confirmation first; its positive button sends them.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive).performClick();

        assertTrue(AppHost.waitFor(limits::isFinishing));
        assertEquals("50", CloudStore.str(kept(uid), "heartRateRangeLower"));
        assertEquals("120", CloudStore.str(kept(uid), "heartRateRangeUpper"));
        // The limit save must not reset the alarm setting stored earlier.
        assertEquals("1", CloudStore.str(kept(uid), "alarmSoundEnable"));
    }

    @Test
    public void aLowerLimitAboveTheUpperIsRefused() throws Exception {
        MoreHost.signIn("s68-order");
        String uid = User.getInstance().getUid();
        Activity limits = org.robolectric.Robolectric.buildActivity(S68LimitSettingActivity.class).setup().get();
        AppHost.pass(1000);
        ((EditText) limits.findViewById(R.id.etHeartRateRangeLower)).setText("130");
        ((EditText) limits.findViewById(R.id.etHeartRateRangeUpper)).setText("120");
        limits.findViewById(R.id.tvSave).performClick();
        AppHost.pass(1000);

        assertFalse(limits.isFinishing());
        assertEquals(null, CloudStore.str(kept(uid), "heartRateRangeLower"));
    }

    @Test
    public void backOnUnsetLimitsLeavesWithoutAsking() throws Exception {
        MoreHost.signIn("s68-unset");
        Activity limits = org.robolectric.Robolectric.buildActivity(S68LimitSettingActivity.class).setup().get();
        AppHost.pass(1000);
        // With no limits typed, back finishes directly, without a dialog to confirm.
        limits.onBackPressed();

        assertTrue(limits.isFinishing());
    }
}
