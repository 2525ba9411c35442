package com.evmelin.Telecarecloud.ble.observer;

import android.bluetooth.BluetoothDevice;

import com.evmelin.Telecarecloud.ble.device.IDevice;

/**
 * Told when a device scanning for its meter has found one.
 */
public interface IScanDeviceObServer {
    public void notifyScanDevice(IDevice device, BluetoothDevice bluetoothDevice, int type);
}
