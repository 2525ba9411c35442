package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The device sync times: nothing synchronised yet shows the empty text (a meter that synchronised:
 * MeasureJ21JobTest).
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
    public void nothingSynchronisedShowsTheEmptyText() throws Exception {
        SettingsHost.signIn("sync");

        Activity activity = SettingsHost.open(R.id.tvDeviceSyncTime, DeviceManagerActivity.class);
        final TextView empty = activity.findViewById(R.id.empty_text);
        AppHost.waitFor(() -> empty.getText().length() > 0);

        assertEquals(activity.getString(R.string.empty_data_comment), empty.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llDeviceLayout).getVisibility());
    }
}
