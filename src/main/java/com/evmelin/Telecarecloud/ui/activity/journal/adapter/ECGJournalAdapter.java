/*
 * Binds a list of ECG journal entries to rows built from item_journal_ecg. Each row shows either a
 * dynamic recording (ecgstatus "0") with its count table and hours/minutes duration, or a resting
 * recording (ecgstatus "1") with a result label and a duration in seconds. updateData drops
 * entries that share a start time, stores them and refreshes the list, and getView fills the row
 * views on each call. Tapping a row opens EditJournalECGActivity for a result, passing the entry,
 * the current member and curEcgUid. Layout, text and badges change with whether the UI language is
 * Chinese.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 心电数据适配器
 */
public class ECGJournalAdapter extends BaseAdapter {

    /**
     * Kept as an Activity rather than a plain Context because row clicks call
     * startActivityForResult on it, so the result returns to this activity.
     */
    private Activity mContext;

    /**
     * Member whose journal is listed; both the object and its mIfFromJump flag are sent with the
     * edit intent, and reflashPeople replaces it.
     */
    private FamilyMemberData mMember;

    /**
     * Created once and never reassigned here, so the null checks in getCount and getItem do not
     * trigger; updateData refills it in place.
     */
    private List<ECGJournalData> mDatas = new ArrayList<>();
    /**
     * Passed unchanged to the edit screen on click; set only through updateData.
     */
    private String curEcgUid;


