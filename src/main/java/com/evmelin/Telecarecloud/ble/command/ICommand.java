/*
 * Contract for each BLE command: getData gives the bytes to write and getCommandType a tag, while
 * two hooks receive GATT characteristic read and write results.
 */
package com.evmelin.Telecarecloud.ble.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface ICommand {
    public void dealOnCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    public void dealOnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    public String getCommandType();
    
    public byte[] getData();
}
