/*
 * Binds sleep journal entries to rows inflated from item_journal_sleep. Each row shows the span
 * from bedtime to getting up, the sleep duration and an optional sleep-feel label. Rows whose
 * ifDate is "1" also show a date header and a total. updateData supplies the entries and the
 * member and refreshes the list, and tapping a row opens EditJournalSleepActivity for result.
 * These rows have no notes or photos, so no layout listeners are needed.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalSleepActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SleepJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠日志 item
 * 
 */
public class SleepJournalAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list from updateData makes getCount return 0.
	 */
	private List<SleepJournalData> mDatas = new ArrayList<SleepJournalData>();
	private Activity mContext;
	private FamilyMemberData mMember;
	
	public SleepJournalAdapter(Activity context, FamilyMemberData mMember){
		this.mContext = context;
		this.mMember = mMember;
	}
	
	/**
	 * Replaces the list and member together, then notifies the list view so rows are rebound.
	 */
	public void updateData(List<SleepJournalData> datas, FamilyMemberData member){
		this.mDatas = datas;
		this.mMember = member;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public SleepJournalData getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_sleep, parent, false);
		final SleepJournalData data = getItem(position);
		TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		TextView tvSleepDuration = (TextView) convertView.findViewById(R.id.tvSleepDuration);
		TextView tvSleepFeel = (TextView) convertView.findViewById(R.id.tvSleepFeel);
		// bedtime and getuptime are each parsed as a long, formatted as HH:mm and joined with "-",
		// as in "23:10-07:05".
		tvTime.setText(DateFormatUtil.customDateTime("HH:mm", Long.valueOf(data.bedtime)) + "-" + DateFormatUtil.customDateTime("HH:mm", Long.valueOf(data.getuptime)));
		// sleepduration is parsed as a long and converted to display text by
		// JournalUtils.timeToSleepLong, then appended to the duration label.
		tvSleepDuration.setText(mContext.getResources().getString(R.string.journal_item_sleep_duration) + JournalUtils.timeToSleepLong(Long.valueOf(data.sleepduration)));
		// An empty sleepfeel hides the line; otherwise it is parsed as an integer index into
		// diary_sleep_feel, so "0" picks the first entry.
		if(StringUtil.isEmpty(data.sleepfeel)){
			tvSleepFeel.setVisibility(View.GONE);
		}else{
			tvSleepFeel.setVisibility(View.VISIBLE);
			tvSleepFeel.setText(mContext.getResources().getString(R.string.journal_add_sleep_feel) + mContext.getResources().getStringArray(R.array.diary_sleep_feel)[(Integer.valueOf(data.sleepfeel))]);
		}
		
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		LinearLayout llTotal = (LinearLayout) convertView.findViewById(R.id.llTotal);
		TextView tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
		// Only an ifDate of exactly "1" shows the date header and the total block together; any
		// other value hides both.
		if("1".equals(data.ifDate)){
			tvDate.setVisibility(View.VISIBLE);
			llTotal.setVisibility(View.VISIBLE);
			// The header date comes from bedtime, so a night that crosses midnight is dated by the
			// evening it started.
			tvDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(data.bedtime)));
			// totalsleeptime is formatted with the same helper as the per-entry duration.
			tvTotal.setText(JournalUtils.timeToSleepLong(Long.valueOf(data.totalsleeptime)));
		}else{
			tvDate.setVisibility(View.GONE);
			llTotal.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 编辑
				Intent intent = new Intent(mContext, EditJournalSleepActivity.class);
				// The edit screen receives the stringified offlineId, the diary id, the whole
				// entry and the member.
				intent.putExtra("offlineid", String.valueOf(data.offlineId));
				intent.putExtra("journalid", data.diaryId);
				intent.putExtra("data", data);
				intent.putExtra("people", mMember);
				// Request code 0 lets the hosting activity receive the result when editing ends.
				mContext.startActivityForResult(intent, 0);
			}
		});
		return convertView;
	}

}
