/*
 * Binds a list of resting-ECG blocks to rows, each showing the block's time span, its measurement
 * result and its average heart rate. The result text is coloured by GetHomePageDataUtils according
 * to whether the block is marked abnormal.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.MemberEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.utils.GetHomePageDataUtils;
import com.evmelin.Telecarecloud.utils.TimeUtil;

import java.util.List;

public class ManagerEcgRestingWarnAdaper extends BaseAdapter {
    private Context mContext;
    private List<MemberEcgAbnormalDataDetailReturn.BlockListBean> mData;

    public ManagerEcgRestingWarnAdaper(Context mContext, List<MemberEcgAbnormalDataDetailReturn.BlockListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null; getView reads blocks from mData by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class ViewHolder {
        TextView time;
        TextView result;
        TextView pluse;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A fresh view is inflated and its holder stored in the tag; a recycled view reuses that
        // holder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.layout_ecg_warn_resting_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) view.findViewById(R.id.ecg_measure_time);
            viewHolder.result = (TextView) view.findViewById(R.id.ecg_measure_result);
            viewHolder.pluse = (TextView) view.findViewById(R.id.ecg_avg_pluse);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Shows the block as a start-end span with only the time of day, as HH:mm:ss - HH:mm:ss.
        viewHolder.time.setText(TimeUtil.date2String("HH:mm:ss", mData.get(position).getBlockstarttime()) + " - " + TimeUtil.date2String("HH:mm:ss", mData.get(position).getBlockendtime()));
        viewHolder.result.setText(mData.get(position).getMeasurementresults());
        // Only an ifabnormal value of exactly "1" counts as abnormal for the colouring.
        GetHomePageDataUtils.setRemindTvColor(mContext, viewHolder.result, "1".equals(mData.get(position).getIfabnormal()));
        viewHolder.pluse.setText(mData.get(position).getAverageheartrate());


        return view;
    }
}
