package com.evmelin.Telecarecloud.mio3.Q21;

import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 待傳輸狀態: per measuring user, whether the recorder (by mac) still holds a finished moving
 * measurement whose files must be fetched over its Wi-Fi (status "1").
 */
public class Q21FTPUtils {

    private static final String KEY_MAC = "Q21FTPMac";
    private static final String KEY_STATUS = "Q21FTPStatus";

    public static void saveQ21FTPStatus(String uid, String mac, String status) {
        SharedPreferencesUtil.saveString(uid + KEY_MAC, mac == null ? "" : mac);
        SharedPreferencesUtil.saveString(uid + KEY_STATUS, status);
    }

    /**
     * The stored status for the user and recorder, "" when none.
     */
    public static String getQ21FTPStatus(String uid, String mac) {
        String savedMac = SharedPreferencesUtil.getString(uid + KEY_MAC, "");
        if (!savedMac.equals(mac)) {
            return "";
        }
        return SharedPreferencesUtil.getString(uid + KEY_STATUS, "");
    }

    public static void removeQ21FTPStatus(String uid) {
        SharedPreferencesUtil.remove(uid + KEY_MAC);
        SharedPreferencesUtil.remove(uid + KEY_STATUS);
    }
}
