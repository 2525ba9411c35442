package com.evmelin.Telecarecloud.ftp;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Joins the phone to the recorder's own Wi-Fi access point (its SSID is the recorder's serial).
 */
public class WifiControlUtils {

    /** type 0: WPA with a password; 1: open network. */
    public static final int TYPE_WPA = 0;
    public static final int TYPE_NONE = 1;

    private final WifiManager mWifiManager;

    public WifiControlUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isOpenWifi(Context context) {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * Turns Wi-Fi on if needed, adds the network and connects to it; false when the phone refuses.
     */
    public boolean addNetWork(String ssid, String password, int type) {
        if (mWifiManager == null) {
            return false;
        }
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_NONE) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int netId = mWifiManager.addNetwork(config);
        Log.d("WifiControlUtils addNetwork " + ssid + " : " + netId);
        if (netId < 0) {
            return false;
        }
        boolean enabled = mWifiManager.enableNetwork(netId, true);
        mWifiManager.reconnect();
        return enabled;
    }
}
