/*
 * Builds one list row per uric acid journal entry. Each row shows the entry's "Uric Acid" value,
 * coloured by a range that depends on the member's genderNew code, and the record time formatted
 * in the entry's own time zone offset. A year header appears when an entry's year differs from the
 * row above. Tapping a row opens EditJournalUAActivity with the entry, member and module settings.
 * updateData must be called to supply rows, and the hosting MyJournalActivity's uaMember must be
 * set before rows are drawn.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalUAActivity;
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

/**
 * Uric acid journal list adapter
 *
 */
public class UAJournalAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by updateData and may become null, which is why getCount and getItem test
     * for null.
     */
    private List<ModuleJournalData> mDatas = new ArrayList<>();
    private Activity mContext;
    /**
     * Passed both to the tag lookup that colours the value and to the edit screen, so it should be
     * set before the list is shown.
     */
    private DataTypeSettingReturn.DataListBean mDataListBean;
    /**
     * Read for uaMember on every row draw and click; uaMember.genderNew picks the value range.
     */
    private MyJournalActivity mActivity;
    public UAJournalAdapter(Activity context,MyJournalActivity mActivity) {
        mContext = context;
        this.mActivity = mActivity;
    }

    public void setmDataListBean(DataTypeSettingReturn.DataListBean dataBean) {
        this.mDataListBean = dataBean;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear on the next redraw.
     */
    public void updateData(List<ModuleJournalData> data) {
        mDatas = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset on each call rather than only when
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal, parent, false);
        }
        final ModuleJournalData data = getItem(position);

        TextView tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);
        // Cleared first so a reused row with no "Uric Acid" item shows nothing instead of an old
        // value.
        tvValue1.setText("");
        tvValue1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        for (ModuleJournalDataItem item : data.itemList) {
            if ("Uric Acid".equals(item.itemCode)){
                tvValue1.setVisibility(View.VISIBLE);
                // Parsing through Double normalises the text, for example "7" is shown as "7.0".
                tvValue1.setText(StringUtil.isEmpty(item.value) ? "" : Double.valueOf(item.value)+"");
                // Red when outside 3.5 to 7.2 for genderNew "0" or "2", or outside 2.6 to 6.0 for
                // "1"; for example 6.5 is red for "1" but not for "0". Any other code falls to the
                // normal colour.
                if (!StringUtil.isEmpty(item.value)&&(("0".equals(mActivity.uaMember.genderNew)&&(Double.valueOf(item.value)>7.2||Double.valueOf(item.value)<3.5))||
                        ("1".equals(mActivity.uaMember.genderNew)&&(Double.valueOf(item.value)>6.0||Double.valueOf(item.value)<2.6))||
                        ("2".equals(mActivity.uaMember.genderNew)&&(Double.valueOf(item.value)>7.2||Double.valueOf(item.value)<3.5)))){
                    tvValue1.setTextColor(mContext.getResources().getColor(R.color.red));
                }else {
                    tvValue1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                }
                // Runs after the range check with the same TextView, so anything it sets wins over
                // the colour chosen above.
                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean),tvValue1,null,mActivity.uaMember.genderNew);
            }
        }

        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

        // Same pattern is reused below to measure where the weekday part starts.
        String format = Utils.isChineseLanguage()?"MM/dd":"MMM. dd";
        // Chinese text takes the part after "星期" from the weekday name and wraps it in full-width
        // brackets; other languages use the English weekday in plain brackets, both followed by
        // HH:mm.
        SpannableString ss=Utils.isChineseLanguage()?new SpannableString(
                DateFormatUtil.ZoneTimeConvertString(format, Long.valueOf(data.recordTime), data.timezonesec)
                        +"（"+ Utils.getWeeks(mContext,DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)).split("星期")[1]+"）"
                        + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec)):new SpannableString(
                DateFormatUtil.ZoneTimeConvertString(format, Long.valueOf(data.recordTime), data.timezonesec)
                        +" ("+ Utils.getWeeksInEnglish(mContext,DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec))+") "
                        + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec));

        // Shrinks a fixed number of characters right after the date part to 0.7 size: 3 for the
        // Chinese bracketed weekday, 8 for the English one.
        if (Utils.isChineseLanguage()){
            ss.setSpan(new RelativeSizeSpan(0.7f),
                    DateFormatUtil.ZoneTimeConvertString(format,Long.valueOf(data.recordTime),data.timezonesec).length(),
                    DateFormatUtil.ZoneTimeConvertString(format,Long.valueOf(data.recordTime),data.timezonesec).length()+3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            ss.setSpan(new RelativeSizeSpan(0.7f),
                    DateFormatUtil.ZoneTimeConvertString(format,Long.valueOf(data.recordTime),data.timezonesec).length(),
                    DateFormatUtil.ZoneTimeConvertString(format,Long.valueOf(data.recordTime),data.timezonesec).length()+8,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvDate.setText(ss);

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec));
        // Filled but hidden, since the time is already inside tvDate.
        tvTime.setVisibility(View.GONE);

        LinearLayout llYear = (LinearLayout) convertView.findViewById(R.id.llYear);
        TextView tvYear = (TextView) convertView.findViewById(R.id.tvYear);
        // Year uses the device's default zone, not timezonesec, so near New Year it can differ
        // from the zone-shifted date text.
        Date date = new Date();
        date.setTime(Long.valueOf(data.recordTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(Utils.isChineseLanguage())
            tvYear.setText(calendar.get(Calendar.YEAR)+"年");
        else
            tvYear.setText(calendar.get(Calendar.YEAR)+"");
        // The first row never shows a header; later rows show one only when their year differs
        // from the previous row's.
        if(position>0){
            if(!Utils.isSameYear(Long.valueOf(data.recordTime),Long.valueOf(getItem(position-1).recordTime))){
                llYear.setVisibility(View.VISIBLE);
            }else {
                llYear.setVisibility(View.GONE);
            }
        }else {
            llYear.setVisibility(View.GONE);
        }

        // Request code 0 sends the result back to mContext, which must be an Activity for
        // startActivityForResult.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditJournalUAActivity.class);
                intent.putExtra("offlineid", String.valueOf(data.offlineId));
                intent.putExtra("journalid", data.diaryId);
                intent.putExtra("data", data);
                intent.putExtra("people", mActivity.uaMember);
                intent.putExtra("moduledatabean",mDataListBean);
                mContext.startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }
}
