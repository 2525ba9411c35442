package com.evmelin.Telecarecloud.ble;

import com.evmelin.Telecarecloud.ble.device.IDevice;

/**
 * The Mio meter whose action runs now (set by the meter when it starts an action).
 */
public class MioBleUtils {
    public static IDevice device;

    public static void stopMeasure() {
        if (device != null) {
            device.stopMeasure();
        }
    }
}
