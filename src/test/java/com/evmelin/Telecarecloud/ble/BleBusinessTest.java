/*
 * Runs the app's name-filtered BLE scan against the Robolectric adapter: a J21Meter and a
 * differently named device both reach the scan's callbacks, only the meter is reported, and
 * advancing the main looper by the scan time ends the scan.
 */
package com.evmelin.Telecarecloud.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.evmelin.Telecarecloud.stub.ble.J21Meter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Finding a meter: a scan for the meter's name hears the meter advertising, not other devices, and
 * ends after its time.
 */
@RunWith(RobolectricTestRunner.class)
public class BleBusinessTest {

    @Test
    public void aScanFindsTheNamedMeterAndEnds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        J21Meter meter = new J21Meter("C4:7F:51:00:21:02");
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7F:51:00:99:99");
        shadowOf(other).setName("Some Headset");

        // These are final holders because the anonymous callback can only write through captured
        // final variables.
        final List<String> found = new ArrayList<String>();
        final boolean[] ended = {false};
        BleBusiness.scanDevicesFilter(new ScanDeviceFilter() {
            @Override
            public void scannedDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                found.add(device.getAddress());
            }

            @Override
            public void scanEnd() {
                ended[0] = true;
            }
        }, 3000, Arrays.asList(J21Meter.NAME));
        assertTrue(BleBusiness.isScaning());

        meter.advertise();
        // The loop runs over a copy of the registered callbacks, so a callback that changes the
        // set during the loop cannot break the iteration.
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            // This device's name is not the meter's, so the filter must drop it.
            cb.onLeScan(other, -70, new byte[0]);
        }
        // Three seconds of main-looper time cover the 3000 ms given to the scan, so the end
        // callback runs here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("C4:7F:51:00:21:02"), found);
        assertTrue(ended[0]);
        assertFalse(BleBusiness.isScaning());
    }
}
