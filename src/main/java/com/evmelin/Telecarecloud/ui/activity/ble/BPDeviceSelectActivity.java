/*
 * A scan fills the shared deviceList, and the adapter reads that list directly each time it is
 * asked for a row. A tap starts a blood pressure sync with the chosen meter's address and closes
 * the screen.
 */
package com.evmelin.Telecarecloud.ui.activity.ble;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the blood pressure meters a scan found (deviceList, filled by the scan) and syncs the one
 * tapped.
 */
public class BPDeviceSelectActivity extends Activity {
    /**
     * Public and static: the scan writes to it, and the adapter has no copy of its own.
     */
    public static List<BluetoothDeviceInfo> deviceList = new ArrayList<BluetoothDeviceInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_mutil_device);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.found_mutil_device);
        findViewById(R.id.tvMore).setVisibility(View.GONE);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return deviceList.size();
            }

            @Override
            public BluetoothDeviceInfo getItem(int position) {
                return deviceList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused; a new row is inflated only when there is none to reuse.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.adapter_found_mutil_bs02, null);
                }
                BluetoothDeviceInfo info = getItem(position);
                // The first row has no top line, so there is no rule above the list.
                convertView.findViewById(R.id.top_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                convertView.findViewById(R.id.syn_time).setVisibility(View.GONE);
                ((TextView) convertView.findViewById(R.id.mac)).setText(info.getDevice().getName() + "  " + info.getDevice().getAddress());
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is shared and can change after it was drawn, so the tap checks the
                // index again.
                if (position < deviceList.size()) {
                    // The screen closes right after the sync starts, so each tap syncs a single
                    // meter.
                    BleUtil.syncBP(BPDeviceSelectActivity.this, deviceList.get(position).getDevice().getAddress());
                    finish();
                }
            }
        });
    }
}
