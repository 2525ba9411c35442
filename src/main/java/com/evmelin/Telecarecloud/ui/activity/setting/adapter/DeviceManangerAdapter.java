/*
 * Feeds a ListView with synchronised devices. reflash swaps in a new list and refreshes the view.
 * getView fills each row with the device name and a formatted sync time, and shows "--" whenever
 * either is missing or cannot be read.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.MioEquipmentList;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the synchronised device list: the device name and when it last synchronised.
 */
public class DeviceManangerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before the first reflash.
     */
    private List<MioEquipmentList> mList = new ArrayList<>();

    public DeviceManangerAdapter(Context context) {
        this.mContext = context;
    }

    public void reflash(List<MioEquipmentList> list) {
        // A null list becomes an empty one, so getCount and getView never see null. A non-null
        // list is kept by reference, not copied.
        mList = list == null ? new ArrayList<MioEquipmentList>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_manager, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvDeviceName);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvSyncTime);
        MioEquipmentList item = mList.get(position);
        tvName.setText(StringUtil.isEmpty(item.getEquipmentName()) ? "--" : item.getEquipmentName());
        // Any failure here falls back to "--" instead of breaking the row, whether it is a null or
        // non-numeric timestamp or an error from the formatter.
        try {
            tvTime.setText(Utils.getDateFormat17(Long.parseLong(item.getTimestamp())));
        } catch (Exception e) {
            tvTime.setText("--");
        }
        return convertView;
    }
}
