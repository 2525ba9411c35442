/*
 * Fills water intake journal rows, showing each entry's amount and time. Entries flagged with
 * ifDate "1" also show their date and that day's total. Clicking a row opens
 * EditJournalWaterActivity with the entry and the current member. updateData swaps in both the
 * list and the member together.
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
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalWaterActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.WaterJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮水
 *
 */
public class WaterJournalAdapter extends BaseAdapter {

    private List<WaterJournalData> mDatas = new ArrayList<>();
    /**
     * Replaced on every updateData, so a click always sends the member given most recently.
     */
    private FamilyMemberData mMember;
    private Activity mContext;

    public WaterJournalAdapter(Activity context, FamilyMemberData people) {
        mContext = context;
        mMember = people;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws at once.
     */
    public void updateData(List<WaterJournalData> data, FamilyMemberData people) {
        mDatas = data;
        mMember = people;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public WaterJournalData getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both branches below set visibility explicitly to avoid showing a
        // stale header.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_water, parent, false);
        }
        final WaterJournalData data = getItem(position);

        TextView tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);
        tvValue1.setVisibility(View.VISIBLE);
        // formatWithComma is applied to both the amount and the day total.
        tvValue1.setText(StringUtil.formatWithComma(data.water));

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvTime.setText(DateFormatUtil.customDateTime("HH:mm", Long.valueOf(data.recordtime)));

        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

        LinearLayout llTotal = (LinearLayout) convertView.findViewById(R.id.llTotal);
        TextView tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);

        // Only entries flagged "1" carry the date and total header; every other value hides both.
        if("1".equals(data.ifDate)){
            tvDate.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
            tvDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(data.recordtime)));
            tvTotal.setText(StringUtil.formatWithComma(data.totalwater));
        }else {
            tvDate.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditJournalWaterActivity.class);
                intent.putExtra("offlineid", String.valueOf(data.offlineId));
                intent.putExtra("journalid", data.diaryId);
                intent.putExtra("data", data);
                intent.putExtra("people", mMember);
                // Request code 0 reports back to mContext, which needs to be an Activity for
                // startActivityForResult.
                mContext.startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }
}
