package com.evmelin.Telecarecloud.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.evmelin.Telecarecloud.R;

import java.util.List;

/**
 * Checks around BLE scans.
 */
public class BleUtils {

    /**
     * A scan that saw no device at all while location is off: on Android 6 and later BLE scans
     * find nothing without location, so the user is asked to turn it on.
     */
    public static void dealBleScanNotOpenGps(Context context, List<BluetoothDevice> devices) {
        if (context == null || (devices != null && devices.size() > 0)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationEnabled(context)) {
            Utils.showToast(context, R.string.ble_open_gps);
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
