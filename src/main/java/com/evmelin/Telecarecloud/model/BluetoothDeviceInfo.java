/*
 * Pairs a found BluetoothDevice with its RSSI and makes the pair Parcelable, so it can travel in
 * an Intent or a Bundle. writeToParcel and the Parcel constructor must handle the fields in the
 * same order: device first, then rssi.
 */
package com.evmelin.Telecarecloud.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meter found while scanning, with its signal strength.
 */
public class BluetoothDeviceInfo implements Parcelable {
    private BluetoothDevice device;
    /**
     * Signal strength from the scan. It is 0 until setRssi is called.
     */
    private int rssi;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDeviceInfo() {
    }

    protected BluetoothDeviceInfo(Parcel in) {
        // Read order must match writeToParcel; BluetoothDevice's class loader is passed so the
        // nested Parcelable can be rebuilt.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes device then rssi; reordering either side would read the values into the wrong
        // fields.
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BluetoothDeviceInfo> CREATOR = new Creator<BluetoothDeviceInfo>() {
        @Override
        public BluetoothDeviceInfo createFromParcel(Parcel in) {
            return new BluetoothDeviceInfo(in);
        }

        @Override
        public BluetoothDeviceInfo[] newArray(int size) {
            return new BluetoothDeviceInfo[size];
        }
    };
}
