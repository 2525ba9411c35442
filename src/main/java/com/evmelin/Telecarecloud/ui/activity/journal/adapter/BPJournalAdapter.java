/*
 * Turns a list of blood-pressure journal entries into list rows. Each row shows systolic,
 * diastolic and heart-rate values colored by range, flags for AFib and measurement problems, a
 * localized date label, a year header and a medication icon, and tapping a row opens the editor.
 * `updateData` swaps in the list and asks the list to redraw, which calls back into `getView` for
 * each visible row. `mDataListBean` must be set through `setmDataListBean` before rows are drawn,
 * because every `getView` call and every click reads it. Recycled row views carry old state, so
 * `getView` resets each view it touches before filling it.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BPJournalAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so `getCount` works before the first `updateData`. It becomes null
     * only if `updateData(null)` is called.
     */
    private List<ModuleJournalData> mDatas = new ArrayList<>();

    /**
     * Used to inflate rows, read resources and colors, and launch the editor for a result.
     */
    private Activity mContext;
    /**
     * Read only when a row is clicked, to pass its `bpMember` to the editor.
     */
    private MyJournalActivity mActivity;

    public BPJournalAdapter(Activity mContext, MyJournalActivity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * Module settings. Each value's tag lookup uses them, and they are also forwarded to the
     * editor as "moduledatabean".
     */
    private DataTypeSettingReturn.DataListBean mDataListBean;
    public void setmDataListBean(DataTypeSettingReturn.DataListBean mDataListBean) {
        this.mDataListBean = mDataListBean;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list appear on the next redraw.
     */
    public void updateData(List<ModuleJournalData> mdatas) {
        this.mDatas = mdatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ModuleJournalData getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position throws from
        // `List.get`.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, which is why every visibility, text and listener below is set again
        // on each call instead of relying on inflated defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_bp, parent, false);
        }

        final ModuleJournalData data = getItem(position);

        TextView tvValue1 = convertView.findViewById(R.id.tvValue1);
        TextView tvValue2 = convertView.findViewById(R.id.tvValue2);
        TextView tvValue3 = convertView.findViewById(R.id.tvValue3);
        ImageView iv_afib = convertView.findViewById(R.id.ivAfib);
        // The AFib badge image is chosen by language: simplified Chinese first, then any other
        // Chinese, then the English fallback.
        if (Utils.isSimplifiedChinese()) {
            iv_afib.setImageResource(R.drawable.chart_afib_with_word_cn);
        } else if (Utils.isChineseLanguage()) {
            iv_afib.setImageResource(R.drawable.chart_afib_with_word);
        } else {
            iv_afib.setImageResource(R.drawable.chart_afib_with_word_en);
        }
        // Hidden by default so that a recycled row that showed AFib does not keep the badge; the
        // loop re-shows it only if this entry has an "AFib" item.
        iv_afib.setVisibility(View.GONE);
        final LinearLayout llJabnormal = convertView.findViewById(R.id.llJabnormal);
        LinearLayout llJabnormal1 = convertView.findViewById(R.id.llJabnormal1);
        LinearLayout llJabnormal2 = convertView.findViewById(R.id.llJabnormal2);
        llJabnormal.setVisibility(View.GONE);
        llJabnormal1.setVisibility(View.GONE);
        llJabnormal2.setVisibility(View.GONE);

        // Clears the values so a row whose entry lacks a reading does not show a recycled number.
        tvValue1.setText("");
        tvValue2.setText("");
        tvValue3.setText("");
        // Items are matched by exact code string, so an unknown code is ignored. If a code appears
        // twice, the later item overwrites the earlier one's text and color.
        for (ModuleJournalDataItem dataItem : data.itemList) {
            if ("Systolic".equals(dataItem.itemCode)) {
                tvValue1.setVisibility(View.VISIBLE);
                tvValue1.setText(dataItem.value);
                // Systolic bands: below 120 uses the normal color, 120 up to but not including 140
                // is orange, and 140 or more is abnormal. For example, 135 turns orange and 140
                // turns abnormal. The value must parse as a number for `Double.valueOf`.
                if (Double.valueOf(dataItem.value) >= 120 && Double.valueOf(dataItem.value) < 140) {
                    tvValue1.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                } else if (Double.valueOf(dataItem.value) >= 140) {
                    tvValue1.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                } else {
                    tvValue1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                }
                // Runs after the range color is set, so any color it applies to the view takes the
                // last word.
                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(dataItem.itemId, mDataListBean), tvValue1, null, null);
            }
            if ("Diastolic".equals(dataItem.itemCode)) {
                tvValue2.setVisibility(View.VISIBLE);
                tvValue2.setText(dataItem.value);
                // Diastolic bands: below 80 is normal, 80 to under 90 is orange, and 90 or more is
                // abnormal. For example, 85 is orange and 92 is abnormal.
                if (Double.valueOf(dataItem.value) >= 80 && Double.valueOf(dataItem.value) < 90) {
                    tvValue2.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                } else if (Double.valueOf(dataItem.value) >= 90) {
                    tvValue2.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                } else {
                    tvValue2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                }
                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(dataItem.itemId, mDataListBean), tvValue2, null, null);
            }
            if ("Heart rate".equals(dataItem.itemCode)) {
                tvValue3.setVisibility(View.VISIBLE);
                tvValue3.setText(dataItem.value);
                // Heart rate has no orange band. Only values above 100 or below 50 are abnormal,
                // so exactly 50 and exactly 100 stay normal.
                if (Double.valueOf(dataItem.value) > 100 || Double.valueOf(dataItem.value) < 50) {
                    tvValue3.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                } else {
                    tvValue3.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                }
                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(dataItem.itemId, mDataListBean), tvValue3, null, null);
            }
            if ("AFib".equals(dataItem.itemCode)) {
                iv_afib.setVisibility(View.VISIBLE);
            }

            // Both problem flags share the outer `llJabnormal` container and each has its own
            // line, so one or both lines can show at once.
            if ("Cuff incorrectly placed".equals(dataItem.itemCode)) {
                llJabnormal.setVisibility(View.VISIBLE);
                llJabnormal1.setVisibility(View.VISIBLE);
            }
            if ("Arm movement detected".equals(dataItem.itemCode)) {
                llJabnormal.setVisibility(View.VISIBLE);
                llJabnormal2.setVisibility(View.VISIBLE);
            }
        }

        TextView tvDate = convertView.findViewById(R.id.tvDate);

        TextView tvTime = convertView.findViewById(R.id.tvTime);
        String fmt;
        // Chinese uses a numeric month/day format; other languages use an abbreviated month name
        // followed by a period.
        if (Utils.isChineseLanguage()) {
            fmt = "MM/dd";
        } else {
            fmt = "MMM. dd";
        }
        // In portrait the time has its own view. In landscape `tvTime` is hidden and the time is
        // folded into the date label instead.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tvTime.setVisibility(View.VISIBLE);
            SpannableString spannableString;
            if (Utils.isChineseLanguage()) {
                // The weekday is the text after "星期" in `getWeeks`' result. Index 1 requires that
                // marker to be present, and the weekday is wrapped in full-width parentheses.
                spannableString = new SpannableString(DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec) + "（" + Utils.getWeeks(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)).split("星期")[1] + "）");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(14.0f / 20.0f);
                // The span starts at the end of the date part, so everything after the date is
                // drawn at 14/20 of the text size. With "03/15" the span runs from index 5 to the
                // end.
                spannableString.setSpan(sizeSpan, DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString = new SpannableString(DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec) + " (" + Utils.getWeeksInEnglish(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)) + ")");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(14.0f / 20.0f);
                spannableString.setSpan(sizeSpan, DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvDate.setText(spannableString);
            tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec));
        } else {
            tvTime.setVisibility(View.GONE);
            SpannableString spannableString;
            if (Utils.isChineseLanguage()) {
                spannableString = new SpannableString(DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec) + "\t" + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec) + "（" + Utils.getWeeks(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)).split("星期")[1] + "）");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(14.0f / 20.0f);
                // The start uses the "MM/dd" length, which matches `fmt` on this Chinese path. The
                // end is date length plus time length plus 4. With "03/15" and "08:30" the span
                // covers indices 5 to 14: the tab, the time, the opening bracket and the next two
                // characters.
                spannableString.setSpan(sizeSpan, DateFormatUtil.ZoneTimeConvertString("MM/dd", Long.valueOf(data.recordTime), data.timezonesec).length(), DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec).length() + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec).length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString = new SpannableString(DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec) + "\t" + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec) + " (" + Utils.getWeeksInEnglish(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)) + ")");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(14.0f / 20.0f);
                // On the English landscape path the smaller span covers the tab, the time and the
                // bracketed weekday through the end of the string.
                spannableString.setSpan(sizeSpan, DateFormatUtil.ZoneTimeConvertString(fmt, Long.valueOf(data.recordTime), data.timezonesec).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvDate.setText(spannableString);
        }
        // Base sizes in dp. The 14/20 spans above scale relative to these, so Chinese text is 20
        // dp with a 14 dp suffix.
        if (Utils.isChineseLanguage()) {
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        LinearLayout llYear = convertView.findViewById(R.id.llYear);
        TextView tvYear = convertView.findViewById(R.id.tvYear);
        // The year comes from `Calendar.getInstance()`, that is, the device's default time zone,
        // whereas the date labels use the entry's own `timezonesec`.
        Date date = new Date();
        date.setTime(Long.valueOf(data.recordTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (Utils.isChineseLanguage()) {
            tvYear.setText(calendar.get(Calendar.YEAR) + "年");
        } else {
            tvYear.setText(calendar.get(Calendar.YEAR) + "");
        }
        // The header appears only when this row's year differs from the previous row's year, so
        // row 0 never shows it. This assumes the list is ordered by time.
        if (position > 0 && !Utils.isSameYear(Long.valueOf(data.recordTime), Long.valueOf(getItem(position - 1).recordTime))) {
            llYear.setVisibility(View.VISIBLE);
        } else {
            llYear.setVisibility(View.GONE);
        }

        ImageView ivMedicine = convertView.findViewById(R.id.ivMedicine);
        // `INVISIBLE` rather than `GONE` keeps the icon's space, so rows without medication keep
        // the same layout width.
        if ("1".equals(data.drug)) {
            ivMedicine.setVisibility(View.VISIBLE);
        } else {
            //0:未服用，1:已服用
            ivMedicine.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind so that it captures this row's `data` and not a
        // recycled row's.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditJournalBPActivity.class);
                // The offline id is passed as a string, and the journal id and the whole entry are
                // passed alongside it.
                intent.putExtra("offlineid", String.valueOf(data.offlineId));
                intent.putExtra("journalid", data.diaryId);
                intent.putExtra("data", data);
                intent.putExtra("people", mActivity.bpMember);
                intent.putExtra("moduledatabean", mDataListBean);
                // Request code 0; the editor's result comes back to `mContext`'s
                // `onActivityResult`.
                mContext.startActivityForResult(intent, 0);

            }
        });

        return convertView;
    }


}
