/*
 * Each test resets the shared user, family table and measuring flag, builds the pop-up, taps one
 * button and inspects the started intent, the result or the toast. The measuring app counts as
 * installed only after installMeasuringApp registers its package with the shadow package manager.
 * The static JumpData.mJumpType shows the route taken: 2 for the measuring app directly, 1 for a
 * handoff back to the caller. MioDeviceMeasureStatus is set only when the handoff to the app
 * happens.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBCActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The measuring pop-up: a meter button hands the measurement to the measuring app (or, with more
 * family members, back to the caller that picks the member); a journal button opens its journal.
 */
@RunWith(RobolectricTestRunner.class)
public class BTMeasurePopupsActivityTest {
    private static final String UID = "u-popup";

    @Before
    public void setUp() {
        // User, DaoHelper and MioDeviceMeasureStatus are singletons shared across tests. They are
        // cleared first so no earlier test's family or measuring flag leaks in, and only then is
        // the uid set.
        User.getInstance().clear();
        User.setSelf(null);
        User.getInstance().setUid(UID);
        DaoHelper.getInstance().deleteAll(FamilyMemberData.class);
        MioDeviceMeasureStatus.getInstance().setMeasureStatus(false);
    }

    private static void installMeasuringApp() {
        PackageInfo info = new PackageInfo();
        // Only the package name is registered, which is all these tests need for the pop-up to
        // find the app.
        info.packageName = "com.evmelin.hc";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static BTMeasurePopupsActivity open() {
        BTMeasurePopupsActivity activity = Robolectric.buildActivity(BTMeasurePopupsActivity.class).setup().get();
        // The pop-up gets a second of main-thread time to finish its setup before any button is
        // clicked.
        AppHost.pass(1000);
        return activity;
    }

    @Test
    public void theBodyFatButtonHandsTheMeasurementToTheMeasuringApp() {
        installMeasuringApp();
        BTMeasurePopupsActivity activity = open();

        activity.findViewById(R.id.tvMeasureBF).performClick();

        // nextStarted gives the click up to 500 ms to start an activity.
        Intent started = AppHost.nextStarted(activity, 500);
        assertEquals("com.evmelin.hc.ui.activity.MainActivityNew", started.getComponent().getClassName());
        assertEquals(UID, started.getStringExtra("uid"));
        // jumpdata is a JSON string whose userRegisterInfo field is itself a JSON string, so it is
        // parsed twice.
        JsonObject jumpData = JsonParser.parseString(started.getStringExtra("jumpdata")).getAsJsonObject();
        JsonObject registerInfo = JsonParser.parseString(jumpData.get("userRegisterInfo").getAsString()).getAsJsonObject();
        assertEquals("00", registerInfo.get("viewfrom").getAsString());
        assertEquals("7", registerInfo.get("appFrom").getAsString());
        assertEquals("2", JumpData.mJumpType);
        assertTrue(MioDeviceMeasureStatus.getInstance().getMeasureStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withMoreFamilyMembersTheMeasurementGoesBackToTheCaller() {
        // Two members owned by UID, with UID at pos 0 and the child at pos 1, give a family of
        // more than one. In that case the pop-up returns to the caller instead of launching the
        // app.
        for (String uid : new String[]{UID, "u-popup-kid"}) {
            FamilyMemberData member = new FamilyMemberData();
            member.uid = uid;
            member.whoUid = UID;
            member.pos = UID.equals(uid) ? 0 : 1;
            DaoHelper.getInstance().saveOrUpdate(member);
        }
        installMeasuringApp();
        BTMeasurePopupsActivity activity = open();

        activity.findViewById(R.id.tvMeasureBG).performClick();

        // No activity is started; the JumpData travels back in a RESULT_OK result so the caller
        // can pick the member.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("jumpData") instanceof JumpData);
        assertEquals("1", JumpData.mJumpType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheMeasuringAppThePopupStaysOpen() {
        // installMeasuringApp is not called here, so the package is absent. The result is a toast,
        // the pop-up stays open and the measuring flag stays false.
        BTMeasurePopupsActivity activity = open();

        activity.findViewById(R.id.tvMeasureBG).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.quanjiabao_install_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(MioDeviceMeasureStatus.getInstance().getMeasureStatus());
    }

    @Test
    public void theWeightButtonOpensTheBodyJournal() {
        BTMeasurePopupsActivity activity = open();

        // The weight button opens the journal without needing the measuring app.
        activity.findViewById(R.id.tvWeight).performClick();

        assertEquals(EditJournalBCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
