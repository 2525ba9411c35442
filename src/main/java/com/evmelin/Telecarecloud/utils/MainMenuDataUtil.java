package com.evmelin.Telecarecloud.utils;

import android.content.Context;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主菜单: the main menu is the device entries followed by the data entries, each a type id of
 * MainPageConstant, kept per user as two comma-separated lists.
 */
public class MainMenuDataUtil {

    private static final String KEY_DEVICE = "main_menu_device_";
    private static final String KEY_INDEX = "main_menu_index_";
    /** The data entries of a new user: the non-zero ids of MainPageConstant.MODULE_ID. */
    private static final String DEFAULT_INDEX = "1,2,4,9,8";

    public static String getDeviceMenu() {
        return SharedPreferencesUtil.getString(KEY_DEVICE + User.getInstance().getUid(), "");
    }

    public static String getIndexMenu() {
        return SharedPreferencesUtil.getString(KEY_INDEX + User.getInstance().getUid(), DEFAULT_INDEX);
    }

    public static void saveDeviceMenu(String menu) {
        SharedPreferencesUtil.saveString(KEY_DEVICE + User.getInstance().getUid(), menu);
    }

    public static void saveIndexMenu(String menu) {
        SharedPreferencesUtil.saveString(KEY_INDEX + User.getInstance().getUid(), menu);
    }

    /** The whole menu: device entries, then data entries. */
    public static String getMenu() {
        String device = getDeviceMenu();
        String index = getIndexMenu();
        if (StringUtil.isEmpty(device)) {
            return index;
        }
        if (StringUtil.isEmpty(index)) {
            return device;
        }
        return device + "," + index;
    }

    /**
     * Saves a reordered whole menu; the first entries, as many as there are device entries, stay
     * the device entries.
     */
    public static void saveMenu(String menu) {
        List<String> all = split(menu);
        int deviceCount = split(getDeviceMenu()).size();
        deviceCount = Math.min(deviceCount, all.size());
        saveDeviceMenu(join(all.subList(0, deviceCount)));
        saveIndexMenu(join(all.subList(deviceCount, all.size())));
    }

    /** Removes the entry at position from the menu and saves the rest. */
    public static void setMenu(String[] menu, int position) {
        int deviceCount = split(getDeviceMenu()).size();
        List<String> all = new ArrayList<>(Arrays.asList(menu));
        if (position < 0 || position >= all.size()) {
            return;
        }
        all.remove(position);
        if (position < deviceCount) {
            deviceCount--;
        }
        deviceCount = Math.min(deviceCount, all.size());
        saveDeviceMenu(join(all.subList(0, deviceCount)));
        saveIndexMenu(join(all.subList(deviceCount, all.size())));
    }

    public static String getTpyeName(Context context, String type) {
        return MainPageConstant.getDeviceOrDataNameForZh(context, type);
    }

    public static int getMenuManageImageResource(String type) {
        if (MainPageConstant.XUE_YA_TYPE.equals(type)) {
            return R.drawable.main_modular_bp;
        } else if (MainPageConstant.XUE_TANG_TYPE.equals(type)) {
            return R.drawable.main_modular_bg;
        } else if (MainPageConstant.DAN_GU_CHUN_TYPE.equals(type) || MainPageConstant.NIAO_SUAN_TYPE.equals(type)) {
            return R.drawable.main_modular_etb;
        } else if (MainPageConstant.WEIGHT_TYPE.equals(type) || MainPageConstant.ZHI_FANG_LV_TYPE.equals(type)) {
            return R.drawable.main_modular_bf;
        }
        return R.drawable.main_menu_other;
    }

    private static List<String> split(String menu) {
        List<String> list = new ArrayList<>();
        if (StringUtil.isEmpty(menu)) {
            return list;
        }
        for (String s : menu.split(",")) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
