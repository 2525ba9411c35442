/*
 * Runs one BLE scan at a time through static state: the current filter, an optional name list and
 * a timeout posted on the main looper. startScan first stops any earlier scan, then starts a new
 * one with a single shared callback. The callback passes matching advertisements to the current
 * filter. When scanTime has passed, the timeout stops the scan and calls the filter's scanEnd. A
 * call to stopScanDevices removes the timeout, so a scan stopped by hand or replaced by a new one
 * never reports its end.
 */
package com.evmelin.Telecarecloud.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

/**
 * Scans for BLE meters for a given time. One scan at a time: a new scan stops the one running
 * (without its end being reported). The filter hears each advertisement and, on the main
 * thread, the end of the scan.
 */
public class BleBusiness {
    private static final String TAG = "BleBusiness";
    /**
     * Bound to the main looper, so the timeout and the scanEnd call run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean scaning = false;
    private static ScanDeviceFilter curFilter;
    private static List<String> nameFilter;

    /**
     * A single callback object, so stopLeScan gets the same instance that startLeScan was given.
     */
    private static final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Read once into a local, because stopScanDevices may clear curFilter between the
            // check and the call.
            ScanDeviceFilter filter = curFilter;
            if (filter == null || device == null) {
                return;
            }
            List<String> names = nameFilter;
            // With a name list set, devices that advertise no name are left out as well.
            if (names != null && (device.getName() == null || !names.contains(device.getName()))) {
                return;
            }
            filter.scannedDevice(device, rssi, scanRecord);
        }
    };

    private static final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // The filter is taken before stopScanDevices clears it, so the scan that is ending
            // still gets scanEnd.
            ScanDeviceFilter filter = curFilter;
            stopScanDevices();
            if (filter != null) {
                filter.scanEnd();
            }
        }
    };

    public static void scanDevices(ScanDeviceFilter filter, int scanTime) {
        startScan(filter, scanTime, null);
    }

    /**
     * Like scanDevices, but only devices advertising one of the names reach the filter.
     */
    public static void scanDevicesFilter(ScanDeviceFilter filter, int scanTime, List<String> names) {
        startScan(filter, scanTime, names);
    }

    private static synchronized void startScan(ScanDeviceFilter filter, int scanTime, List<String> names) {
        stopScanDevices();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        curFilter = filter;
        nameFilter = names;
        // Set even when the start fails (started is only logged), so the timeout is still posted
        // and the filter gets scanEnd after scanTime either way.
        scaning = true;
        boolean started = false;
        try {
            started = adapter != null && adapter.startLeScan(leScanCallback);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        Log.d(TAG, "scan started: " + started);
        // postDelayed takes milliseconds, so scanTime is in milliseconds.
        handler.postDelayed(scanTimeout, scanTime);
    }

    public static synchronized void stopScanDevices() {
        // The pending timeout is removed first, so a stop does not later call scanEnd on a cleared
        // or replaced filter.
        handler.removeCallbacks(scanTimeout);
        if (scaning) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.stopLeScan(leScanCallback);
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        scaning = false;
        curFilter = null;
        nameFilter = null;
    }

    public static synchronized boolean isScaning() {
        return scaning;
    }
}
