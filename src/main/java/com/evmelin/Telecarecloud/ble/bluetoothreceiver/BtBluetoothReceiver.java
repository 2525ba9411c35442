/*
 * Broadcast receiver whose onReceive ignores every intent it gets; besides that, it holds only a
 * pin string field.
 */
package com.evmelin.Telecarecloud.ble.bluetoothreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BtBluetoothReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

	}

	String pin = "0000"; // 此处为你要连接的蓝牙设备的初始密钥，一般为1234或0000
}
