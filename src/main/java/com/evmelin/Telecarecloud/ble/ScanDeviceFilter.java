package com.evmelin.Telecarecloud.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Receives what a scan of BleBusiness finds, then its end.
 */
public interface ScanDeviceFilter {
    public void scannedDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

    public void scanEnd();
}
