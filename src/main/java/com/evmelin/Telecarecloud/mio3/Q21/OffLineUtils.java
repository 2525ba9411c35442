package com.evmelin.Telecarecloud.mio3.Q21;

import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * 離線量測記錄: a moving (dynamic) Q21 measurement that goes on in the recorder while the app is
 * away. Per measuring user it keeps the recorder's mac (the offline status) and the time the
 * measurement ends.
 */
public class OffLineUtils {

    private static final String KEY_MAC = "Q21OffLineMac";
    private static final String KEY_END_TIME = "Q21OffLineEndTime";

    /**
     * Marks the user's measurement on this recorder as offline, ending at endTime (ms).
     */
    public static void saveOffLine(String uid, String mac, long endTime) {
        SharedPreferencesUtil.saveString(uid + KEY_MAC, mac == null ? "" : mac);
        SharedPreferencesUtil.saveLong(uid + KEY_END_TIME, endTime);
    }

    /**
     * The end time of a count down that has stopTimeInFuture ms left.
     */
    public static long getEndTime(long stopTimeInFuture) {
        return System.currentTimeMillis() + stopTimeInFuture;
    }

    /**
     * The stored end time of the user's offline measurement, 0 when there is none.
     */
    public static long getOffLineEndTime(String uid) {
        return SharedPreferencesUtil.getLong(uid + KEY_END_TIME, 0);
    }

    /**
     * True when the user has an offline measurement on the recorder with this mac.
     */
    public static boolean isOffLineQ21Device(String uid, String mac) {
        String savedMac = SharedPreferencesUtil.getString(uid + KEY_MAC, "");
        return !StringUtil.isEmpty(savedMac) && savedMac.equals(mac);
    }

    /**
     * Drops the end time of the user's offline measurement.
     */
    public static void removeOffLine(String uid) {
        SharedPreferencesUtil.remove(uid + KEY_END_TIME);
    }

    /**
     * Drops the user's offline status (the recorder it is tied to).
     */
    public static void removeOffLineStatus(String uid) {
        SharedPreferencesUtil.remove(uid + KEY_MAC);
    }
}