    /**
     * Starts with no rows; entries arrive only through updateData.
     */
    public ECGJournalAdapter(Activity oContext, FamilyMemberData family) {
        this.mContext = oContext;
        this.mMember = family;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so rows already on screen
     * keep their content while later clicks send the new member.
     */
    public void reflashPeople(FamilyMemberData mMember) {
        this.mMember = mMember;
    }

    /**
     * Keeps the first entry for each ecgstartTime: for each i, j walks from the end down to i+1
     * and removes later matches, so removals never shift an index still to be checked. Example:
     * start times [A,B,A,C,B] become [A,B,C,B] after i=0 and [A,B,C] after i=1. The given list is
     * changed in place and returned, and a null ecgstartTime at position i throws.
     */
    public List<ECGJournalData> removeDuplicate(List<ECGJournalData> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).ecgstartTime.equals(list.get(i).ecgstartTime)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Clears before adding so earlier rows do not linger; the caller's list is deduplicated in
     * place as a side effect.
     */
    public void updateData(List<ECGJournalData> data, String curEcgUid) {
        this.mDatas.clear();
        this.mDatas.addAll(removeDuplicate(data));
        this.curEcgUid = curEcgUid;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the stored list.
     */
    public ECGJournalData getItem(int postion) {
        return mDatas == null ? null : mDatas.get(postion);
    }

    /**
     * Uses the position as the id, so ids are not stable across updateData calls.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given, otherwise inflates a row, then sets the labels, colours,
     * layout, click target and either the dynamic count table or the resting result.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_journal_ecg, parent, false);
        }

        final ECGJournalData itemBean = getItem(position);

        // Views are looked up on every call because no holder is attached to the row.
        TextView tvStaticAndDynamic = (TextView)convertView.findViewById(R.id.tvStaticAndDynamic);
        final TextView tvTimes = (TextView)convertView.findViewById(R.id.tvTimes);
        LinearLayout llTimes = (LinearLayout)convertView.findViewById(R.id.llTimes);
        LinearLayout llMeasureResult = (LinearLayout)convertView.findViewById(R.id.llMeasureResult);
        RelativeLayout rlDynamicCount = (RelativeLayout)convertView.findViewById(R.id.rlDynamicCount);
        TextView tvNoExceptionNum = (TextView)convertView.findViewById(R.id.tvNoExceptionNum);
        TextView tvNoExceptionPercent = (TextView)convertView.findViewById(R.id.tvNoExceptionPercent);
        TextView tvExceptionNum = (TextView)convertView.findViewById(R.id.tvExceptionNum);
        TextView tvExceptionPercent = (TextView)convertView.findViewById(R.id.tvExceptionPercent);
        TextView tvNoHRNum = (TextView)convertView.findViewById(R.id.tvNoHRNum);
        TextView tvNoHRPercent = (TextView)convertView.findViewById(R.id.tvNoHRPercent);
        TextView tvTotalNum = (TextView)convertView.findViewById(R.id.tvTotalNum);
        TextView tvTotalPercent = (TextView)convertView.findViewById(R.id.tvTotalPercent);
        ImageView ivExcetpionIcon = (ImageView)convertView.findViewById(R.id.ivExcetpionIcon);
        TextView ecgType= convertView.findViewById(R.id.ecg_type);
        TextView tvUncomfortableTitle = convertView.findViewById(R.id.tvUncomfortableTitle);
        // A smaller title size is applied only for non-Chinese text.
        if (!Utils.isChineseLanguage()){
            tvUncomfortableTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }

        LinearLayout llColumn1 = convertView.findViewById(R.id.llColumn1);
        LinearLayout llColumn2 = convertView.findViewById(R.id.llColumn2);
        LinearLayout llColumn3 = convertView.findViewById(R.id.llColumn3);
        LinearLayout llColumn4 = convertView.findViewById(R.id.llColumn4);
        LinearLayout llColumn5 = convertView.findViewById(R.id.llColumn5);
        TextView column1 = convertView.findViewById(R.id.column_1);
        TextView column2 = convertView.findViewById(R.id.column_2);
        TextView column3 = convertView.findViewById(R.id.column_3);
        TextView column4 = convertView.findViewById(R.id.column_4);
        TextView column5 = convertView.findViewById(R.id.column_5);
        // Chinese uses weight 1 with centred text and no padding, other languages use weight 2
        // with left-aligned text and a 20 dp start padding on the first column and 15 dp on the
        // rest.
        if (Utils.isChineseLanguage()){
            llColumn1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            llColumn2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            llColumn3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            llColumn4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            llColumn5.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            column1.setGravity(Gravity.CENTER);
            column2.setGravity(Gravity.CENTER);
            column3.setGravity(Gravity.CENTER);
            column4.setGravity(Gravity.CENTER);
            column5.setGravity(Gravity.CENTER);
            column1.setPadding(0, 0, 0, 0);
            column2.setPadding(0, 0, 0, 0);
            column3.setPadding(0, 0, 0, 0);
            column4.setPadding(0, 0, 0, 0);
            column5.setPadding(0, 0, 0, 0);
        } else{
            llColumn1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            llColumn2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            llColumn3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            llColumn4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            llColumn5.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            column1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            column2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            column3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            column4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            column5.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            column1.setPadding(DensityUtil.dip2px(mContext, 20), 0, 0, 0);
            column2.setPadding(DensityUtil.dip2px(mContext, 15), 0, 0, 0);
            column3.setPadding(DensityUtil.dip2px(mContext, 15), 0, 0, 0);
            column4.setPadding(DensityUtil.dip2px(mContext, 15), 0, 0, 0);
            column5.setPadding(DensityUtil.dip2px(mContext, 15), 0, 0, 0);

        }

        // All ten side blocks are hidden on each bind, whatever the record type.
        convertView.findViewById(R.id.rlRight1).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlRight2).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlRight3).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlRight4).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlRight5).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlleft1).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlleft2).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlleft3).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlleft4).setVisibility(View.GONE);
        convertView.findViewById(R.id.rlleft5).setVisibility(View.GONE);
        // Chinese wraps the discomfort count as "共N次", other languages show it after a space.
        if (Utils.isChineseLanguage()){
            tvTimes.setText("共" + itemBean.discomfort + "次");
        }else {
            tvTimes.setText(" " + itemBean.discomfort);
        }
        // Compared as a string, so only exactly "0" gets the normal colour; null, "00" or any
        // other value gets the reminder colour.
        if ("0".equals(itemBean.discomfort)) {
            tvTimes.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        } else {
            tvTimes.setTextColor(mContext.getResources().getColor(R.color.text_remind));
        }

        TextView tvTime = (TextView)convertView.findViewById(R.id.tvTime);
        TextView tvResult = (TextView)convertView.findViewById(R.id.tvResult);
        // The result code is parsed and used as an index into this array, so it must be a numeric
        // string within the array bounds or binding throws.
        String[] mResultArray = mContext.getResources().getStringArray(R.array.ecg_measure_result);

        if(!StringUtil.isEmpty(itemBean.measurementresultscode)) {
            tvResult.setText(" " + mResultArray[Integer.valueOf(itemBean.measurementresultscode)]);
        } else {
            tvResult.setText("");
        }
        // Only ifabnormal equal to "1" highlights the result; anything else, including null, uses
        // the normal colour.
        if ("1".equals(itemBean.ifabnormal)) {
            tvResult.setTextColor(mContext.getResources().getColor(R.color.text_remind));
        } else {
            tvResult.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        }

        // A new listener is attached on each bind, so a recycled row never keeps the previous
        // entry's target; it reads mDatas at click time using the captured position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, EditJournalECGActivity.class);

                // The detail type is passed through a static field on the activity rather than as
                // an intent extra.
                EditJournalECGActivity.curSelectMode = Q21MioUtil.getEcgDetailType(mDatas.get(position));
                intent.putExtra("curEcgUid", curEcgUid);
                intent.putExtra("mECGDiaryType", 2);
                intent.putExtra("diaryId", mDatas.get(position).diaryId);
                intent.putExtra("mIfFromJump", mMember.mIfFromJump);

                // Without a network connection the record is opened from local data
                if(NetworkUtil.isNetworkAvailable(mContext)) {
                    intent.putExtra("dataForm", mDatas.get(position).dataForm);
                }else{
                    intent.putExtra("dataForm", 1);
                }
                // The cast needs ECGJournalData to implement Serializable, otherwise the click
                // throws ClassCastException.
                intent.putExtra("ECGJournalData", (Serializable) mDatas.get(position));
                intent.putExtra("people", mMember);

                // Request code 0; the result is delivered to mContext's onActivityResult.
                mContext.startActivityForResult(intent, 0);
            }
        });


        // Dynamic recording: shows the count table and the discomfort count, hides the measure
        // result, and writes the duration in hours and minutes.
        if ("0".equals(itemBean.ecgstatus)) {
            if (Utils.isChineseLanguage()) {
                tvStaticAndDynamic.setVisibility(View.VISIBLE);
                ecgType.setVisibility(View.GONE);
                if (Utils.isSimplifiedChinese()) {
                    tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_dong_cn);
                }else{
                    tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_dong);
                }
            } else {
                tvStaticAndDynamic.setVisibility(View.GONE);
                ecgType.setVisibility(View.VISIBLE);
                ecgType.setText(mContext.getResources().getString(R.string.ecg_type_holter));
                ecgType.setBackground(mContext.getDrawable(R.drawable.holter_bg));
            }
            llTimes.setVisibility(View.VISIBLE);
            if (Utils.isChineseLanguage()){
                // Chinese converts the start time with the record's timezonesec, while the English
                // branch formats it in the device's default time zone. Example: measuretotaltime
                // 5430 gives "01" hours and "30" minutes.
                tvTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm",Long.parseLong(itemBean.ecgstartTime), itemBean.timezonesec) + "（共" +
                        getMeasureHour(Long.valueOf(itemBean.measuretotaltime)) + mContext.getResources().getString(R.string.journal_unit_hour_2) +
                        getMeasureMinute(Long.valueOf(itemBean.measuretotaltime)) + mContext.getResources().getString(R.string.journal_unit_min_2) + "）");
            }else {
                // A new SimpleDateFormat with a fixed English locale is created per bind, so month
                // names do not follow the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM. dd, yyyy HH:mm", Locale.ENGLISH);
                tvTime.setText(sdf.format(new Date(Long.parseLong(itemBean.ecgstartTime))) + "" + " " + " Total " + getMeasureHour(Long.valueOf(itemBean.measuretotaltime)) +
                        mContext.getResources().getString(R.string.journal_unit_hour_2) + " " + getMeasureMinute(Long.valueOf(itemBean.measuretotaltime)) +
                        mContext.getResources().getString(R.string.journal_unit_min_2));
            }

            llMeasureResult.setVisibility(View.GONE);
            rlDynamicCount.setVisibility(View.VISIBLE);
            // The table is filled only when all three counts are non-empty integers; otherwise its
            // views are not touched in this call.
            if(!StringUtil.isEmpty(itemBean.noabnormal) && CheckUtil.isInteger(itemBean.noabnormal) &&
                    !StringUtil.isEmpty(itemBean.suspectabnormal) && CheckUtil.isInteger(itemBean.suspectabnormal) &&
                     !StringUtil.isEmpty(itemBean.noanalyzed) && CheckUtil.isInteger(itemBean.noanalyzed)) {
                // Example: noabnormal 6, suspectabnormal 3, noanalyzed 1 give a total of 10; the
                // three percentages are indexes 0, 1 and 2 of the array that getPercent returns
                // for those counts.
                int total = Integer.parseInt(itemBean.noabnormal) + Integer.parseInt(itemBean.suspectabnormal) +
                        Integer.parseInt(itemBean.noanalyzed);
                tvNoExceptionNum.setText(itemBean.noabnormal);
                tvNoExceptionPercent.setText(DynamicCountUtils.getPercent(Integer.parseInt(itemBean.noabnormal),
                        Integer.parseInt(itemBean.suspectabnormal), Integer.parseInt(itemBean.noanalyzed))[0] + "%");
                tvExceptionNum.setText(itemBean.suspectabnormal);
                tvExceptionPercent.setText(DynamicCountUtils.getPercent(Integer.parseInt(itemBean.noabnormal),
                        Integer.parseInt(itemBean.suspectabnormal), Integer.parseInt(itemBean.noanalyzed))[1] + "%");
                tvNoHRNum.setText(itemBean.noanalyzed);
                tvNoHRPercent.setText(DynamicCountUtils.getPercent(Integer.parseInt(itemBean.noabnormal),
                        Integer.parseInt(itemBean.suspectabnormal), Integer.parseInt(itemBean.noanalyzed))[2] + "%");
                tvTotalNum.setText("" + total);
                // The total row always shows 100.0% rather than a computed value.
                tvTotalPercent.setText("100.0%");

                if (Integer.parseInt(itemBean.suspectabnormal) > 0) {
                    ivExcetpionIcon.setVisibility(View.GONE);
                } else {
                    ivExcetpionIcon.setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(itemBean.ecgstatus)) {
            // Resting recording: the result line replaces the count table and the discomfort count
            // is hidden.
            llMeasureResult.setVisibility(View.VISIBLE);
            rlDynamicCount.setVisibility(View.GONE);
            if (Utils.isChineseLanguage()) {
                tvStaticAndDynamic.setVisibility(View.VISIBLE);
                ecgType.setVisibility(View.GONE);
                if (Utils.isSimplifiedChinese()) {
                    tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_jing_cn);
                }else{
                    tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_jing);
                }
            }else{
                tvStaticAndDynamic.setVisibility(View.GONE);
                ecgType.setVisibility(View.VISIBLE);
                ecgType.setText(mContext.getResources().getString(R.string.ecg_type_resting));
                ecgType.setBackground(mContext.getResources().getDrawable(R.drawable.resting_bg));
            }
            llTimes.setVisibility(View.GONE);

            if (Utils.isChineseLanguage()){
                // The duration is printed in seconds straight from measuretotaltime, with seconds
                // included in the start time.
                tvTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(itemBean.ecgstartTime), itemBean.timezonesec) + "（共" + Long.valueOf(itemBean.measuretotaltime) + mContext.getResources().getString(R.string.journal_unit_sec_2) + "）");
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM. dd, yyyy HH:mm:ss", Locale.ENGLISH);
                tvTime.setText(sdf.format(new Date(Long.parseLong(itemBean.ecgstartTime))) + "" + " " + " Total " + Long.valueOf(itemBean.measuretotaltime) + mContext.getResources().getString(R.string.journal_unit_sec_2));
            }
        }

        return convertView;
    }

    /**
     * Whole hours with a leading zero below 10. The cast applies to totalTime before the division,
     * so values past the int range wrap. Example: 5430 gives 1, returned as "01", and 36000 gives
     * "10"; values of 100 hours or more are printed in full.
     */
    private String getMeasureHour(long totalTime){

        int hour = (int) totalTime/3600;
        if (hour>9){
            return hour + "";
        }else {
            return "0" + hour;
        }
    }

    private String getMeasureMinute(long totalTime){

        // Minutes left after whole hours, padded to two digits. Example: 5430 % 3600 = 1830, and
        // 1830 / 60 = 30 gives "30"; 3725 gives 125 / 60 = 2, returned as "02".
        int minute = (int) totalTime % 3600 / 60;
        if (minute>9){
            return minute + "";
        }else {
            return "0" + minute;
        }
    }
}
