package com.evmelin.Telecarecloud.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call that comes within the window of the previous accepted one
 * reports a fast double click, and the caller drops the tap. Bluetooth scan results keep their
 * own clock, so that they don't block taps.
 */
public class ClickUtils {

    /** Default window between two accepted taps, in ms. */
    private static final long DEFAULT_INTERVAL = 500;

    private static long lastClickTime;
    private static long lastBleTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * True when less than interval ms have passed since the last accepted tap; the tap is then not
     * recorded. The first tap has no tap before it.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long time = SystemClock.elapsedRealtime();
        long passed = time - lastClickTime;
        if (lastClickTime != 0 && passed > 0 && passed < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The same guard for the ends of Bluetooth scans.
     */
    public static synchronized boolean isFastDoubleClickBLE(long interval) {
        long time = SystemClock.elapsedRealtime();
        long passed = time - lastBleTime;
        if (lastBleTime != 0 && passed > 0 && passed < interval) {
            return true;
        }
        lastBleTime = time;
        return false;
    }
}
