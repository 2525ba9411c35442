/*
 * Stores, per signed-in user, the list of device kinds as JSON in shared preferences under
 * "device_cache_" plus the user id. For example, uid 42 uses the key "device_cache_42". Reading
 * falls back to a list with every kind shown when nothing usable is stored.
 */
package com.evmelin.Telecarecloud.cache;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DeviceItem;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * Keeps, per user, which device kinds are shown. Until a choice is saved every kind of
 * ModuleUtils.MODULE_LIST is shown.
 */
public class DeviceCacheManager {

    private static final String KEY_DEVICE_CACHE = "device_cache_";

    private static DeviceCacheManager instance;

    public static synchronized DeviceCacheManager getInstance() {
        if (instance == null) {
            instance = new DeviceCacheManager();
        }
        return instance;
    }

    public ArrayList<DeviceItem> getDeviceFromCache() {
        // The key is built from the current user on each call, so after a switch of user the other
        // user's saved list is read.
        String json = SharedPreferencesUtil.getString(KEY_DEVICE_CACHE + User.getInstance().getUid(), "");
        if (!CheckUtil.isEmpty(json)) {
            ArrayList<DeviceItem> list = JsonUtil.jsonToArrayList(json, DeviceItem.class);
            if (!CheckUtil.isEmpty(list)) {
                return list;
            }
        }
        // Reached when CheckUtil.isEmpty reports the stored text, or the list parsed from it, as
        // empty; the default list is built fresh and not saved.
        ArrayList<DeviceItem> list = new ArrayList<>();
        for (String code : ModuleUtils.MODULE_LIST) {
            list.add(new DeviceItem(code, true));
        }
        return list;
    }

    /**
     * Replaces the whole stored list for the current user; the next getDeviceFromCache returns
     * what is saved here.
     */
    public void saveDevice(ArrayList<DeviceItem> data) {
        SharedPreferencesUtil.saveString(KEY_DEVICE_CACHE + User.getInstance().getUid(), JsonUtil.list2Json(data));
    }
}
