/*
 * Checks that the device list shows the meters the server has syncs for, except equipment types
 * "0" to "3". Two syncs are noted for the user, one of type "0" and one of type "5", and only the
 * type "5" device may appear. The test waits until the list adapter has rows, then expects exactly
 * one, named after that device.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.SettingsEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The list of one's devices: the meters that synchronised data, as the stand-in cloud knows them,
 * less equipment types "0" to "3".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceManagerActivityNewTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    @Test
    public void listsSynchronisedDevicesButTypesZeroToThree() throws Exception {
        JsonObject user = SettingsHost.signIn("devices");
        String uid = CloudStore.str(user, "uid");
        // Each noteSync call adds a sync for this uid with a type, a device name, a MAC and a
        // time. Type "0" falls in the excluded range.
        SettingsEndpoints.noteSync(StubCloud.server().store(), uid, "0", "J21", "AA:01", "1700000000000");
        SettingsEndpoints.noteSync(StubCloud.server().store(), uid, "5", "BS02", "AA:02", "1700000000000");

        Activity activity = SettingsHost.open(R.id.tvDeviceManager, DeviceManagerActivityNew.class);
        final ListView list = activity.findViewById(R.id.listview);
        // Loading is asynchronous; waiting for a first row avoids counting an adapter that has not
        // been filled yet.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so the name read is the one the
        // adapter binds.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("BS02", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
    }
}
