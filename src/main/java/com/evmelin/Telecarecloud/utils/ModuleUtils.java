package com.evmelin.Telecarecloud.utils;

import android.content.Context;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备模块: which device modules (J21, C21, Q21, S68) the user has switched on, kept per user,
 * and the chart tab that shows a kind of reading.
 */
public class ModuleUtils {

    public static final String[] MODULE_LIST = {"J21", "C21", "Q21", "S68"};

    private static final String KEY = "device_module_";

    /** The device codes of the chart tabs, at the index of their kind of reading (S68 is kind 7). */
    private static final String[] TAB_DEVICE_CODES = {"Blood Pressure", "Blood Glucose", "Total Cholesterol", "Uric Acid", "Q21", "S68"};

    /**
     * One entry per MODULE_LIST entry, the module's name when it is on and null when it is off.
     * With nothing saved every module is on.
     */
    public static List<String> getMoudleList() {
        String saved = SharedPreferencesUtil.getString(KEY + User.getInstance().getUid(), null);
        List<String> list = new ArrayList<>();
        if (saved == null) {
            list.addAll(Arrays.asList(MODULE_LIST));
            return list;
        }
        List<String> on = Arrays.asList(saved.split(","));
        for (String module : MODULE_LIST) {
            list.add(on.contains(module) ? module : null);
        }
        return list;
    }

    public static void saveModule(List<String> moduleList) {
        SharedPreferencesUtil.saveString(KEY + User.getInstance().getUid(), join(moduleList));
    }

    /**
     * The modules that are on, comma-separated in MODULE_LIST order, e.g. "J21,Q21".
     */
    public static String getMoudle() {
        return join(getMoudleList());
    }

    private static String join(List<String> moduleList) {
        StringBuilder sb = new StringBuilder();
        for (String module : moduleList) {
            if (module != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(module);
            }
        }
        return sb.toString();
    }

    /**
     * The chart tab (ChartJournalActivity's position, its tabs in the order of the sorted module
     * settings) that shows a kind of reading: 0 blood pressure, 1 glucose, 2 cholesterol, 3 uric
     * acid, 4 ECG, 7 S68. A kind without a tab gives 0.
     */
    public static int getSelectTab(Context context, int type) {
        List<List<DataTypeSettingReturn.DataListBean>> tabs = ModularizationUtils.getSortedInputList();
        for (int i = 0; i < tabs.size(); i++) {
            int index = Arrays.asList(TAB_DEVICE_CODES).indexOf(tabs.get(i).get(0).getDeviceCode());
            if (index == type || (index == 5 && type == 7)) {
                return i;
            }
        }
        return 0;
    }
}
