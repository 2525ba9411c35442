package com.evmelin.Telecarecloud.utils.MainModularUtils;

import android.content.Context;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadHomeModularityclassPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页模块顺序的编辑. An order is a comma-separated list of entries: devices ("BloodPressureDevice",
 * "BloodSugarDevice", "EtbDevice", "WeightScaleDevice") and data ("BloodPressure", "BloodSugar",
 * "TC", "UricAcid", "Weight", "BodyFat", "Sport" ...). Each edit returns the new order.
 */
public class MainModularTools {

    /** Preference key: "true" when the order saved on this device still has to reach the server. */
    public static final String KEY_NEED_UPLOAD = "MainModularNeedUpload";

    public interface RefreshChangeMainModular {
        /** "EXIT" once the server took the order, "REFLASH" when the server holds a newer one. */
        void refresh(String exitData);
    }

    public interface RefreshMainModularUI {
        void refresh();
    }

    public interface RefreshMainV {
        void refreshV(GetFuncListReturn getFuncListReturn);
    }

    private static List<String> split(String order) {
        List<String> list = new ArrayList<>();
        if (StringUtil.isEmpty(order)) {
            return list;
        }
        for (String s : Arrays.asList(order.split(","))) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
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

    private static String add(String order, String entry) {
        List<String> list = split(order);
        if (!list.contains(entry)) {
            list.add(entry);
        }
        return join(list);
    }

    private static String remove(String order, String entry) {
        List<String> list = split(order);
        list.remove(entry);
        return join(list);
    }

    public static boolean ContainDevice(String order, String device) {
        return split(order).contains(device);
    }

    public static String AddMainModularCacheDevice(String order, String device) {
        return add(order, device);
    }

    public static String RemoveMainModularCacheDevice(String order, String device) {
        return remove(order, device);
    }

    public static boolean ContainData(String order, String data) {
        return split(order).contains(data);
    }

    public static String AddMainModularCacheData(String order, String data) {
        return add(order, data);
    }

    public static String RemoveMainModularCacheData(String order, String data) {
        return remove(order, data);
    }

    /** Removes a data entry, e.g. when its device is taken off. */
    public static String RemoveMainModularData(String order, String data) {
        return remove(order, data);
    }

    /**
     * Without network the order is kept on this device ("uid-order"); needUpload "false" marks it
     * as not yet on the server.
     */
    public static void dealNoNetWorkData(String order, String needUpload) {
        String uid = User.getInstance().getUid();
        SharedPreferencesUtil.saveString(MainModularUtils.KEY_MAIN_MODULAR_DATA, uid + "-" + order);
        SharedPreferencesUtil.saveString(KEY_NEED_UPLOAD + uid, "false".equals(needUpload) ? "true" : "false");
        MainModularUtils.reflashMainModularData(order);
    }

    /**
     * Uploads the order together with the one the server last sent. The server takes it ("EXIT")
     * or, when its own order changed meanwhile, refuses it ("REFLASH"). No reply: a toast, no call.
     */
    public static void changeModularDataForPackageVersion(final Context context, final String order, final RefreshChangeMainModular callBack) {
        new UiTask() {
            BaseReturn mReturn;

            @Override
            public void onRun() {
                try {
                    UploadHomeModularityclassPost post = new UploadHomeModularityclassPost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("moduleOrderclass", order);
                    post.putParam("oldModuleOrderclass", MainModular.getInstance().getAllmodularOrderCache());
                    mReturn = HttpUtils.UploadHomeModularityclass(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                if (mReturn == null) {
                    Utils.showToast(context, context.getString(R.string.error_code_message_network_exception));
                    return;
                }
                if (mReturn.isSuccessful()) {
                    MainModular.getInstance().setAllmodularOrderCache(order);
                    SharedPreferencesUtil.saveString(KEY_NEED_UPLOAD + User.getInstance().getUid(), "false");
                    callBack.refresh("EXIT");
                } else {
                    callBack.refresh("REFLASH");
                }
            }
        }.execute();
    }

    /**
     * Loads the order and the functions of the user's institution from the server, then redraws.
     */
    public static void loadSocietyV(final Context context, final RefreshMainModularUI refreshUI, final RefreshMainV refreshV) {
        new UiTask() {
            GetFuncListReturn mReturn;

            @Override
            public void onRun() {
                try {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("language", Utils.getLanguage());
                    mReturn = HttpUtils.hcGetFuncList(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                if (mReturn == null || !mReturn.isSuccessful()) {
                    Utils.showToast(context, context.getString(R.string.error_code_message_network_exception));
                    return;
                }
                if (mReturn.getModuleOrderclass() != null) {
                    MainModularUtils.reflashMainModularData(mReturn.getModuleOrderclass());
                    MainModular.getInstance().setAllmodularOrderCache(mReturn.getModuleOrderclass());
                }
                if (refreshUI != null) {
                    refreshUI.refresh();
                }
                if (refreshV != null) {
                    refreshV.refreshV(mReturn);
                }
            }
        }.execute();
    }
}
