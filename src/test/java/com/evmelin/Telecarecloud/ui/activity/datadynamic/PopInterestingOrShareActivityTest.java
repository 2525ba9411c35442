/*
 * Tests the PopInterestingOrShareActivity popup and the per-user cache in DynamicUtils. With
 * fragment_id 0, share returns 2 as interest_or_share. With no fragment_id, the output view is
 * gone and data compare starts DataCompareActivity. The cache test saves two answers under one key
 * for one uid, then switches the uid in the User singleton and reads the same key again.
 */
package com.evmelin.Telecarecloud.ui.activity.datadynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.DynamicData;
import com.evmelin.Telecarecloud.ui.activity.datacompare.DataCompareActivity;
import com.evmelin.Telecarecloud.utils.DynamicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The data dynamics popup: share returns the choice to the caller, data compare opens its screen;
 * the dynamics cache answers only for the user who saved it.
 */
@RunWith(RobolectricTestRunner.class)
public class PopInterestingOrShareActivityTest {

    @Before
    public void setUp() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void shareReturnsTheChoice() {
        // fragment_id 0 is set here; the next test leaves the extra out entirely.
        Intent intent = new Intent().putExtra("fragment_id", 0);
        Activity activity = Robolectric.buildActivity(PopInterestingOrShareActivity.class, intent).setup().get();
        activity.findViewById(R.id.change_share).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default of 0 in getIntExtra makes a missing extra fail rather than pass.
        assertEquals(2, shadow.getResultIntent().getIntExtra("interest_or_share", 0));
    }

    @Test
    public void otherFragmentsOfferOnlyShareAndCompare() {
        Activity activity = Robolectric.buildActivity(PopInterestingOrShareActivity.class, new Intent()).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.output).getVisibility());
        activity.findViewById(R.id.data_compare).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DataCompareActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cachedAnswerIsKeptPerUser() {
        User.getInstance().setUid("dyn-a");
        // The same key ("22", "0", "00") is saved twice, and the read must give the later JSON,
        // {"a":2}.
        DynamicUtils.saveDynamicDataToDB("{\"a\":1}", "22", "0", "00", "1", "2");
        DynamicUtils.saveDynamicDataToDB("{\"a\":2}", "22", "0", "00", "1", "2");
        DynamicData data = DynamicUtils.getDynamicDataFromDB("22", "0", "00");
        assertNotNull(data);
        assertEquals("{\"a\":2}", data.getJsonString());
        // Under another uid the same key gives null, so entries are looked up by uid as well as by
        // key.
        User.getInstance().setUid("dyn-b");
        assertEquals(null, DynamicUtils.getDynamicDataFromDB("22", "0", "00"));
    }
}
