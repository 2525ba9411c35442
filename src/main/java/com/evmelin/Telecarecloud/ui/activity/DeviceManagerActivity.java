/*
 * Shows the cached devices in a selectable list and, when the confirm button is pressed, writes
 * the edited selection back to the cache and finishes with RESULT_OK. The adapter is filled from
 * DeviceCacheManager right after the views are built. Confirming is refused with a toast while no
 * device is selected, so a saved list always holds at least one selected entry.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.adapter.DeviceAdapter;
import com.evmelin.Telecarecloud.cache.DeviceCacheManager;
import com.evmelin.Telecarecloud.okhttp.model.DeviceItem;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;

public class DeviceManagerActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private ListView listView;
    private DeviceAdapter deviceAdapter;
    private TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);

        GA.getInstance().onScreenView("顯示設定");

        initView();
        initDefaultData();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.home_title);
        listView = (ListView) findViewById(R.id.list);
        tvSure = (TextView) findViewById(R.id.tvSure);
        titleBar.setTitle(R.string.sim_device_manager);
        // The adapter holds the list being edited; onClick reads that same list back from it to
        // check and save.
        deviceAdapter = new DeviceAdapter(this);
        listView.setAdapter(deviceAdapter);

        tvSure.setOnClickListener(this);
    }

    private void initDefaultData() {
        // Must run after initView, because it sets data on the adapter that initView creates.
        deviceAdapter.setData(DeviceCacheManager.getInstance().getDeviceFromCache());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                if (isAllUnSelect(deviceAdapter.getData())) {
                    Utils.showToast2(this, getString(R.string.select_one_device));
                    return;
                }
                // Saving happens only after the selection check passes.
                DeviceCacheManager.getInstance().saveDevice(deviceAdapter.getData());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Returns true for an empty list and when every item is unselected; the first selected item
     * ends the scan with false. It reads the adapter's data directly.
     */
    private boolean isAllUnSelect(ArrayList<DeviceItem> data) {
        if (CheckUtil.isEmpty(deviceAdapter.getData())) {
            return true;
        }
        for (DeviceItem deviceItem : deviceAdapter.getData()) {
            if (deviceItem.isSelect()) {
                return false;
            }
        }
        return true;
    }
}
