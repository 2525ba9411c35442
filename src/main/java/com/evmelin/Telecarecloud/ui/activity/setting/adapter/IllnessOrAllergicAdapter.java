/*
 * Adapts a list of health record entries for a ListView, one row each with the recorded text and
 * its time. type picks which placeholder label shows when an entry has no text. Rows are recycled,
 * and their two text views are cached in a ViewHolder tag.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.HealthRecordData;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.List;

/**
 * Rows of the past-illness (type 0) or allergic-drug (type 1) list: the recorded text and its
 * time.
 */
public class IllnessOrAllergicAdapter extends BaseAdapter {

	private Context mContext;
	private List<HealthRecordData> mList;
	/**
	 * A value of 0 selects the past-illness placeholder, and any other value selects the
	 * allergic-drug one.
	 */
	private int type;

	public IllnessOrAllergicAdapter(Context context, List<HealthRecordData> list, int type) {
		this.mContext = context;
		this.mList = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return mList == null ? 0 : mList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_illness_or_allergic, parent, false);
			holder = new ViewHolder();
			holder.tvData = (TextView) convertView.findViewById(R.id.tvData);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HealthRecordData data = mList.get(position);
		// An empty entry shows the list's own label instead of a blank. For example, type 0 with
		// empty data shows the old_illness_case string.
		holder.tvData.setText(StringUtil.isEmpty(data.getData())
				? mContext.getString(type == 0 ? R.string.old_illness_case : R.string.allergic_drug) : data.getData());
		// recordTime is epoch milliseconds as text
		try {
			// A null or non-numeric recordTime throws here, and the row then shows "--".
			holder.tvTime.setText(DateFormat.format("yyyy/MM/dd HH:mm", Long.parseLong(data.getRecordTime())));
		} catch (Exception e) {
			holder.tvTime.setText("--");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvData;
		TextView tvTime;
	}
}
