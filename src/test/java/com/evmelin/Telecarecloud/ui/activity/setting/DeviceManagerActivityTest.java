package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.SettingsEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The device sync times: when the blood pressure meter last synchronised, as the stand-in cloud
 * knows it; nothing synchronised yet shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceManagerActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    @Test
    public void showsWhenTheMeterLastSynchronised() throws Exception {
        JsonObject user = SettingsHost.signIn("sync");
        SettingsEndpoints.noteSync(StubCloud.server().store(), CloudStore.str(user, "uid"), "0", "0", "AA:01", "1700000000000");

        Activity activity = SettingsHost.open(R.id.tvDeviceSyncTime, DeviceManagerActivity.class);
        final TextView time = activity.findViewById(R.id.tv_device_sync_time);
        AppHost.waitFor(() -> time.getText().length() > 0);

        assertEquals(Utils.getDateFormat17(1700000000000L), time.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.device_layout).getVisibility());
    }

    @Test
    public void nothingSynchronisedShowsTheEmptyText() throws Exception {
        SettingsHost.signIn("sync");

        Activity activity = SettingsHost.open(R.id.tvDeviceSyncTime, DeviceManagerActivity.class);
        final TextView empty = activity.findViewById(R.id.empty_text);
        AppHost.waitFor(() -> empty.getText().length() > 0);

        assertEquals(activity.getString(R.string.empty_data_comment), empty.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llDeviceLayout).getVisibility());
    }
}
