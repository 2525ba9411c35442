/*
 * Renders body composition journal rows: height, weight, BMI, body fat and waistline. The row's
 * type code selects which field to display, along with its label and unit. A date line is shown
 * only when the entry's ifDate flag is "1". Tapping a row opens EditJournalBCActivity for that
 * entry and family member, and the result returns to the hosting activity under request code 0.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBCActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BCJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class BCJournalAdapter extends BaseAdapter {

	private List<BCJournalData> mDatas = new ArrayList<BCJournalData>();
	private Activity mContext;
	/**
	 * Passed to the editor so it knows whose entry is being changed. It is replaced together with
	 * the data in updateData.
	 */
	private FamilyMemberData mMember;

	public BCJournalAdapter(Activity context, FamilyMemberData member) {
		mContext = context;
		mMember = member;
	}

	/**
	 * Swaps in the caller's list and member, then redraws. A null list shows no rows.
	 */
	public void updateData(List<BCJournalData> datas, FamilyMemberData member) {
		mDatas = datas;
		mMember = member;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public BCJournalData getItem(int position) {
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
					R.layout.item_journal_bc, parent, false);
		}
		final BCJournalData data = getItem(position);

		TextView tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);

		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
		// Type codes "0" to "4" map to height cm, weight kg, BMI with no unit, body fat % and
		// waistline cm. Any other code sets none of the three views, so a recycled row keeps its
		// previous text.
		if ("0".equals(data.type)) {
			tvValue1.setText(data.height);
			tvName.setText(mContext.getResources().getString(
					R.string.journal_item_height));
			tvUnit.setText("cm");
		} else if ("1".equals(data.type)) {
			tvValue1.setText(data.weight);
			tvName.setText(mContext.getResources().getString(
					R.string.journal_item_weight));
			tvUnit.setText("kg");
		} else if ("2".equals(data.type)) {
			tvValue1.setText(data.BMI);
			tvName.setText(mContext.getResources().getString(
					R.string.journal_item_bmi));
			tvUnit.setText("");
		} else if ("3".equals(data.type)) {
			tvValue1.setText(data.bodyFate);
			tvName.setText(mContext.getResources().getString(
					R.string.journal_item_bodyfat));
			tvUnit.setText("%");
		} else if ("4".equals(data.type)) {
			tvValue1.setText(data.waistline);
			tvName.setText(mContext.getResources().getString(
					R.string.journal_item_waistline));
			tvUnit.setText("cm");
		}

		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

		// mesuretime is a numeric string parsed with Long.valueOf. A non-numeric value throws
		// NumberFormatException.
		if ("1".equals(data.ifDate)) {
			tvDate.setVisibility(View.VISIBLE);
			tvDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd",
					Long.valueOf(data.mesuretime)));
		} else {
			tvDate.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EditJournalBCActivity.class);
				// The offline id is sent as a string, and the whole entry and member go along as
				// extras for the editor.
				intent.putExtra("offlineid", String.valueOf(data.offlineId));
				intent.putExtra("journalid", data.diaryId);
				intent.putExtra("data", data);
				intent.putExtra("people", mMember);
				// Request code 0 lets the hosting activity recognise the editor's return and
				// reload.
				mContext.startActivityForResult(intent,0);
			}
		});

		return convertView;
	}

}
