/*
 * Tests that a locally saved meter is listed in device settings and can be renamed. It first loads
 * the type settings through ModularizationUtils and waits until device codes exist, then saves a
 * MioDeviceInfoDao row for the user's uid. Tapping the first child opens DeviceDetailActivity,
 * whose rename button opens a rename screen. That screen's result is handed back to the detail
 * screen by hand, and the stored name must come back trimmed.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.MioDeviceInfoDao;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Device settings from the settings screen: the paired blood pressure meter is listed under its
 * kind; its details open on a tap, and a new name given there is kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceSettingActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    @Test
    public void pairedMeterIsListedAndRenamed() throws Exception {
        SettingsHost.signIn("meter");
        String uid = User.getInstance().getUid();
        ModularizationUtils.getTypeSetting();
        // Loading is asynchronous; the meter is saved and the screen opened only once the code
        // list is filled.
        AppHost.waitFor(() -> !ModularizationUtils.getModularizationDeviceCodeList().isEmpty());
        MioDeviceInfoDao meter = new MioDeviceInfoDao();
        meter.uid = uid;
        meter.deviceType = "J21";
        meter.deviceMac = "AA:BB:CC:00:11:22";
        meter.deviceSn = "J21-0042";
        meter.lastSyncTime = "1700000000000";
        // The meter exists only in the local database; no server record is made for it.
        DaoHelper.getInstance().save(meter);

        Activity devices = SettingsHost.open(R.id.tvDeviceSetting, DeviceSettingActivity.class);

        ExpandableListView list = devices.findViewById(R.id.exListView);
        // Child 0 of group 0 is the one saved meter, and getChildView builds its row from the
        // adapter.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        child.performClick();
        Intent detailIntent = shadowOf(devices).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = AppHost.start(detailIntent);

        detail.findViewById(R.id.tvRename).performClick();
        // Robolectric records a started intent instead of launching it, so each screen here is
        // started by hand.
        Intent renameIntent = shadowOf(detail).getNextStartedActivity();
        Activity rename = AppHost.start(renameIntent);
        ((EditText) rename.findViewById(R.id.etRename)).setText(" Kitchen meter ");
        rename.findViewById(R.id.btSure).performClick();
        // Robolectric does not pass results between screens by itself, so the rename screen's
        // result code and data are delivered to the detail screen here.
        shadowOf(detail).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());

        // The name is looked up by uid and MAC, the pair the meter was saved with.
        assertEquals("Kitchen meter", MioBaseUtil.getMioDeviceName(uid, "AA:BB:CC:00:11:22"));
    }
}
