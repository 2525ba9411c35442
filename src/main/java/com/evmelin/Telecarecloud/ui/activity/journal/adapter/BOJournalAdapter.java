/*
 * Feeds a ListView of blood oxygen journal rows, each drawn in one of two layouts inside
 * item_journal_bo. The layout depends on whether showPeriod is empty. An empty showPeriod marks an
 * offline recording, shown as its record time plus a status and action text picked from
 * offlineResult. Otherwise the row shows the measurement summary: start time and total duration,
 * the breathing-measure setting and period, and max/min/average for SaO2, respiration rate and
 * heart rate, each coloured against the entry's own ranges, plus an ODI table for long period-5
 * recordings. updateData supplies both the list and the family member, and only summary rows open
 * EditJournalBOActivity when tapped.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBOActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧相关日记列表适配器
 */
public class BOJournalAdapter extends BaseAdapter
{

    /**
     * Activity used to inflate rows, read resources and launch the editor through
     * startActivityForResult.
     */
    private Activity mContext;

    private List<BOJournalData> mDatas = new ArrayList<BOJournalData>();

    /**
     * Member passed to the editor. It is set only by updateData, so it is null until the first
     * update.
     */
    private FamilyMemberData mMember;

    public BOJournalAdapter(Activity mContext)
    {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list reference itself, not a copy. A null list shows as empty because
     * getCount returns 0, and notifyDataSetChanged makes the ListView call getView again for
     * visible rows.
     */
    public void updateData(List<BOJournalData> datas , FamilyMemberData mMember)
    {
        this.mDatas = datas;
        this.mMember = mMember;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BOJournalData getItem(int position)
    {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so ids do not follow entries across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows keep the previous entry's texts, colours and visibility, so both layouts'
        // visibility and the varying texts are set again on each bind.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_bo, parent, false);
        }
        final BOJournalData data = getItem(position);

        LinearLayout llOffLineData = (LinearLayout)convertView.findViewById(R.id.llOffLineData);
        LinearLayout llData = (LinearLayout)convertView.findViewById(R.id.llData);
        // StringUtil.isEmpty on showPeriod picks the offline status layout; any non-empty value
        // picks the summary layout.
        if(StringUtil.isEmpty(data.showPeriod)) {
            llOffLineData.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            // Status text and icon are chosen by offlineResult below. A value outside the four
            // handled codes sets neither, so a recycled row keeps what it showed before.
            TextView tvRecordTime = (TextView) convertView.findViewById(R.id.tvRecordTime);
            TextView tvRecordResult = (TextView) convertView.findViewById(R.id.tvRecordResult);
            TextView tvRecordIcon = (TextView) convertView.findViewById(R.id.tvRecordIcon);

            // Formatted without a time zone argument, unlike the summary time below, which passes
            // the current device time zone.
            tvRecordTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm:ss", Long.valueOf(data.recordTime)));
            //0：recording,1: completed, 2:notReady, 3:notExist
            if("0".equals(data.offlineResult)){
                tvRecordResult.setText(mContext.getResources().getString(R.string.s68_recording));
                tvRecordIcon.setText(mContext.getResources().getString(R.string.s68_view_data));
                // Codes 0, 1 and 3 each show an action text next to the status; only code 2 hides
                // it.
                tvRecordIcon.setVisibility(View.VISIBLE);
            }else if("1".equals(data.offlineResult)){
                tvRecordResult.setText(mContext.getResources().getString(R.string.s68_recording_completed));
                tvRecordIcon.setText(mContext.getResources().getString(R.string.s68_data_transfer));
                tvRecordIcon.setVisibility(View.VISIBLE);
            }else if("2".equals(data.offlineResult)){
                tvRecordResult.setText(mContext.getResources().getString(R.string.s68_please_wait));
                tvRecordIcon.setVisibility(View.GONE);
            }else if("3".equals(data.offlineResult)){
                tvRecordResult.setText(mContext.getResources().getString(R.string.s68_data_not_available));
                tvRecordIcon.setText(mContext.getResources().getString(R.string.s68_view_reason));
                tvRecordIcon.setVisibility(View.VISIBLE);
            }


        }else {
            // Summary layout: every text below is derived from the entry's own fields, including
            // the normal ranges used for colouring.
            llOffLineData.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);

            TextView tvBOTmax = (TextView) convertView.findViewById(R.id.tvBOTMax);
            TextView tvBOTmin = (TextView) convertView.findViewById(R.id.tvBOTMin);
            TextView tvBOTaverage = (TextView) convertView.findViewById(R.id.tvBOTAverage);
            TextView tvBOTout = (TextView) convertView.findViewById(R.id.tvBOTOut);
            TextView tvBOTnormal = (TextView) convertView.findViewById(R.id.tvBOTNormal);

            TextView tvBRmax = (TextView) convertView.findViewById(R.id.tvBRMax);
            TextView tvBRmin = (TextView) convertView.findViewById(R.id.tvBRMin);
            TextView tvBRaverage = (TextView) convertView.findViewById(R.id.tvBRAverage);
            TextView tvBRout = (TextView) convertView.findViewById(R.id.tvBROut);
            TextView tvBRnormal = (TextView) convertView.findViewById(R.id.tvBRNormal);

            TextView tvHRmax = (TextView) convertView.findViewById(R.id.tvHRMax);
            TextView tvHRmin = (TextView) convertView.findViewById(R.id.tvHRMin);
            TextView tvHRaverage = (TextView) convertView.findViewById(R.id.tvHRAverage);
            TextView tvHRout = (TextView) convertView.findViewById(R.id.tvHROut);
            TextView tvHRnormal = (TextView) convertView.findViewById(R.id.tvHRNormal);

            TextView tvODI3TotalCount = (TextView)convertView.findViewById(R.id.tvMNT3);
            TextView tvODI4TotalCount = (TextView)convertView.findViewById(R.id.tvMNT4);
            TextView tvODI3CountPerHour  = (TextView)convertView.findViewById(R.id.tvMNA3);
            TextView tvODI4CountPerHour  = (TextView)convertView.findViewById(R.id.tvMNA4);

            TextView tvJournalTime = (TextView) convertView.findViewById(R.id.tvJournalTime);
            TextView tvBreatheMeasureFunction = (TextView)convertView.findViewById(R.id.tvBreatheMeasureFunction);
            TextView tvMeasureFrequency = (TextView)convertView.findViewById(R.id.tvMeasureFrequency);
            TableLayout tlODI = (TableLayout)convertView.findViewById(R.id.tlODI);
            // Hidden by default and shown further down only when the long-recording condition
            // holds, so a recycled row does not keep a stale ODI table.
            tlODI.setVisibility(View.GONE);

            // Chinese shows a numeric year/month/day; other languages show a month abbreviation.
            // Both include seconds.
            String bOTFormatD;
            if (Utils.isChineseLanguage())
                bOTFormatD = "yyyy/MM/dd HH:mm:ss";
            else
                bOTFormatD = "MMM. dd, yyyy HH:mm:ss";
            if ( Utils.isChineseLanguage() )
            {
                tvJournalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tvJournalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            // Builds the start time plus "(total H hrs M mins S second)". JournalUtils splits
            // measureTotalTime into hours, minutes and seconds, so the value must parse as an
            // integer or Integer.valueOf throws.
            tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(bOTFormatD, Long.valueOf(data.recordTime), DateFormatUtil.getCurTimezonesec())
                    + "("+mContext.getResources().getString(R.string.total)+JournalUtils.getMeasureHour(Integer.valueOf(data.measureTotalTime))+mContext.getResources().getString(R.string.s68_hrs)
                    +JournalUtils.getMeasureMinute(Integer.valueOf(data.measureTotalTime))+mContext.getResources().getString(R.string.s68_mins)+JournalUtils.getMeasureSecond(Integer.valueOf(data.measureTotalTime))
                    +mContext.getResources().getString(R.string.s68_second)+')');

            // Only the exact string "1" means on; null or any other value shows off.
            if("1".equals(data.ifEnableBreathMeasure)){
                tvBreatheMeasureFunction.setText(mContext.getResources().getString(R.string.breathe_on));
            }else{
                tvBreatheMeasureFunction.setText(mContext.getResources().getString(R.string.breathe_off));
            }

            // showPeriod is shown as-is, followed by the seconds unit string.
            tvMeasureFrequency.setText(data.showPeriod+mContext.getResources().getString(R.string.s68_second));



            // StringUtil.isNoData decides the "- -" placeholder. The colour checks below use
            // isEmpty separately, to guard each Double.valueOf against an empty string.
            if (StringUtil.isNoData(data.maxSaO2))
                tvBOTmax.setText("- -");
            else
            {
                tvBOTmax.setText("" + data.maxSaO2);
                // SaO2 has only a lower limit: a value below saO2RangeLower gets text_abnormal.
                // For example, 88 against a limit of 90 is abnormal, while 95 keeps text_color. An
                // empty limit leaves the normal colour.
                if(((!StringUtil.isEmpty(data.maxSaO2)&&!StringUtil.isEmpty(data.saO2RangeLower))&&Double.valueOf(data.maxSaO2)<Double.valueOf(data.saO2RangeLower))){
                    //小于下限值
                    tvBOTmax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBOTmax.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }

            if (StringUtil.isNoData(data.minSaO2))
                tvBOTmin.setText("- -");
            else
            {
                tvBOTmin.setText("" + data.minSaO2);
                if(((!StringUtil.isEmpty(data.minSaO2)&&!StringUtil.isEmpty(data.saO2RangeLower))&&Double.valueOf(data.minSaO2)<Double.valueOf(data.saO2RangeLower))){
                    //小于下限值
                    tvBOTmin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBOTmin.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            if (StringUtil.isNoData(data.averSaO2))
                tvBOTaverage.setText("- -");
            else
            {
                tvBOTaverage.setText("" + data.averSaO2);
                if(((!StringUtil.isEmpty(data.averSaO2)&&!StringUtil.isEmpty(data.saO2RangeLower))&&Double.valueOf(data.averSaO2)<Double.valueOf(data.saO2RangeLower))){
                    //小于下限值
                    tvBOTaverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBOTaverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            // Shows ratio and count on two lines. A ratio of 3 and a count of 12 become "3%", then
            // on the next line "(12" followed by the bo_times text and ")".
            tvBOTout.setText(data.saO2AbnormaRatio+"%\n("+data.saO2AbnormaCount+mContext.getResources().getString(R.string.bo_times)+')');


            if (StringUtil.isNoData(data.maxRespirationRate))
                tvBRmax.setText("- -");
            else
            {
                tvBRmax.setText("" + data.maxRespirationRate);
                // Respiration rate is abnormal below the lower limit or above the upper one. Each
                // side is checked only when its own limit is non-empty, so a missing limit
                // disables just that side. With limits 12 and 20, values of 10 or 22 are abnormal
                // and 16 is not.
                if(((!StringUtil.isEmpty(data.maxRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeLower))&&Double.valueOf(data.maxRespirationRate)<Double.valueOf(data.respirationRateRangeLower))
                        ||((!StringUtil.isEmpty(data.maxRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeUpper))&&Double.valueOf(data.maxRespirationRate)>Double.valueOf(data.respirationRateRangeUpper))){
                    //不在正常值范围内
                    tvBRmax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBRmax.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }

            if (StringUtil.isNoData(data.minRespirationRate))
                tvBRmin.setText("- -");
            else
            {
                tvBRmin.setText("" + data.minRespirationRate);
                if(((!StringUtil.isEmpty(data.minRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeLower))&&Double.valueOf(data.minRespirationRate)<Double.valueOf(data.respirationRateRangeLower))
                        ||((!StringUtil.isEmpty(data.minRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeUpper))&&Double.valueOf(data.minRespirationRate)>Double.valueOf(data.respirationRateRangeUpper))){
                    //不在正常值范围内
                    tvBRmin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBRmin.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            if (StringUtil.isNoData(data.averRespirationRate))
                tvBRaverage.setText("- -");
            else
            {
                tvBRaverage.setText("" + data.averRespirationRate);
                if(((!StringUtil.isEmpty(data.averRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeLower))&&Double.valueOf(data.averRespirationRate)<Double.valueOf(data.respirationRateRangeLower))
                        ||((!StringUtil.isEmpty(data.averRespirationRate)&&!StringUtil.isEmpty(data.respirationRateRangeUpper))&&Double.valueOf(data.averRespirationRate)>Double.valueOf(data.respirationRateRangeUpper))){
                    //不在正常值范围内
                    tvBRaverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvBRaverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            // Same ratio-and-count layout as the SaO2 column, using the respiration fields.
            tvBRout.setText(data.respirationRateAbnormalRatio+"%\n("+data.respirationRateAbnormalCount+mContext.getResources().getString(R.string.bo_times)+")");

            // Heart rate uses the same two-sided range test as respiration rate, against
            // heartRateRangeLower and heartRateRangeUpper.
            if (StringUtil.isNoData(data.maxHeartRate))
                tvHRmax.setText("- -");
            else
            {
                tvHRmax.setText("" + data.maxHeartRate);
                //不在正常值范围内
                if(((!StringUtil.isEmpty(data.maxHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeLower))&&Double.valueOf(data.maxHeartRate)<Double.valueOf(data.heartRateRangeLower))
                        ||((!StringUtil.isEmpty(data.maxHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeUpper))&&Double.valueOf(data.maxHeartRate)>Double.valueOf(data.heartRateRangeUpper))){
                    tvHRmax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvHRmax.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }

            if (StringUtil.isNoData(data.minHeartRate))
                tvHRmin.setText("- -");
            else
            {
                tvHRmin.setText("" + data.minHeartRate);
                //不在正常值范围内
                if(((!StringUtil.isEmpty(data.minHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeLower))&&Double.valueOf(data.minHeartRate)<Double.valueOf(data.heartRateRangeLower))
                        ||((!StringUtil.isEmpty(data.minHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeUpper))&&Double.valueOf(data.minHeartRate)>Double.valueOf(data.heartRateRangeUpper))){
                    tvHRmin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvHRmin.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            if (StringUtil.isNoData(data.averHeartRate))
                tvHRaverage.setText("- -");
            else
            {
                tvHRaverage.setText("" + data.averHeartRate);
                //不在正常值范围内
                if(((!StringUtil.isEmpty(data.averHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeLower))&&Double.valueOf(data.averHeartRate)<Double.valueOf(data.heartRateRangeLower))
                        ||((!StringUtil.isEmpty(data.averHeartRate)&&!StringUtil.isEmpty(data.heartRateRangeUpper))&&Double.valueOf(data.averHeartRate)>Double.valueOf(data.heartRateRangeUpper))){
                    tvHRaverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }else {
                    tvHRaverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
            tvHRout.setText(data.heartRateAbnormalRatio+"%\n("+data.heartRateAbnormalCount+mContext.getResources().getString(R.string.bo_times)+")");
            // The normal-range column mirrors the limits used for colouring: SaO2 as a lower bound
            // only, and the other two as lower-upper.
            tvBOTnormal.setText("≥"+data.saO2RangeLower);
            tvBRnormal.setText(data.respirationRateRangeLower+"-"+data.respirationRateRangeUpper);
            tvHRnormal.setText(data.heartRateRangeLower+"-"+data.heartRateRangeUpper);

            // The ODI table appears only when showPeriod is exactly 5 and measureTotalTime exceeds
            // 3600. With showPeriod "5", a total of 3601 shows the table and 3600 does not; both
            // values must parse as integers.
            if(!(StringUtil.isNoData(data.showPeriod))
                    &&Integer.valueOf(data.showPeriod)==5&&Integer.valueOf(data.measureTotalTime)>3600){
                tlODI.setVisibility(View.VISIBLE);
                // Each ODI cell falls back to "- -" on its own when its value is empty.
                if(!StringUtil.isEmpty(data.odi3TotalCount))
                    tvODI3TotalCount.setText(""+data.odi3TotalCount);
                else
                    tvODI3TotalCount.setText("- -");
                if(!StringUtil.isEmpty(data.odi4TotalCount))
                    tvODI4TotalCount.setText(""+data.odi4TotalCount);
                else
                    tvODI4TotalCount.setText("- -");
                if(!StringUtil.isEmpty(data.odi3CountPerHour))
                    tvODI3CountPerHour.setText(""+data.odi3CountPerHour);
                else
                    tvODI3CountPerHour.setText("- -");
                if(!StringUtil.isEmpty(data.odi4CountPerHour))
                    tvODI4CountPerHour.setText(""+data.odi4CountPerHour);
                else
                    tvODI4CountPerHour.setText("- -");
                //设置默认颜色
                tvODI3TotalCount.setTextColor(mContext.getResources().getColor(R.color.text_color));
                // The default colours are reset before the threshold checks because a recycled row
                // may still carry the warning colours of a previous entry.
                tvODI3CountPerHour.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tvODI4TotalCount.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tvODI4CountPerHour.setTextColor(mContext.getResources().getColor(R.color.text_color));
                // Warning colours need both per-hour values; if either is empty, all four cells
                // stay text_color.
                if(!StringUtil.isEmpty(data.odi3CountPerHour)&&!StringUtil.isEmpty(data.odi4CountPerHour)){
                    // journal_orange applies when ODI3 per hour is from 5 to 10 inclusive and ODI4
                    // per hour is below 5, for example 7 and 3.
                    if(Double.valueOf(data.odi3CountPerHour)>=5&&Double.valueOf(data.odi3CountPerHour)<=10&&Double.valueOf(data.odi4CountPerHour)<5){
                        tvODI3TotalCount.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                        tvODI3CountPerHour.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                        tvODI4TotalCount.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                        tvODI4CountPerHour.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                    }
                    // text_abnormal applies when ODI3 per hour exceeds 10 or ODI4 per hour is 5 or
                    // more, for example 12 and 2, or 7 and 6. This cannot overlap the orange case,
                    // so at most one warning colour applies and all four cells share it; 3 and 2
                    // stay default.
                    if(Double.valueOf(data.odi3CountPerHour)>10||Double.valueOf(data.odi4CountPerHour)>=5){
                        tvODI3TotalCount.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        tvODI3CountPerHour.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        tvODI4TotalCount.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        tvODI4CountPerHour.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                    }
                }
            }

            // Only the summary layout gets a click listener, and it is hidden for offline rows, so
            // those rows do not open the editor. The listener is set again on each bind so the
            // captured data matches the row shown.
            llData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EditJournalBOActivity.class);
                    intent.putExtra("journalid",data.diaryId);
                    // mMember is read when the row is tapped, so it is the member from the latest
                    // updateData.
                    intent.putExtra("people", mMember);
                    intent.putExtra("data", data);
                    mContext.startActivityForResult(intent,0);
                }
            });
        }


        return convertView;
    }
}
