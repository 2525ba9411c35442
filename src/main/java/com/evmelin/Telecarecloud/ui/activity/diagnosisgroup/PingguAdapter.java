/*
 * Adapts a list of service plan evaluations to rows that show only a title chosen by each item's
 * packageTpye. Positions double as item ids. A null list is replaced by an empty one, so the count
 * is then zero.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.GetservicePlanEvaluationListReturn;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluations of a service plan (JihuaPingguActivity), each named by its packageTpye: 0 risk score,
 * 1 nephropathy, any other diabetes.
 */
public class PingguAdapter extends BaseAdapter {
    private List<GetservicePlanEvaluationListReturn.ServiceListBean> mList;
    private LayoutInflater mInflater;

    public PingguAdapter(List<GetservicePlanEvaluationListReturn.ServiceListBean> list, Context context) {
        // A non-null list is kept by reference, not copied, so later changes to it appear after
        // notifyDataSetChanged.
        mList = list == null ? new ArrayList<GetservicePlanEvaluationListReturn.ServiceListBean>() : list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GetservicePlanEvaluationListReturn.ServiceListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the title is set on every call so no stale text remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pinggu, parent, false);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_pinggu_name);
        // Example: type 0 shows the risk-score title, 1 the nephropathy title, and 2 or any other
        // value the diabetes title.
        int type = getItem(position).getPackageTpye();
        if (type == 0) {
            tvName.setText(R.string.frs_introduction_title);
        } else if (type == 1) {
            tvName.setText(R.string.nephropathy_introduction_title);
        } else {
            tvName.setText(R.string.diabetes_introduction_title);
        }
        return convertView;
    }
}
