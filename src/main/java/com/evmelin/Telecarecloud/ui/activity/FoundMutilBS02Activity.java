/*
 * Lists the Bluetooth devices held in the static deviceList, one "SN:" row per device, and returns
 * the one the user taps. A tap finishes with RESULT_OK and the chosen BluetoothDeviceInfo under
 * "deviceInfo"; the back button or back key finishes with RESULT_CANCELED. The more link opens
 * DeviceHelpActivity only when the list has entries. Clicks on back and more pass through
 * ClickUtils, so a rapid double tap acts once.
 */
package com.evmelin.Telecarecloud.ui.activity;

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
import com.evmelin.Telecarecloud.mio.j21.ui.DeviceHelpActivity;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundMutilBS02Activity extends Activity implements View.OnClickListener {
    /**
     * Public static list filled from outside this class, since nothing here writes it; the adapter
     * reads it directly on every draw, so it must be set before this screen shows.
     */
    public static List<BluetoothDeviceInfo> deviceList = new ArrayList<>();
    private ListView mListView;
    private TextView tvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_mutil_device);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.found_mutil_device);
        findViewById(R.id.ib_back).setOnClickListener(this);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_view);

        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list is shown as empty instead of crashing.
                return deviceList == null ? 0 : deviceList.size();
            }

            @Override
            public BluetoothDeviceInfo getItem(int position) {
                return deviceList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click listener uses position instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.adapter_found_mutil_bs02, null);
                }
                BluetoothDeviceInfo deviceInfo = getItem(position);
                View line = convertView.findViewById(R.id.top_line);
                // The divider above a row is hidden only for the first row, and it is set on every
                // bind because rows are recycled.
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                TextView synTime = (TextView) convertView.findViewById(R.id.syn_time);
                // The sync-time field of the row layout is not used on this screen.
                synTime.setVisibility(View.GONE);
                TextView name = (TextView) convertView.findViewById(R.id.mac);
                // Shows the Bluetooth device's name after the "SN: " prefix.
                name.setText("SN: " + deviceInfo.getDevice().getName());
                return convertView;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CheckUtil.isEmpty(deviceList)) {
                    // Guards against a tapped position that lies beyond the current list.
                    if (position < deviceList.size()) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceInfo", deviceList.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A click that follows too closely on the previous one, as ClickUtils judges it, is
        // ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvMore:
                goHelpActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void goHelpActivity() {
        if (deviceList != null && deviceList.size() > 0) {
            startActivity(new Intent(this, DeviceHelpActivity.class));
        }
    }

}
