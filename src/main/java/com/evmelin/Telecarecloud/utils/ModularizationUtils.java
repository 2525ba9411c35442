package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGetmodularTabReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块化设定: the user's module tabs, home module data and input (measure) settings as the server
 * last sent them, cached per user, and the groupings that the screens read from them.
 */
public class ModularizationUtils {

    private static final String KEY_TAB = "modular_tab_";
    private static final String KEY_MODULE = "modular_module_data_";
    private static final String KEY_SETTING = "modular_type_setting_";

    private static String uid() {
        return User.getInstance().getUid();
    }

    /** A failed reply keeps the earlier cache. */
    public static void saveModularTab(HCGetmodularTabReturn tabReturn) {
        if (tabReturn != null && tabReturn.isSuccessful()) {
            SharedPreferencesUtil.saveString(KEY_TAB + uid(), JsonUtil.object2Json(tabReturn));
        }
    }

    public static HCGetmodularTabReturn getCachedModularTab() {
        return parse(SharedPreferencesUtil.getString(KEY_TAB + uid(), ""), HCGetmodularTabReturn.class);
    }

    public static void saveModuleData(ModuleDataReturn moduleReturn) {
        if (moduleReturn != null && moduleReturn.isSuccessful()) {
            SharedPreferencesUtil.saveString(KEY_MODULE + uid(), JsonUtil.object2Json(moduleReturn));
        }
    }

    public static ModuleDataReturn getCachedModuleData() {
        return parse(SharedPreferencesUtil.getString(KEY_MODULE + uid(), ""), ModuleDataReturn.class);
    }

    public static void saveTypeSetting(DataTypeSettingReturn settingReturn) {
        if (settingReturn != null && settingReturn.isSuccessful() && settingReturn.getDataList() != null) {
            SharedPreferencesUtil.saveString(KEY_SETTING + uid(), JsonUtil.object2Json(settingReturn));
        }
    }

    public static DataTypeSettingReturn getCachedTypeSetting() {
        return parse(SharedPreferencesUtil.getString(KEY_SETTING + uid(), ""), DataTypeSettingReturn.class);
    }

    private static <T> T parse(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.parseJson(json, clazz);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Fetches the input settings again in the background and caches them.
     */
    public static void getTypeSetting() {
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    BasePost basePost = new BasePost();
                    basePost.putParam("uid", uid());
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    basePost.putParam("language", Utils.getLanguage());
                    basePost.putParam("role", "0");
                    basePost.putParam("language_new", Utils.getNewLanguage());
                    saveTypeSetting(HttpUtils.HCGetDataTypeSetting(basePost));
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    private static List<DataTypeSettingReturn.DataListBean> getSettingList() {
        DataTypeSettingReturn settingReturn = getCachedTypeSetting();
        if (settingReturn == null || settingReturn.getDataList() == null) {
            return new ArrayList<>();
        }
        return settingReturn.getDataList();
    }

    /**
     * 量测菜单的分组: the settings grouped by input tab name, in the order the tabs first appear.
     */
    public static List<List<DataTypeSettingReturn.DataListBean>> getInputDialog(DataTypeSettingReturn settingReturn) {
        List<List<DataTypeSettingReturn.DataListBean>> res = new ArrayList<>();
        if (settingReturn == null || settingReturn.getDataList() == null) {
            return res;
        }
        List<String> names = new ArrayList<>();
        for (DataTypeSettingReturn.DataListBean bean : settingReturn.getDataList()) {
            String name = bean.getInputTabName();
            int index = names.indexOf(name);
            if (index < 0) {
                names.add(name);
                List<DataTypeSettingReturn.DataListBean> group = new ArrayList<>();
                group.add(bean);
                res.add(group);
            } else {
                res.get(index).add(bean);
            }
        }
        return res;
    }

    /** 量测菜单的分组 from the cached settings; empty when nothing is cached. */
    public static List<List<DataTypeSettingReturn.DataListBean>> getDialogList() {
        return getInputDialog(getCachedTypeSetting());
    }

    /**
     * The cached settings grouped by module tab (tabtypeid), in the order the tabs first appear:
     * one group a tab of the home pages and the journal.
     */
    public static List<List<DataTypeSettingReturn.DataListBean>> getSortedInputList() {
        List<List<DataTypeSettingReturn.DataListBean>> res = new ArrayList<>();
        List<String> tabIds = new ArrayList<>();
        for (DataTypeSettingReturn.DataListBean bean : getSettingList()) {
            int index = tabIds.indexOf(bean.getTabtypeid());
            if (index < 0) {
                tabIds.add(bean.getTabtypeid());
                List<DataTypeSettingReturn.DataListBean> group = new ArrayList<>();
                group.add(bean);
                res.add(group);
            } else {
                res.get(index).add(bean);
            }
        }
        return res;
    }

    /**
     * The first setting of the type in classifyList, or null.
     */
    public static DataTypeSettingReturn.DataListBean getDataListBeasFromTypeId(String typeId, List<List<DataTypeSettingReturn.DataListBean>> classifyList) {
        if (typeId == null || classifyList == null) {
            return null;
        }
        for (List<DataTypeSettingReturn.DataListBean> list : classifyList) {
            for (DataTypeSettingReturn.DataListBean bean : list) {
                if (typeId.equals(bean.getTypeId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The range tags of one item of a setting, or null.
     */
    public static DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO getTagsDTOFromItemId(String itemId, DataTypeSettingReturn.DataListBean dataListBean) {
        if (itemId == null || dataListBean == null || dataListBean.getItemList() == null) {
            return null;
        }
        for (DataTypeSettingReturn.DataListBean.ItemListBean item : dataListBean.getItemList()) {
            if (itemId.equals(item.getItemId())) {
                return item.getTags();
            }
        }
        return null;
    }

    /** The cached settings that belong to a device (non-empty device code). */
    public static List<DataTypeSettingReturn.DataListBean> getModularizationDeviceCodeList() {
        List<DataTypeSettingReturn.DataListBean> res = new ArrayList<>();
        for (DataTypeSettingReturn.DataListBean bean : getSettingList()) {
            if (!StringUtil.isEmpty(bean.getDeviceCode())) {
                res.add(bean);
            }
        }
        return res;
    }

    /**
     * The cached home data of the type as the journal's edit screens take it (their "data"
     * extra: the type's items), or null when nothing is cached.
     */
    public static ModuleJournalData getModuleJournalData(String typeId) {
        ModuleDataReturn moduleReturn = getCachedModuleData();
        for (ModuleDataReturn.DataTypesBean bean : moduleReturn == null ? new ArrayList<ModuleDataReturn.DataTypesBean>() : moduleReturn.getData_types()) {
            if (typeId.equals(bean.getTypeId())) {
                return GetHomePageDataUtils.transmitModuleData(bean);
            }
        }
        return null;
    }

    /** The home module groups from the cached tabs and module data. */
    public static List<List<ModuleDataReturn.DataTypesBean>> getClassfiedTabList() {
        return MainActivityNewModuleUtils.getClassifyList(getCachedModularTab(), getCachedModuleData());
    }
}
