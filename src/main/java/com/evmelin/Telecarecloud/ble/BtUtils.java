package com.evmelin.Telecarecloud.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * Bluetooth helpers for the measuring and card reader screens.
 */
public class BtUtils {

    /**
     * Asks the user to switch Bluetooth on when it is off.
     *
     * @return true when the request was started: the caller goes on in onActivityResult with
     * requestCode. false when Bluetooth is already on (or the device has none), so the caller goes
     * on at once.
     */
    public static boolean openBluetooth(Activity activity, int requestCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.isEnabled()) {
            return false;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
