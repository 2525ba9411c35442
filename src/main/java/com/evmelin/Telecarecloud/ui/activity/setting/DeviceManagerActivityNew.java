/*
 * Lists the user's synchronized devices in a ListView, leaving out equipment types "0" to "3".
 * onCreate attaches a DeviceManangerAdapter and then calls hcGetEquipmentList. Its UiTask stores
 * the server response in dataReturn in onRun, and onUiRun filters that response and hands what
 * remains to the adapter. When the device is offline, the response is null or the status is not
 * "true", the adapter is not touched.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.MioEquipmentList;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.setting.adapter.DeviceManangerAdapter;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivityNew extends BaseActivity {
    private ListView listview;
    private DeviceManangerAdapter adapter;

    /**
     * The field starts as an empty response, so onUiRun still finds an object if the request
     * throws before assigning it.
     */
    private HcGetlistofdevicessynchronizedReturn dataReturn = new HcGetlistofdevicessynchronizedReturn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GA.getInstance().onScreenView("設備管理");
        setContentView(R.layout.device_manager_activity_new);
        initView();
        hcGetEquipmentList();
    }

    private void initView() {
        setTitle(getString(R.string.device_manager));

        listview = (ListView) findViewById(R.id.listview);
        findViewById(R.id.vLine).setVisibility(View.VISIBLE);
        adapter = new DeviceManangerAdapter(this);
        listview.setAdapter(adapter);
    }


    private void hcGetEquipmentList() {
        new UiTask() {
            @Override
            public void onRun() {
                HcGetlistofdevicessynchronizedPost getEquipmentListPost = new HcGetlistofdevicessynchronizedPost();
                getEquipmentListPost.setUid(User.getInstance().getUid());
                try {
                    dataReturn = HttpUtils.hcGetlistofdevicessynchronized(getEquipmentListPost);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // This returns before dataReturn is read, so the list keeps what it already
                // showed, which is nothing on first load.
                if (!NetworkUtil.isNetworkAvailable(DeviceManagerActivityNew.this)) {
                    return;
                }
                if (dataReturn == null) {
                    return;
                }
                if ("true".equals(dataReturn.getStatus())) {
                    // Collect the indexes of equipment types 0-3, which are left out of the list
                    List<Integer> matchIndex = new ArrayList<>();
                    for (int i = 0; i < dataReturn.getEquipmentList().size(); i++) {
                        // The constants sit on the left of equals, so a null type matches nothing
                        // and that entry is kept.
                        if ("0".equals(dataReturn.getEquipmentList().get(i).getEquipmentType())
                                || "1".equals(dataReturn.getEquipmentList().get(i).getEquipmentType())
                                || "2".equals(dataReturn.getEquipmentList().get(i).getEquipmentType())
                                || "3".equals(dataReturn.getEquipmentList().get(i).getEquipmentType())) {
                            matchIndex.add(i);
                        }
                    }
                    // The second pass copies the entries that did not match, in their original
                    // order. For types "0", "5", "2", "7", indexes 0 and 2 are collected and the
                    // list holds the "5" and "7" entries.
                    List<MioEquipmentList> equipmentList = new ArrayList<>();
                    for (int i = 0; i < dataReturn.getEquipmentList().size(); i++) {
                        // contains scans matchIndex, so this pass costs the list size times the
                        // number of matched entries.
                        if (!matchIndex.contains(i)) {
                            equipmentList.add(dataReturn.getEquipmentList().get(i));
                        }
                    }
                    // The filtered list replaces the adapter's content in one call.
                    adapter.reflash(equipmentList);
                }
            }
        }.execute();
    }

}
