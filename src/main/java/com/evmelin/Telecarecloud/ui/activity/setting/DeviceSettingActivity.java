/*
 * Builds an expandable list of device kinds the user can configure, each group holding that user's
 * locally stored devices of that kind. initDeviceCodeList turns the modularization device codes
 * into an ordered, duplicate-free deviceCodeList. showData then maps each entry to a group title
 * and a filtered child list, and gives them with the module list to a new DeviceSettingAdapter. On
 * back, the module list is saved and RESULT_OK is set only if the current module differs from the
 * one captured on open; a result for request code 100 rebuilds the list.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.model.DeviceModel;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.adapter.DeviceSettingAdapter;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;

    private TextView tvTitle;

    private ExpandableListView exListView;

    private DeviceSettingAdapter adapter;

    private List<String> group;

    private List<List<DeviceModel>> child;

    private List<String> moduleList;

    /**
     * The module value captured when the screen opens, which onBackPressed compares against.
     */
    private String module;

    /**
     * initDeviceCodeList fills this list, and initView must call it before showData reads it.
     */
    private List<String> deviceCodeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_device_setting);

        initView();

    }




    private void initView() {
        module = ModuleUtils.getMoudle();
        imgBack = (ImageView) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        exListView = (ExpandableListView) findViewById(R.id.exListView);

        tvTitle.setText(getResources().getString(R.string.device_setting));
        imgBack.setOnClickListener(this);

        initDeviceCodeList();

        showData();

    }

    private void showData() {
        group = new ArrayList<>();
        child = new ArrayList<>();
        moduleList = ModuleUtils.getMoudleList();
        // The second type key passed to filterData. Only the matched cases reassign it, so it
        // carries over between iterations.
        String deviceType = "";
        // Devices are read once per showData call and then filtered for each group.
        List<DeviceModel> deviceModelList = MioBaseUtil.getMioDeviceInfo(User.getInstance().getUid());
        for (String item : deviceCodeList) {
            switch (item) {
                case "J21":
                    // "J21", "C21" and "Q21" take the first three titles with types "0" to "2";
                    // "S68" takes the fourth title but matches type "7".
                    group.add(getResources().getStringArray(R.array.device_introduct)[0]);
                    deviceType = "0";
                    break;

                case "C21":
                    group.add(getResources().getStringArray(R.array.device_introduct)[1]);
                    deviceType = "1";
                    break;

                case "Q21":
                    group.add(getResources().getStringArray(R.array.device_introduct)[2]);
                    deviceType = "2";
                    break;

                case "S68":
                    group.add(getResources().getStringArray(R.array.device_introduct)[3]);
                    deviceType = "7";
                    break;
            }
            // One child list is added per code, so the child at an index belongs to the group
            // added in the same iteration; it can be null when no device matches.
            child.add(filterData(deviceModelList, item, deviceType));
        }

        // The same moduleList object handed to the adapter is the one saveModule receives on back.
        adapter = new DeviceSettingAdapter(this, group, child, moduleList);

        exListView.setAdapter(adapter);

        // count is read once, right after the adapter is set while every group is collapsed, so it
        // equals the number of groups.
        for (int i = 0, count = exListView.getCount(); i < count; i++) {
            exListView.expandGroup(i);
        }
    }


    private void initDeviceCodeList() {
        List<DataTypeSettingReturn.DataListBean> dataLists = ModularizationUtils.getModularizationDeviceCodeList();
        List<String> deviceList = new ArrayList<>();
        for (DataTypeSettingReturn.DataListBean dataListBean : dataLists) {
            // Blood glucose, uric acid and total cholesterol all map to the same module entry, so
            // duplicates can appear before the set below removes them.
            if ("Blood Pressure".equals(dataListBean.getDeviceCode())) {
                deviceList.add(ModuleUtils.MODULE_LIST[0]);
            }
            if ("Blood Glucose".equals(dataListBean.getDeviceCode()) || "Uric Acid".equals(dataListBean.getDeviceCode()) || "Total Cholesterol".equals(dataListBean.getDeviceCode())) {
                deviceList.add(ModuleUtils.MODULE_LIST[1]);
            }
            if ("Q21".equals(dataListBean.getDeviceCode())) {
                deviceList.add(ModuleUtils.MODULE_LIST[2]);
            }

            if ("S68".equals(dataListBean.getDeviceCode())) {
                deviceList.add(ModuleUtils.MODULE_LIST[3]);
            }
        }
        // Keep the first occurrence of each module, in order
        Set<String> set = new HashSet<>();
        // For the codes "Blood Pressure", "Uric Acid" and "Blood Glucose", the list holds entries
        // 0, 1, 1 and deviceCodeList keeps 0, 1.
        for (String item : deviceList) {
            if (set.add(item)) {
                deviceCodeList.add(item);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The list is saved before the comparison. When no result is set, the caller receives
        // RESULT_CANCELED.
        ModuleUtils.saveModule(moduleList);
        if (!ModuleUtils.getMoudle().equals(module)) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // The title-bar back button goes through onBackPressed, so the module list is
                // saved on either path.
                onBackPressed();
                break;
        }
    }

    /**
     * Returns null rather than an empty list when the source is null or empty or nothing matches.
     * type is compared ignoring case and type1 exactly, so with "J21" and "0" a device of type
     * "j21" or "0" is kept.
     */
    private List<DeviceModel> filterData(List<DeviceModel> sourceList, String type, String type1) {
        List<DeviceModel> list = null;
        if (sourceList == null || sourceList.size() == 0) {
            return list;
        }
        List<DeviceModel> deviceModels = new ArrayList<>();
        for (DeviceModel deviceModel : sourceList) {
            if (deviceModel.getType().equalsIgnoreCase(type) || deviceModel.getType().equals(type1)) {
                deviceModels.add(deviceModel);
            }
        }
        if (deviceModels.size() > 0) {
            list = deviceModels;
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the groups and children from freshly read device info and replaces the adapter.
        if (resultCode == RESULT_OK && requestCode == 100) {
            showData();
        }
    }
}
