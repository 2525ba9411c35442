/*
 * Renders blood fat journal rows, each showing the Total Cholesterol value from the entry's item
 * list. The value is coloured by a fixed range and then passed to JournalUtils with the module
 * tags found for that item. Under the value, each row shows a localised date string with the
 * weekday in smaller text. A year header appears where the year differs from the row above.
 * Tapping a row opens EditJournalBFActivity with the entry, the member held by MyJournalActivity
 * and the module settings. The result returns under request code 0.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BFJournalAdapter extends BaseAdapter {

	private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();
	private Activity mContext;
	private MyJournalActivity mActivity;
	/**
	 * Module settings used to look up tags by item id. They must be set through setmDataListBean
	 * before rows are drawn if the tags are to apply.
	 */
	private DataTypeSettingReturn.DataListBean mDataListBean;

	public BFJournalAdapter(Activity context, MyJournalActivity member) {
		mContext = context;
		mActivity = member;
	}

	public void setmDataListBean(DataTypeSettingReturn.DataListBean mDataListBean) {
		this.mDataListBean = mDataListBean;
	}
	
	public void updateData(List<ModuleJournalData> datas) {
		mDatas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ModuleJournalData getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_journal, parent, false);
		}
		final ModuleJournalData data = getItem(position);
		
		TextView tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);

		// Only the item whose itemCode is exactly "Total Cholesterol" is shown. If there are
		// several such items, the last one wins.
		for (ModuleJournalDataItem item : data.itemList) {
			if ("Total Cholesterol".equals(item.itemCode) ) {
				tvValue1.setVisibility(View.VISIBLE);
				tvValue1.setText(item.value);
				// A value above 200 or below 130 gets the abnormal colour: "210" and "120" are
				// abnormal, while "150" uses edit_color. An empty value skips the check, and a
				// non-numeric one makes Double.valueOf throw.
				if(!StringUtil.isEmpty(item.value) && (Double.valueOf(item.value)>200||Double.valueOf(item.value)<130)){
					tvValue1.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
				}else{
					tvValue1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
				}
				// Runs after the range colouring, with the tags for this item and the value view.
				JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean), tvValue1, null, null);
			}
		}

		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		SpannableString styledText;
		String yearAndMonth;
		// Chinese uses a numeric month and day. Other languages use an abbreviated month name
		// followed by the day.
		if (Utils.isChineseLanguage()) {
			yearAndMonth = "MM/dd";
		} else {
			yearAndMonth = "MMM. dd";
		}
		// Date, smaller weekday, then time
		if (Utils.isChineseLanguage()) {
			// The Chinese form is date, full-width brackets around the part of the weekday string
			// after "星期", then HH:mm. recordTime is parsed as a long and shifted by timezonesec.
			styledText = new SpannableString(DateFormatUtil
					.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
					+ "（"
					+ Utils.getWeeks(
							mContext,
							DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd",
									Long.valueOf(data.recordTime),
									data.timezonesec)).split("星期")[1]
					+ "）"
					+ DateFormatUtil.ZoneTimeConvertString("HH:mm",
							Long.valueOf(data.recordTime), data.timezonesec));
			// Shrinks to 0.7 size the 3 characters after the date: the two brackets and the
			// weekday text between them, when that text is one character.
			styledText.setSpan(
					new RelativeSizeSpan(0.7f),
					DateFormatUtil.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
							.length(),
					DateFormatUtil.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
							.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			styledText = new SpannableString(DateFormatUtil
					.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
					+ " ("
					+ Utils.getWeeksInEnglish(
							mContext,
							DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd",
									Long.valueOf(data.recordTime),
									data.timezonesec))
					+ ") "
					+ DateFormatUtil.ZoneTimeConvertString("HH:mm",
							Long.valueOf(data.recordTime), data.timezonesec));
			// In the English form, the smaller span covers the 8 characters that follow the date,
			// starting at the " (" before the weekday.
			styledText.setSpan(
					new RelativeSizeSpan(0.7f),
					DateFormatUtil.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
							.length(),
					DateFormatUtil.ZoneTimeConvertString(yearAndMonth,
							Long.valueOf(data.recordTime), data.timezonesec)
							.length() + 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		tvDate.setText(styledText);

		TextView tvTime = (TextView) convertView
				.findViewById(R.id.tvTime);
		tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm",
				Long.valueOf(data.recordTime), data.timezonesec));
		// The separate time view is filled but kept hidden, since the time already appears in
		// tvDate.
		tvTime.setVisibility(View.GONE);
		
		LinearLayout llYear = (LinearLayout) convertView.findViewById(R.id.llYear);
		TextView tvYear = (TextView) convertView.findViewById(R.id.tvYear);
		// The year comes from recordTime in the device's default time zone, not from timezonesec.
		Date date = new Date();
		date.setTime(Long.valueOf(data.recordTime));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (Utils.isChineseLanguage()) {
			tvYear.setText(cal.get(Calendar.YEAR)+"年");
		} else {
			tvYear.setText(cal.get(Calendar.YEAR)+"");
		}
		
		// Show the year header where the year changes from the previous entry
		if(position>0&&!Utils.isSameYear(Long.valueOf(data.recordTime), Long.valueOf(getItem(position-1).recordTime))){
			// The header is shown only when the row is not first and its year differs from the
			// previous row's. Row 0 never shows it, and a row in the same year as the one above
			// hides it on a recycled view.
			llYear.setVisibility(View.VISIBLE);
		}else{
			llYear.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						EditJournalBFActivity.class);
				intent.putExtra("offlineid", String.valueOf(data.offlineId));
				intent.putExtra("journalid", data.diaryId);
				intent.putExtra("data", data);
				// The member is read from the activity's bfMember when the tap happens, so it is
				// not captured when the row is drawn.
				intent.putExtra("people", mActivity.bfMember);
				intent.putExtra("moduledatabean", mDataListBean);
				// Request code 0 lets the hosting activity recognise the editor's return.
				mContext.startActivityForResult(intent,0);
			}
		});

		return convertView;
	}

}
