/*
 * Builds two FoundDevice entries and checks that sorting puts the later sync time first. It then
 * passes them as JSON to FoundMutilDeviceActivity, with a DeviceInfoInterface registered on the
 * class to catch the pick. Tapping the second row must call oneDeviceInfo once with that row's
 * device and finish the activity.
 */
package com.evmelin.Telecarecloud.mio.j21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several meters found: the list shows them, the most recently synced first, and the one tapped
 * goes back to the screen that scanned, which syncs with it.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundMutilDeviceActivityTest {

    private static FoundDevice device(String mac, String synTime) {
        FoundDevice d = new FoundDevice();
        d.mac = mac;
        d.deviceName = "Jian Jian Bao J21";
        d.title = "J21";
        d.synTime = synTime;
        d.syncType = 0;
        return d;
    }

    @Test
    public void theMeterTappedIsHandedBack() {
        List<FoundDevice> found = new ArrayList<FoundDevice>();
        found.add(device("00:00:00:00:00:01", "2026/03/01 08:00"));
        found.add(device("00:00:00:00:00:02", "2026/03/04 09:30"));
        // FoundDevice's natural order puts the newer synTime first, so device 02 leads.
        Collections.sort(found);
        assertEquals("00:00:00:00:00:02", found.get(0).mac);

        final List<FoundDevice> picked = new ArrayList<FoundDevice>();
        // The listener is registered before the activity is built; only oneDeviceInfo records
        // anything, so any other callback would leave picked empty.
        FoundMutilDeviceActivity.registerDeviceInfoInterface(new DeviceInfoInterface() {
            public void backKey() {
            }

            public void oneDeviceInfo(FoundDevice device, boolean isPaired) {
                picked.add(device);
            }

            public void moreDevice(List<BluetoothDeviceInfo> deviceList, int cout) {
            }

            public void noDevice(String title) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundMutilDeviceActivity.class);
        // The list travels as JSON in the device_list extra, in the sorted order, so row 1 below
        // is device 01.
        intent.putExtra("device_list", JsonUtil.list2Json(found));
        intent.putExtra("syncType", 0);
        FoundMutilDeviceActivity activity = Robolectric.buildActivity(FoundMutilDeviceActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second row, the older device 01; the view passed in is built by the
        // adapter itself.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals(1, picked.size());
        assertEquals("00:00:00:00:00:01", picked.get(0).mac);
        assertTrue(activity.isFinishing());
    }
}
