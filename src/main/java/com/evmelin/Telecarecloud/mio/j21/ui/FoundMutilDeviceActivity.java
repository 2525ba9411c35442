/*
 * Shows the meters from a scan, passed in as the "device_list" JSON extra, in a list in the order
 * the JSON gives them. Each row shows the last sync time, or a never-synced text, and the title
 * (the device name when there is no title) followed by the mac. The listener set by
 * registerDeviceInfoInterface gets oneDeviceInfo for the tapped meter, or backKey when the user
 * goes back. Either way the screen then closes. The listener must be registered before this screen
 * starts.
 */
package com.evmelin.Telecarecloud.mio.j21.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the meters a scan found ("device_list", FoundDevice JSON); the one tapped goes to the
 * registered DeviceInfoInterface, which syncs with it.
 */
public class FoundMutilDeviceActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so a listener registered before the activity exists is still there in onCreate and
     * is shared by every instance; it stays set after this screen closes.
     */
    private static DeviceInfoInterface deviceInfoInterface;
    private List<FoundDevice> deviceList = new ArrayList<FoundDevice>();
    private ListView mListView;

    public static void registerDeviceInfoInterface(DeviceInfoInterface infoInterface) {
        deviceInfoInterface = infoInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_mutil_device);
        // A missing or empty extra, or JSON that jsonToArrayList turns into null, leaves the empty
        // list, so the screen shows no rows instead of failing.
        String json = getIntent().getStringExtra("device_list");
        if (!StringUtil.isEmpty(json)) {
            List<FoundDevice> list = JsonUtil.jsonToArrayList(json, FoundDevice.class);
            if (list != null) {
                deviceList = list;
            }
        }
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.found_mutil_device);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tvMore).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return deviceList.size();
            }

            @Override
            public FoundDevice getItem(int position) {
                return deviceList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled row is reused as is; every field it shows is set again below, so
                    // no text from an earlier position is left behind.
                    convertView = getLayoutInflater().inflate(R.layout.adapter_found_mutil_bs02, null);
                }
                FoundDevice device = getItem(position);
                // The divider above a row is hidden only for the first row, so the list does not
                // start with a line.
                convertView.findViewById(R.id.top_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                TextView synTime = (TextView) convertView.findViewById(R.id.syn_time);
                if (StringUtil.isEmpty(device.synTime)) {
                    synTime.setText(R.string.found_device_never_synced);
                } else {
                    synTime.setText(getString(R.string.found_device_last_sync, device.synTime));
                }
                TextView name = (TextView) convertView.findViewById(R.id.mac);
                name.setText((StringUtil.isEmpty(device.title) ? device.deviceName : device.title) + "  " + device.mac);
                return convertView;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position past the list, for example a tap on a header or footer
                // row.
                if (position < deviceList.size()) {
                    if (deviceInfoInterface != null) {
                        deviceInfoInterface.oneDeviceInfo(deviceList.get(position), false);
                    }
                    // The screen closes after a valid tap even when no listener is registered.
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A second tap that ClickUtils treats as a fast double click is dropped, so the help
        // screen is not opened twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvMore:
                startActivity(new Intent(this, DeviceHelpActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (deviceInfoInterface != null) {
            deviceInfoInterface.backKey();
        }
        finish();
    }
}
