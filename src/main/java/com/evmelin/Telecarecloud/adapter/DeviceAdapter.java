/*
 * Lists the device kinds, each with a check box that shows or hides it. Each tap flips isSelect on
 * the DeviceItem itself and then updates the box to match. Because the adapter keeps the list it
 * was given, the caller reads the choices from getData or from its own list.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DeviceItem;

import java.util.ArrayList;

/**
 * Rows of the device display setting: a device kind and a box that shows or hides it. Tapping a
 * row flips its choice in the list that getData returns.
 */
public class DeviceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before setData is called.
     */
    private ArrayList<DeviceItem> data = new ArrayList<>();

    public DeviceAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<DeviceItem> data) {
        // Keeps the caller's list as given and swaps a null for an empty list.
        this.data = data == null ? new ArrayList<DeviceItem>() : data;
        notifyDataSetChanged();
    }

    public ArrayList<DeviceItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder, so both views are looked up again on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_select, parent, false);
        }
        final DeviceItem item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvDeviceName);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        tvName.setText(item.getDeviceCode());
        checkBox.setChecked(item.isSelect());
        // The listener is set on every bind because a reused row would otherwise still hold the
        // item of its old position; the model is flipped first and the box then copies it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                checkBox.setChecked(item.isSelect());
            }
        });
        return convertView;
    }
}
