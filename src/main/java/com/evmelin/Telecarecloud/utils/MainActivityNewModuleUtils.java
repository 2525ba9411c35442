/*
 * Builds the fragments for each module from server module data. getClassifyList groups module
 * entries by tab. getFragment picks a fragment class from an entry's deviceCode, then puts the
 * group and its matching settings (found by getTypeSetting) into the fragment's arguments Bundle.
 * mergeData swaps a server entry for a locally stored entry of the same device when the stored one
 * has a later record time. The methods are static and keep no state; mergeData reads the current
 * user's stored home data through JournalUtils.
 */
package com.evmelin.Telecarecloud.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGetmodularTabReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.HomePageDataNewRecordFragment;
import com.evmelin.Telecarecloud.ui.fragment.HomePageDataECGFragment;
import com.evmelin.Telecarecloud.ui.fragment.HomePageDataFragment;
import com.evmelin.Telecarecloud.ui.fragment.HomePageDataS68Fragment;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivityNewModuleUtils {

    /**
     * 创建指定类型的fragment，并传入模块数据
     */
    public static <T> T getFragment(ModuleDataReturn.DataTypesBean item, Class<T> clsT) {
        // clsT needs a public no-argument constructor. If newInstance throws, the error is logged
        // and null is returned instead of a fragment. The cast below also requires clsT to be a
        // Fragment subclass.
        T fragment = null;
        try {
            fragment = clsT.newInstance();
        } catch (java.lang.InstantiationException e) {
            Log.e("exception", Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        if (fragment == null) {
            return null;
        }
        Bundle args = new Bundle();
        // Here moduleData holds the single entry, while the list-based getFragment overload stores
        // the whole group under the same key.
        args.putSerializable("moduleData", item);
        ((Fragment) fragment).setArguments(args);
        return fragment;
    }

    public static Fragment getLifeRecordFragment(ModuleDataReturn.DataTypesBean item) {
        // Returns null for every item given.
        Fragment fragment = null;
        return fragment;
    }


    public static Fragment getJCFragment(ModuleDataReturn.DataTypesBean item) {
        return getFragment(item, HomePageDataFragment.class);
    }

    public static Fragment getECGFragment(ModuleDataReturn.DataTypesBean item) {
        return getFragment(item, HomePageDataECGFragment.class);
    }

    public static Fragment getFragment(ModuleDataReturn.DataTypesBean item, List<ModuleDataReturn.DataTypesBean> allData, int position, List<List<DataTypeSettingReturn.DataListBean>> dataTypeSetting) {
        Fragment fragment = null;
        // An entry with an empty deviceCode takes the new-record branch at the end. Otherwise the
        // code chooses the fragment class and, for HomePageDataFragment, a type number: Blood
        // Pressure 0, Blood Glucose 1, Total Cholesterol 2, Uric Acid 3, and any other code -1.
        if (!StringUtil.isEmpty(item.getDeviceCode())) {
            if ("Blood Pressure".equals(item.getDeviceCode())) {
                fragment = new HomePageDataFragment();
                // In every branch typeSetting is the settings group whose typeId matches item's,
                // or an empty list when none matches.
                Bundle args = new Bundle();
                args.putInt("type", 0);
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else if ("Blood Glucose".equals(item.getDeviceCode())) {
                fragment = new HomePageDataFragment();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else if ("Total Cholesterol".equals(item.getDeviceCode())) {
                fragment = new HomePageDataFragment();
                Bundle args = new Bundle();
                args.putInt("type", 2);
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else if ("Uric Acid".equals(item.getDeviceCode())) {
                fragment = new HomePageDataFragment();
                Bundle args = new Bundle();
                args.putInt("type", 3);
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else if ("Q21".equals(item.getDeviceCode())) {
                // Q21 and S68 get their own fragment classes and no type argument.
                fragment = new HomePageDataECGFragment();
                Bundle args = new Bundle();
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else if ("S68".equals(item.getDeviceCode())) {
                fragment = new HomePageDataS68Fragment();
                Bundle args = new Bundle();
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);
            } else {
                fragment = new HomePageDataFragment();
                Bundle args = new Bundle();
                args.putInt("type", -1);
                args.putSerializable("moduleData", (Serializable) allData);
                args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
                fragment.setArguments(args);

            }
        } else {
            // Only this branch passes position, the index the caller gives for this entry; allData
            // is the whole group, not just item.
            fragment = new HomePageDataNewRecordFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putSerializable("moduleData", (Serializable) allData);
            args.putSerializable("typeSetting", (Serializable) getTypeSetting(item.getTypeId(), dataTypeSetting));
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static List<DataTypeSettingReturn.DataListBean> getTypeSetting(String typeId, List<List<DataTypeSettingReturn.DataListBean>> setting) {
        // res is the empty fallback for a null or empty setting list, an empty typeId, or no
        // match.
        List<DataTypeSettingReturn.DataListBean> res = new ArrayList<>();
        if (setting == null || setting.size() == 0) {
            return res;
        }
        if (StringUtil.isEmpty(typeId)) {
            return res;
        }
        // Each inner list is identified by the typeId of its first element, and empty inner lists
        // are skipped. The first match is returned as is rather than copied into res. For example,
        // typeId "5" with groups [[A(3)], [], [B(5), C(5)]] returns [B, C].
        for (List<DataTypeSettingReturn.DataListBean> list : setting) {
            if (list.size() > 0 && typeId.equals(list.get(0).getTypeId())) {
                return list;
            }
        }
        return res;
    }

    public static List<List<ModuleDataReturn.DataTypesBean>> getClassifyList(HCGetmodularTabReturn tabData, ModuleDataReturn moduleData) {
        List<List<ModuleDataReturn.DataTypesBean>> classifyList = new ArrayList<>();
        // A null tab or module response gives an empty result; getTabList and getData_types must
        // themselves be non-null.
        if (tabData == null || tabData.getTabList().size() == 0) {
            return classifyList;
        }
        if (moduleData == null || moduleData.getData_types().size() == 0) {
            return classifyList;
        }

        // Groups keep tab order, and entries within a group keep data_types order; every tab is
        // checked against every entry.
        for (int i = 0; i < tabData.getTabList().size(); i++) {
            List<ModuleDataReturn.DataTypesBean> classify = new ArrayList<>();
            for (int k = 0; k < moduleData.getData_types().size(); k++) {
                // Each tab's getTabtypeid must be non-null because equals is called on it.
                if (tabData.getTabList().get(i).getTabtypeid().equals(moduleData.getData_types().get(k).getTabtypeid())) {
                    classify.add(moduleData.getData_types().get(k));
                }
            }
            // Tabs with no matching entries are dropped, so result index i need not match tab
            // index i. A group is judged only by its first entry. It stays when that deviceCode is
            // empty or occurs as a substring of the comma-joined list: "S68" is kept, "Weight" is
            // not.
            if (classify.size() > 0) {
                if (!StringUtil.isEmpty(classify.get(0).getDeviceCode()) && "Blood Pressure,Blood Glucose,Total Cholesterol,Uric Acid,Q21,S68".contains(classify.get(0).getDeviceCode())
                        || StringUtil.isEmpty(classify.get(0).getDeviceCode())) {
                    classifyList.add(classify);
                }
            }
        }
        return classifyList;
    }

    /**
     * This matches each item's tabtypeid against the tab's tabtypeid. moduleData must be non-null.
     */
    public static List<ModuleDataReturn.DataTypesBean> getModuleData(HCGetmodularTabReturn.TabListDTO item, ModuleDataReturn moduleData) {
        List<ModuleDataReturn.DataTypesBean> moduleDataList = new ArrayList<>();
        // getTabtypeid on each entry must be non-null, and the order of data_types is kept.
        for (ModuleDataReturn.DataTypesBean itemType : moduleData.getData_types()) {
            if (itemType.getTabtypeid().equals(item.getTabtypeid())) {
                moduleDataList.add(itemType);
            }
        }
        return moduleDataList;
    }

    public static ModuleDataReturn.DataTypesBean mergeData(ModuleDataReturn.DataTypesBean moduleDataItem) {
        //本地存储的首页数据
        List<ModuleDataReturn.DataTypesBean> moduleDataOfflineList = JournalUtils.getHomeDataModuleOffline(User.getInstance().getUid());
        // With no stored data for the current uid, the server entry is returned unchanged.
        if (moduleDataOfflineList == null || moduleDataOfflineList.size() == 0) {
            return moduleDataItem;
        }
        // Only stored entries with the same non-empty deviceCode, where both record times are
        // non-empty, are candidates. Times compare as strings, so both must use one sortable
        // format.
        ModuleDataReturn.DataTypesBean temp = moduleDataItem;
        for (ModuleDataReturn.DataTypesBean item : moduleDataOfflineList) {
            if (!StringUtil.isEmpty(moduleDataItem.getDeviceCode()) && moduleDataItem.getDeviceCode().equals(item.getDeviceCode())) {
                if (!StringUtil.isEmpty(moduleDataItem.getRecordTime()) && !StringUtil.isEmpty(item.getRecordTime())) {
                    // Each candidate is compared with the original moduleDataItem, not with temp,
                    // so when several stored entries are later, the last one in the list wins. For
                    // example, server time 10:00 with stored 12:00 then 11:00 returns the 11:00
                    // entry.
                    if (item.getRecordTime().compareTo(moduleDataItem.getRecordTime()) > 0) {
                        temp = item;
                    }
                }
            }
        }
        return temp;
    }

}
