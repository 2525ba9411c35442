/*
 * Keeps one process-wide list of scan observers and passes each meter a device scan finds to all
 * of them. Registering and removing lock the list; notifyScanDevice works on a copy taken under
 * that lock, so the callbacks run on the caller's thread with no lock held.
 */
package com.evmelin.Telecarecloud.ble.observer;

import android.bluetooth.BluetoothDevice;

import com.evmelin.Telecarecloud.ble.device.IDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends meters found by a device scan to the registered observers.
 */
public class ScanDeviceSender {
    private static ScanDeviceSender instance;
    private final List<IScanDeviceObServer> observers = new ArrayList<IScanDeviceObServer>();

    public static synchronized ScanDeviceSender getInstance() {
        if (instance == null) {
            instance = new ScanDeviceSender();
        }
        return instance;
    }

    public synchronized void registerObserver(IScanDeviceObServer observer) {
        // Null and an observer already in the list are ignored, so registering twice still gives
        // one callback per scan.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(IScanDeviceObServer observer) {
        observers.remove(observer);
    }

    /**
     * Taken under the lock so that an observer that removes itself, or registers another, during a
     * callback does not change the list being iterated.
     */
    private synchronized List<IScanDeviceObServer> copy() {
        return new ArrayList<IScanDeviceObServer>(observers);
    }

    public void notifyScanDevice(IDevice device, BluetoothDevice bluetoothDevice, int type) {
        for (IScanDeviceObServer observer : copy()) {
            observer.notifyScanDevice(device, bluetoothDevice, type);
        }
    }
}
