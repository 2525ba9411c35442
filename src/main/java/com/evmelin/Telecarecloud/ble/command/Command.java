/*
 * Base for BLE commands: subclasses supply getData and may set commandType and action in their
 * constructors. The read and write callbacks default to doing nothing. logCommand prints payload
 * bytes as two-digit lowercase hex.
 */
package com.evmelin.Telecarecloud.ble.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.utils.XLog.Log;

@SuppressWarnings("deprecation")
public abstract class Command implements ICommand{
	/**
	 * Stays empty unless a subclass constructor assigns it, as the EasyTouch commands do.
	 */
	protected String commandType = "";
	protected BleAction action;

	@Override
	public String getCommandType() {
		return commandType;
	}

	@Override
	public void dealOnCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public void dealOnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	protected static void logCommand(String commandType, byte[] data) {
		// A null array logs nothing.
		if (data != null) {
			StringBuffer buf = new StringBuffer();
			int value;
			for (byte one : data) {
				// Masking turns a negative byte such as 0xE7 into 231, so toHexString gives "e7".
				// A one-digit result like "3" is padded to " 0x03".
				value = 0xFF & one;
				String oneHex = Integer.toHexString(value);
				if (oneHex.length() == 1) {
					buf.append(" 0x0");
				} else {
					buf.append(" 0x");
				}
				buf.append(oneHex);
			}
			Log.d("morgan", commandType + " ble data: " + buf.toString());
		}
	}
}
