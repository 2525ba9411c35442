/*
 * Binds each daily summary record to one list row, choosing one of four layouts from the device
 * code given at construction. An empty code means hand-entered data: the row shows a time, a
 * situation label and a nested RecyclerView of items. "S68" shows a table of oxygen, breathing and
 * heart-rate figures. "Q21" shows a static or dynamic heart-trace summary, and any other code
 * shows one or two values in a generic layout. Every branch marks readings that fall outside a
 * range by giving them a warning colour. Binding runs inside one try block, so a parse failure is
 * logged and the row keeps whatever was set before the failure.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean.ItemListBean;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.interfaces.ManualDailyItemClickListener;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose records are fixed at construction; getCount, getItem and getView all index
 * the same private copy, so positions stay in step with one another.
 */
public class ItemDailyDigestAdapter extends BaseAdapter {
    /**
     * Filled once by the constructor with the given records; no other method adds to it or removes
     * from it, so the row count never changes after construction.
     */
    private List<RecordItemBean> mRecordItems = new ArrayList<>();

    private Activity mContext;

    /**
     * Set once and never changed, so every row of one adapter uses the same layout branch; the
     * comparisons below are exact and case-sensitive.
     */
    private String deviceCode;


    /**
     * Read only in the "Uric Acid" branch, where its genderNew field picks the pair of limits.
     */
    private FamilyMemberData mDdMember;


    /**
     * Receives clicks forwarded from the nested manual-item lists. It must be set before such a
     * click arrives, because the forwarding callback calls it without a null check.
     */
    private ManualDailyItemClickListener listener;

    /**
     * Overwritten each time a manual row binds, so after scrolling it refers only to the adapter
     * of the last row bound, not to any particular row.
     */
    private DailyDigestManualAdapter manualAdapter;

    private boolean[] isExpand = new boolean[3];

    /**
     * Copies the entries of records into the adapter's own list; a null records list throws here,
     * and later changes to the caller's list are not seen.
     */
    public ItemDailyDigestAdapter(Activity context, List<RecordItemBean> records, String code, FamilyMemberData member) {
        mContext = context;
        mRecordItems.clear();
        mRecordItems.addAll(records);
        deviceCode = code;
        mDdMember = member;
    }

    /**
     * Only stores the listener; rows already bound call it through this field when clicked, so
     * setting it after binding still works.
     */
    public void setOnManualDailyItemClickListener(ManualDailyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mRecordItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, which holds because the list never changes after
        // construction.
        return position;
    }

    /**
     * Reuses convertView when one is given, then binds the record at position in the branch chosen
     * by deviceCode. Each branch sets visibility on the top-level containers first, because a
     * recycled row may still show another branch's layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        // A fresh row is inflated without attaching it to parent; the adapter view attaches it.
        // All views are looked up once and kept in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daily_digest_child, parent, false);
            holder = new GroupViewHolder();
            holder.llOthers = (RelativeLayout) convertView.findViewById(R.id.llOthers);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.llData1 = (RelativeLayout) convertView.findViewById(R.id.llData1);
            holder.tvData1 = (TextView) convertView.findViewById(R.id.tvData1);
            holder.tvUnit1 = (TextView) convertView.findViewById(R.id.tvUnit1);
            holder.llData2 = (LinearLayout) convertView.findViewById(R.id.llData2);
            holder.tvData2 = (TextView) convertView.findViewById(R.id.tvData2);
            holder.tvUnit2 = (TextView) convertView.findViewById(R.id.tvUnit2);
            holder.llDataS68 = (LinearLayout) convertView.findViewById(R.id.llDataS68);
            holder.llManual = (LinearLayout) convertView.findViewById(R.id.ll_manual);
            holder.llECG = (LinearLayout) convertView.findViewById(R.id.llECG);
            holder.llStatic = (LinearLayout) convertView.findViewById(R.id.llStatic);
            holder.tvStaticTime = (TextView) convertView.findViewById(R.id.tvStaticTime);
            holder.tvStaticResult = (TextView) convertView.findViewById(R.id.tvStaticResult);
            holder.llDynamic = (LinearLayout) convertView.findViewById(R.id.llDynamic);

            holder.tvDynamicTime = (TextView) convertView.findViewById(R.id.tvDynamicTime);
            holder.tvDynamicTimes = (TextView) convertView.findViewById(R.id.tvDynamicTimes);
            holder.tvNoExceptionNum = (TextView) convertView.findViewById(R.id.tvNoExceptionNum);
            holder.tvNoExceptionPercent = (TextView) convertView.findViewById(R.id.tvNoExceptionPercent);
            holder.tvExceptionNum = (TextView) convertView.findViewById(R.id.tvExceptionNum);
            holder.tvExceptionPercent = (TextView) convertView.findViewById(R.id.tvExceptionPercent);
            holder.tvNoHRNum = (TextView) convertView.findViewById(R.id.tvNoHRNum);
            holder.tvNoHRPercent = (TextView) convertView.findViewById(R.id.tvNoHRPercent);
            holder.tvTotalNum = (TextView) convertView.findViewById(R.id.tvTotalNum);
            holder.tvTotalPercent = (TextView) convertView.findViewById(R.id.tvTotalPercent);
            holder.ivExcetpionIcon = (ImageView) convertView.findViewById(R.id.ivExcetpionIcon);
            holder.tvTimeManual = (TextView) convertView.findViewById(R.id.tv_time_manual);
            holder.daily_situation_layout = (TextView) convertView.findViewById(R.id.daily_situation_layout);
            holder.recyclerViewManual = (RecyclerView) convertView.findViewById(R.id.recycler_view_manual);

            // The holder rides on the view's tag, so a recycled row skips the findViewById calls
            // in the else branch below.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //区分手测与设备上传的数据
        RecordItemBean bean = mRecordItems.get(position);
        // Covers the whole binding: a NumberFormatException, a missing list index or a null field
        // stops binding at that point, is logged in the catch, and the row is returned partly
        // bound.
        try {
            // Hand-entered branch: only llManual is shown, the other three containers are hidden.
            if (StringUtil.isEmpty(deviceCode)) {//手测
                holder.llOthers.setVisibility(View.GONE);
                holder.llDataS68.setVisibility(View.GONE);
                holder.llECG.setVisibility(View.GONE);
                holder.llManual.setVisibility(View.VISIBLE);

                boolean dataTypeEmpty = StringUtil.isEmpty(bean.getDataType());
                // The time is shown only for data type "1" or "3" with a record time present; any
                // other case clears it with null so a recycled row shows no old time. Example:
                // type "2" with a time still gives an empty time.
                if (!dataTypeEmpty && ("1".equals(bean.getDataType()) || "3".equals(bean.getDataType()))
                        && !StringUtil.isEmpty(bean.getRecordTime())) {
                    Long recordTime = Long.parseLong(bean.getRecordTime());
                    holder.tvTimeManual.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm",
                            recordTime, bean.getTimezonesec()));
                } else {
                    holder.tvTimeManual.setText(null);
                }

                // The situation label is shown only when it has a name and its id is not "0";
                // otherwise it is hidden, so a blank label never takes up space.
                if (!StringUtil.isEmpty(bean.getSituationName()) && !"0".equals(bean.getSituationId())) {
                    holder.daily_situation_layout.setVisibility(View.VISIBLE);
                    holder.daily_situation_layout.setText(bean.getSituationName());
                } else {
                    holder.daily_situation_layout.setVisibility(View.GONE);
                }

                // Each bind builds a new vertical layout manager and a new
                // DailyDigestManualAdapter for this record's items and timezone, replacing
                // whatever the recycled RecyclerView held.
                if (!CheckUtil.isEmpty(bean.getItemList())) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    holder.recyclerViewManual.setLayoutManager(layoutManager);
                    manualAdapter = new DailyDigestManualAdapter(mContext, bean.getItemList(), bean.getTimezonesec());
                    holder.recyclerViewManual.setAdapter(manualAdapter);

                    // The inner groupPosition is ignored; the outer position is captured instead,
                    // so the listener learns which record was tapped, not which item inside it.
                    manualAdapter.setOnManualDailyItemClickListener(new ManualDailyItemClickListener() {
                        @Override
                        public void manualDailyItemClick(View v, int groupPosition) {
                            listener.manualDailyItemClick(v, position);
                        }
                    });
                } else {
                    // Clearing the adapter stops a recycled row from still showing the items of
                    // the record it held before.
                    holder.recyclerViewManual.setAdapter(null);
                }

            } else {//自动
                // Device branch: both manual and S68 containers are hidden first, and the S68
                // branch turns its own container back on.
                holder.llDataS68.setVisibility(View.GONE);
                holder.llManual.setVisibility(View.GONE);
                // "Q21" goes to the heart-trace layout at the end; "S68" gets the table below;
                // every other code uses the generic llOthers layout.
                if (!deviceCode.equals("Q21")) {
                    if (deviceCode.equals("S68")) {
                        holder.llDataS68.setVisibility(View.VISIBLE);
                        holder.llOthers.setVisibility(View.GONE);
                        holder.llECG.setVisibility(View.GONE);
                        // All S68 figures come from this one object; if it is null the first field
                        // read throws and the catch ends binding for the row.
                        BOJournalData aData = bean.s68Data;
                        // These views are not kept in the holder, so they are looked up on every
                        // bind of an S68 row.
                        TextView tvBOTMax = (TextView) convertView.findViewById(R.id.tvBOTMax);
                        TextView tvBOTMin = (TextView) convertView.findViewById(R.id.tvBOTMin);
                        TextView tvBOTAverage = (TextView) convertView.findViewById(R.id.tvBOTAverage);
                        TextView tvBOTOut = (TextView) convertView.findViewById(R.id.tvBOTOut);
                        TextView tvBOTNormal = (TextView) convertView.findViewById(R.id.tvBOTNormal);
                        TextView tvBRMax = (TextView) convertView.findViewById(R.id.tvBRMax);
                        TextView tvBRMin = (TextView) convertView.findViewById(R.id.tvBRMin);
                        TextView tvBRAverage = (TextView) convertView.findViewById(R.id.tvBRAverage);
                        TextView tvBROut = (TextView) convertView.findViewById(R.id.tvBROut);
                        TextView tvBRNormal = (TextView) convertView.findViewById(R.id.tvBRNormal);
                        TextView tvHRMax = (TextView) convertView.findViewById(R.id.tvHRMax);
                        TextView tvHRMin = (TextView) convertView.findViewById(R.id.tvHRMin);
                        TextView tvHRAverage = (TextView) convertView.findViewById(R.id.tvHRAverage);
                        TextView tvHROut = (TextView) convertView.findViewById(R.id.tvHROut);
                        TextView tvHRNormal = (TextView) convertView.findViewById(R.id.tvHRNormal);
                        TextView tvMNT3 = (TextView) convertView.findViewById(R.id.tvMNT3);
                        TextView tvMNT4 = (TextView) convertView.findViewById(R.id.tvMNT4);
                        TextView tvMNA3 = (TextView) convertView.findViewById(R.id.tvMNA3);
                        TextView tvMNA4 = (TextView) convertView.findViewById(R.id.tvMNA4);


                        TextView tvJournalTime = (TextView) convertView.findViewById(R.id.tvJournalTime);
                        TextView tvBreatheMeasureFunction = (TextView) convertView.findViewById(R.id.tvBreatheMeasureFunction);
                        TextView tvMeasureFrequency = (TextView) convertView.findViewById(R.id.tvMeasureFrequency);
                        TableLayout tlODI = (TableLayout) convertView.findViewById(R.id.tlODI);
                        // The ODI table starts hidden on every bind and is shown again only by the
                        // showPeriod and duration test near the end of this branch.
                        tlODI.setVisibility(View.GONE);
                        // Resets the nine value colours to the normal colour before the range
                        // checks below, which only ever set the warning colour; without this a
                        // recycled row would keep a warning colour from an earlier record.
                        for (TextView tv : new TextView[]{tvBRMax, tvBRMin, tvBRAverage, tvBOTMax, tvBOTMin, tvBOTAverage, tvHRMax, tvHRMin, tvHRAverage}) {
                            tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
                        }
                        // Shown only when recordTime is not null; measureTotalTime is passed as an
                        // Integer to the JournalUtils hour, minute and second helpers, each
                        // followed by its unit string. A non-numeric measureTotalTime throws and
                        // is caught below.
                        if (aData.recordTime != null)
                            tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.valueOf(aData.recordTime), bean.getTimezonesec()) + "(" + mContext.getString(R.string.total) + JournalUtils.getMeasureHour(Integer.valueOf(aData.measureTotalTime)) + mContext.getString(R.string.hour) + JournalUtils.getMeasureMinute(Integer.valueOf(aData.measureTotalTime)) + mContext.getString(R.string.minute) + JournalUtils.getMeasureSecond(Integer.valueOf(aData.measureTotalTime)) + mContext.getString(R.string.seconds) + ")");

                        // Only the exact string "1" counts as open; any other value, including
                        // null, shows the closed text.
                        if ("1".equals(aData.ifEnableBreathMeasure)) {
                            tvBreatheMeasureFunction.setText(R.string.s68_open);
                        } else {
                            tvBreatheMeasureFunction.setText(R.string.s68_close);
                        }

                        // showPeriod is written with the seconds string after it, whatever its
                        // value, including null.
                        tvMeasureFrequency.setText(aData.showPeriod + mContext.getString(R.string.seconds));

                        tvBOTMax.setText(aData.maxSaO2 + "");
                        tvBOTMin.setText(aData.minSaO2 + "");
                        tvBOTAverage.setText(aData.averSaO2 + "");
                        // Each "out" cell has two lines: the abnormal ratio with a percent sign,
                        // then the abnormal count with the times string in brackets.
                        tvBOTOut.setText(aData.saO2AbnormaRatio + "%\n(" + aData.saO2AbnormaCount + mContext.getString(R.string.bo_times) + ")");
                        // When isNoData holds, the cell shows "- -" and no range check is done, so
                        // it keeps the normal colour set by the reset loop.
                        boolean isClosed = StringUtil.isNoData(aData.maxRespirationRate);
                        if (isClosed) {
                            tvBRMax.setText("- -");
                        } else {
                            tvBRMax.setText(aData.maxRespirationRate + "");
                            // The range check runs only when the value and the needed bound are
                            // present. Example: lower 12, upper 20, max "24" gives 24 > 20 and the
                            // warning colour; "16" passes both tests and stays in the normal
                            // colour.
                            if (!StringUtil.isEmpty(aData.maxRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeLower)
                                    && Double.valueOf(aData.maxRespirationRate) < Double.valueOf(aData.respirationRateRangeLower)) {
                                tvBRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            } else if (!StringUtil.isEmpty(aData.maxRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeUpper)
                                    && Double.valueOf(aData.maxRespirationRate) > Double.valueOf(aData.respirationRateRangeUpper)) {
                                tvBRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            }
                        }

                        // The minimum uses the same "- -" and range rule as the maximum above.
                        isClosed = StringUtil.isNoData(aData.minRespirationRate);
                        if (isClosed) {
                            tvBRMin.setText("- -");
                        } else {
                            tvBRMin.setText(aData.minRespirationRate + "");
                            if (!StringUtil.isEmpty(aData.minRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeLower)
                                    && Double.valueOf(aData.minRespirationRate) < Double.valueOf(aData.respirationRateRangeLower)) {
                                tvBRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            } else if (!StringUtil.isEmpty(aData.minRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeUpper)
                                    && Double.valueOf(aData.minRespirationRate) > Double.valueOf(aData.respirationRateRangeUpper)) {
                                tvBRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            }
                        }
                        // The average uses the same "- -" and range rule as the maximum and
                        // minimum above.
                        isClosed = StringUtil.isNoData(aData.averRespirationRate);
                        if (isClosed) {
                            tvBRAverage.setText("- -");
                        } else {
                            tvBRAverage.setText(aData.averRespirationRate + "");
                            if (!StringUtil.isEmpty(aData.averRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeLower)
                                    && Double.valueOf(aData.averRespirationRate) < Double.valueOf(aData.respirationRateRangeLower)) {
                                tvBRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            } else if (!StringUtil.isEmpty(aData.averRespirationRate) && !StringUtil.isEmpty(aData.respirationRateRangeUpper)
                                    && Double.valueOf(aData.averRespirationRate) > Double.valueOf(aData.respirationRateRangeUpper)) {
                                tvBRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                            }
                        }
                        // The breathing "out" cell uses the same two-line format as the oxygen one
                        // above.
                        tvBROut.setText(aData.respirationRateAbnormalRatio + "%\n(" + aData.respirationRateAbnormalCount + mContext.getString(R.string.bo_times) + ")");
                        // Heart-rate values have no "- -" case; they are written as they are and
                        // checked against their range further below.
                        tvHRMax.setText(aData.maxHeartRate + "");
                        tvHRMin.setText(aData.minHeartRate + "");
                        tvHRAverage.setText(aData.averHeartRate + "");
                        tvHROut.setText(aData.heartRateAbnormalRatio + "%\n(" + aData.heartRateAbnormalCount + mContext.getString(R.string.bo_times) + ")");
                        // The oxygen normal range has only a lower bound, written after a "≥"
                        // sign; the breathing and heart-rate ranges are written as lower-upper.
                        tvBOTNormal.setText("≥" + aData.saO2RangeLower);
                        tvBRNormal.setText(aData.respirationRateRangeLower + "-" + aData.respirationRateRangeUpper);
                        tvHRNormal.setText(aData.heartRateRangeLower + "-" + aData.heartRateRangeUpper);
                        // Oxygen values are only checked against saO2RangeLower. Example: lower
                        // "90", min "88" takes the warning colour, while a max of "100" never
                        // does, since there is no upper test.
                        if (!StringUtil.isEmpty(aData.maxSaO2) && !StringUtil.isEmpty(aData.saO2RangeLower) && Double.valueOf(aData.maxSaO2) < Double.valueOf(aData.saO2RangeLower)) {
                            tvBOTMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(aData.minSaO2) && !StringUtil.isEmpty(aData.saO2RangeLower) && Double.valueOf(aData.minSaO2) < Double.valueOf(aData.saO2RangeLower)) {
                            tvBOTMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(aData.averSaO2) && !StringUtil.isEmpty(aData.saO2RangeLower) && Double.valueOf(aData.averSaO2) < Double.valueOf(aData.saO2RangeLower)) {
                            tvBOTAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }

                        // Heart-rate checks use the same lower-then-upper rule as breathing, but
                        // values come straight from the fields with no "- -" case.
                        if (!StringUtil.isEmpty(aData.maxHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeLower)
                                && Double.valueOf(aData.maxHeartRate) < Double.valueOf(aData.heartRateRangeLower)) {
                            tvHRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        } else if (!StringUtil.isEmpty(aData.maxHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeUpper)
                                && Double.valueOf(aData.maxHeartRate) > Double.valueOf(aData.heartRateRangeUpper)) {
                            tvHRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(aData.minHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeLower)
                                && Double.valueOf(aData.minHeartRate) < Double.valueOf(aData.heartRateRangeLower)) {
                            tvHRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        } else if (!StringUtil.isEmpty(aData.minHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeUpper)
                                && Double.valueOf(aData.minHeartRate) > Double.valueOf(aData.heartRateRangeUpper)) {
                            tvHRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }
                        if (!StringUtil.isEmpty(aData.averHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeLower)
                                && Double.valueOf(aData.averHeartRate) < Double.valueOf(aData.heartRateRangeLower)) {
                            tvHRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        } else if (!StringUtil.isEmpty(aData.averHeartRate) && !StringUtil.isEmpty(aData.heartRateRangeUpper)
                                && Double.valueOf(aData.averHeartRate) > Double.valueOf(aData.heartRateRangeUpper)) {
                            tvHRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                        }
                        // The ODI table is shown only when showPeriod is 5 and measureTotalTime is
                        // above 3600. Example: period 5 and 3500 seconds keeps it hidden; period 5
                        // and 7200 shows it. A non-numeric measureTotalTime throws into the catch.
                        if (!StringUtil.isNoData(aData.showPeriod) && Integer.valueOf(aData.showPeriod) == 5) {
                            if (Integer.valueOf(aData.measureTotalTime) > 3600) {
                                tlODI.setVisibility(View.VISIBLE);
                                if (!StringUtil.isEmpty(aData.odi3TotalCount)) {
                                    tvMNT3.setText(aData.odi3TotalCount + "");
                                }
                                if (!StringUtil.isEmpty(aData.odi4TotalCount)) {
                                    tvMNT4.setText(aData.odi4TotalCount + "");
                                }
                                // Each per-hour value is reset to the normal colour before its
                                // test, and a value of 5 or more takes the warning colour.
                                // Example: "4.9" stays normal and "5" is marked.
                                tvMNA3.setTextColor(mContext.getResources().getColor(R.color.text_color));
                                if (!StringUtil.isEmpty(aData.odi3CountPerHour)) {
                                    tvMNA3.setText(aData.odi3CountPerHour + "");
                                    if (Double.valueOf(aData.odi3CountPerHour) >= 5) {
                                        tvMNA3.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                                    }
                                }
                                // The ODI4 per-hour cell follows the same reset-then-test rule as
                                // ODI3 above.
                                tvMNA4.setTextColor(mContext.getResources().getColor(R.color.text_color));
                                if (!StringUtil.isEmpty(aData.odi4CountPerHour)) {
                                    tvMNA4.setText(aData.odi4CountPerHour + "");
                                    if (Double.valueOf(aData.odi4CountPerHour) >= 5) {
                                        tvMNA4.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                                    }
                                }
                            }
                        }

                    } else {
                        // Generic device layout: llOthers is shown and the heart-trace container
                        // is hidden.
                        holder.llOthers.setVisibility(View.VISIBLE);
                        holder.llECG.setVisibility(View.GONE);
                        // With no record time the time view is cleared with null, so a recycled
                        // row shows no old time.
                        if (bean != null && !CheckUtil.isEmpty(bean.getRecordTime())) {
                            Long recordTime = Long.parseLong(bean.getRecordTime());
                            holder.tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", recordTime, bean.getTimezonesec()));
                        } else {
                            holder.tvTime.setText(null);
                        }
                        // The branches below read fixed indexes of this list: index 0 and 1 for
                        // pressure, 2 for pulse, 0 for the rest; a shorter list throws into the
                        // catch.
                        List<ItemListBean> list = bean.getItemList();
                        // The branches below match four exact codes; any other code gets no value
                        // binding, so those views keep what they held before.
                        if ("Blood Pressure".equals(deviceCode)) {
                            holder.tvData1.setGravity(Gravity.LEFT);
                            holder.llData1.setVisibility(View.VISIBLE);
                            holder.llData2.setVisibility(View.VISIBLE);
                            SpannableStringBuilder style = null;
                            // Both values must be integers before colouring, otherwise the text is
                            // cleared; the pulse part below still runs either way.
                            if (CheckUtil.isInteger(list.get(0).getValue()) && CheckUtil.isInteger(list.get(1).getValue())) {
                                int tmp1 = Integer.parseInt(list.get(0).getValue());
                                int tmp2 = Integer.parseInt(list.get(1).getValue());
                                String value1 = list.get(0).getValue();
                                String value2 = list.get(1).getValue();
                                // A two-character value is padded with the journal_kongge string,
                                // before the first value and after the second, so short numbers
                                // take the same width as three-digit ones.
                                if (list.get(0).getValue().length() == 2) {
                                    value1 = mContext.getString(R.string.journal_kongge) + list.get(0).getValue();
                                }
                                if (list.get(1).getValue().length() == 2) {
                                    value2 = list.get(1).getValue() + mContext.getString(R.string.journal_kongge);
                                }
                                // Example: "135" and "85" give "135/85" plus the padding; the
                                // first span covers 0 to 3, and the second runs from 4, just past
                                // the "/", to the end.
                                String totalstr = value1 + "/" + value2;
                                style = new SpannableStringBuilder(totalstr);
                                // The first value takes red at 140 or above, orange from 120 to
                                // 139, else the normal colour. Example: 135 gives orange.
                                if (tmp1 >= 140) {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 0, value1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (tmp1 >= 120 && tmp1 < 140) {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.journal_orange)), 0, value1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.edit_color)), 0, value1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // The second value takes red at 90 or above, orange from 80 to 89,
                                // else the normal colour. Example: 85 gives orange and 95 gives
                                // red.
                                if (tmp2 >= 90) {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), value1.length() + 1, totalstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (tmp2 >= 80 && tmp2 < 90) {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.journal_orange)), value1.length() + 1, totalstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.edit_color)), value1.length() + 1, totalstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                holder.tvData1.setText(style);
                            } else {
                                holder.tvData1.setText("");
                            }
                            // The unit comes from the first item, and the pulse unit below from
                            // the third.
                            holder.tvUnit1.setText(bean.getItemList().get(0).getUnitText());
                            //脉搏超出目标时字体变红
                            String value = list.get(2).getValue();
                            // The pulse value gets the same two-character padding, at the front,
                            // as the first pressure value.
                            if (list.get(2).getValue().length() == 2) {
                                value = mContext.getString(R.string.journal_kongge) + list.get(2).getValue();
                            }
                            holder.tvData2.setText(value);
                            // Any non-empty comparePulseGoal turns the pulse red; both cases set a
                            // colour, so no old colour carries over.
                            if (!StringUtil.isEmpty(list.get(2).getComparePulseGoal())) {
                                holder.tvData2.setTextColor(mContext.getResources().getColor(R.color.red));
                            } else {
                                holder.tvData2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                            }
                            holder.tvUnit2.setText(bean.getItemList().get(2).getUnitText());
                            // Pressure text is set to 50 raw pixels, while the glucose branch uses
                            // 40, so each branch sets its own size on a recycled row.
                            holder.tvData1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
                        } else if ("Blood Glucose".equals(deviceCode)) {
                            holder.tvData1.setGravity(Gravity.CENTER_HORIZONTAL);
                            holder.llData1.setVisibility(View.VISIBLE);
                            holder.llData2.setVisibility(View.VISIBLE);
                            holder.tvUnit1.setVisibility(View.GONE);
                            // The situation id, when it is an integer, picks one of eight fixed
                            // meal-time labels for 1 to 8; any other integer, or a non-integer id,
                            // shows "--".
                            int mmType = 0;
                            if (CheckUtil.isInteger(bean.getSituationId())) {
                                mmType = Integer.parseInt(bean.getSituationId());
                                switch (mmType) {
                                    case 1:
                                        holder.tvData1.setText("早餐前\n（空腹8小時）");
                                        break;
                                    case 2:
                                        holder.tvData1.setText("早餐後");
                                        break;
                                    case 3:
                                        holder.tvData1.setText("午餐前");
                                        break;
                                    case 4:
                                        holder.tvData1.setText("午餐後");
                                        break;
                                    case 5:
                                        holder.tvData1.setText("晚餐前");
                                        break;
                                    case 6:
                                        holder.tvData1.setText("晚餐後");
                                        break;
                                    case 7:
                                        holder.tvData1.setText("睡前");
                                        break;
                                    case 8:
                                        holder.tvData1.setText("其他");
                                        break;
                                    default:
                                        holder.tvData1.setText("--");
                                }
                            } else {
                                holder.tvData1.setText("--");
                            }
                            //血糖异常时字体变红
                            String value = list.get(0).getValue();
                            // The glucose value gets the same two-character front padding as the
                            // pressure values.
                            if (list.get(0).getValue().length() == 2) {
                                value = mContext.getString(R.string.journal_kongge) + list.get(0).getValue();
                            }
                            holder.tvData2.setText(value);
                            // The colour is set only when the situation id is an integer;
                            // ifExceptionBG then decides red or normal from the raw value and that
                            // id.
                            if (CheckUtil.isInteger(bean.getSituationId())) {

                                if (JournalUtils.ifExceptionBG(list.get(0).getValue(), bean.getSituationId())) {
                                    holder.tvData2.setTextColor(mContext.getResources().getColor(R.color.red));
                                } else {
                                    holder.tvData2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                }
                            }
                            // The unit is written even though tvUnit1 was hidden above; it is
                            // tvUnit2, which stays visible.
                            holder.tvUnit2.setText(bean.getItemList().get(0).getUnitText());
                            holder.tvData1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
                        } else if ("Uric Acid".equals(deviceCode)
                                || "Total Cholesterol".equals(deviceCode)) {
                            // Uric acid and total cholesterol show one value: llData2 is made
                            // INVISIBLE, not GONE, so its space stays in the row.
                            holder.tvData1.setGravity(Gravity.LEFT);
                            holder.llData1.setVisibility(View.VISIBLE);
                            holder.llData2.setVisibility(View.INVISIBLE);
                            String value1 = list.get(0).getValue();
                            // Padding differs by code: cholesterol pads two-character values, uric
                            // acid pads one- or three-character values. Example: uric acid "6.5"
                            // has three characters and gets the front padding.
                            if (list.get(0).getValue().length() == 2 && "Total Cholesterol".equals(deviceCode)) {
                                value1 = mContext.getString(R.string.journal_kongge) + list.get(0).getValue();
                            } else if ((list.get(0).getValue().length() == 3 || list.get(0).getValue().length() == 1)
                                    && "Uric Acid".equals(deviceCode)) {
                                value1 = mContext.getString(R.string.journal_kongge) + list.get(0).getValue();
                            }
                            holder.tvData1.setText(value1);
                            if ("Uric Acid".equals(deviceCode)) {
                                if (!StringUtil.isEmpty(list.get(0).getValue())) {
                                    // The limits depend on genderNew: "0" marks above 7.2 or below
                                    // 3.5, "1" marks above 6.0 or below 2.6, "2" uses the same
                                    // limits as "0", and any other value, or an empty reading,
                                    // keeps the normal colour. Example: genderNew "1" and "6.5"
                                    // gives red.
                                    if ("0".equals(mDdMember.genderNew)) {
                                        if (Double.valueOf(list.get(0).getValue()) > 7.2) {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.red));
                                        } else if (Double.valueOf(list.get(0).getValue()) < 3.5) {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.red));
                                        } else {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                        }
                                    } else if ("1".equals(mDdMember.genderNew)) {
                                        if (Double.valueOf(list.get(0).getValue()) > 6.0) {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.red));
                                        } else if (Double.valueOf(list.get(0).getValue()) < 2.6) {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.red));
                                        } else {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                        }
                                    } else if ("2".equals(mDdMember.genderNew)) {
                                        if (Double.valueOf(list.get(0).getValue()) > 7.2
                                                || Double.valueOf(list.get(0).getValue()) < 3.5) {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.red));
                                        } else {
                                            holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                        }
                                    } else {
                                        holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                    }
                                } else {
                                    holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                }
                            }
                            // Cholesterol outside 130 to 200 takes text_abnormal, not red.
                            // Example: "210" is marked and "180" is not. An empty value keeps the
                            // normal colour.
                            if ("Total Cholesterol".equals(deviceCode)) {
                                if (!StringUtil.isEmpty(list.get(0).getValue())
                                        && (Double.valueOf(list.get(0).getValue()) > 200
                                        || Double.valueOf(list.get(0).getValue()) < 130)) {
                                    holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                                } else {
                                    holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                                }
                            }
                            // Unit and text size are set last for both codes of this branch.
                            holder.tvUnit1.setText(bean.getItemList().get(0).getUnitText());
                            holder.tvData1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
                        }
                    }

                } else {//Q21 心电
                    // Heart-trace layout: llECG is shown and llOthers hidden; within it, the
                    // static or dynamic sub-layout is chosen by ecgstatus.
                    holder.llOthers.setVisibility(View.GONE);
                    holder.llECG.setVisibility(View.VISIBLE);
                    // Only "1" selects the static view; any other value, including null, takes the
                    // dynamic one.
                    if ("1".equals(bean.getEcgstatus())) { //静态
                        holder.llStatic.setVisibility(View.VISIBLE);
                        holder.llDynamic.setVisibility(View.GONE);

                        // The start time is written only when present; with no time the view keeps
                        // its earlier text. The total time is written in seconds as given.
                        if (bean != null && !CheckUtil.isEmpty(bean.getEcgstartTime())) {
                            Long recordTime = Long.parseLong(bean.getEcgstartTime());
                            holder.tvStaticTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", recordTime, bean.getTimezonesec()) + "("
                                    + mContext.getString(R.string.total) + bean.getMeasuretotaltime() + mContext.getString(R.string.seconds) + ")");
                        }
                        holder.tvStaticResult.setText(bean.getMeasurementresults());

                        // Only "1" marks the result as abnormal with text_remind; any other value
                        // sets the normal colour.
                        if ("1".equals(bean.getIfabnormal())) {//异常

                            holder.tvStaticResult.setTextColor(mContext.getResources().getColor(R.color.text_remind));
                        } else {
                            holder.tvStaticResult.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                        }

                    } else {//动态
                        // Dynamic view: the time line shows start date and time plus a total in
                        // hours and minutes from the local helpers below.
                        holder.llStatic.setVisibility(View.GONE);
                        holder.llDynamic.setVisibility(View.VISIBLE);
                        if (bean != null && !CheckUtil.isEmpty(bean.getEcgstartTime())) {
                            Long recordTime = Long.parseLong(bean.getEcgstartTime());
                            // Example: a measuretotaltime of "5400" gives "01" hours and "30"
                            // minutes; a non-numeric value throws from Long.valueOf into the
                            // catch.
                            String time = DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", recordTime, bean.getTimezonesec()) + "("
                                    + mContext.getString(R.string.total) + getMeasureHour(Long.valueOf(bean.getMeasuretotaltime()))
                                    + mContext.getString(R.string.hour) + getMeasureMinute(Long.valueOf(bean.getMeasuretotaltime()))
                                    + mContext.getString(R.string.minute) + ")";
                            holder.tvDynamicTime.setText(time);
                        }

                        //运动心律不齐
                        holder.tvDynamicTimes.setText(mContext.getString(R.string.total) + bean.getDiscomfort() + mContext.getString(R.string.bo_times));
                        // Only the exact string "0" keeps the normal colour; any other value,
                        // including an empty one, is shown in text_remind.
                        if ("0".equals(bean.getDiscomfort())) {
                            holder.tvDynamicTimes.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                        } else {
                            holder.tvDynamicTimes.setTextColor(mContext.getResources().getColor(R.color.text_remind));
                        }

                        //无异常心跳
                        holder.tvNoExceptionNum.setText(bean.getNoabnormal());
                        // getPercent takes the three counts in the order normal, suspect, not
                        // analysed. Index 0 is read here, 1 for suspect and 2 for not analysed.
                        // An empty count counts as 0.
                        String numNoExcetpion = DynamicCountUtils.getPercent(StringUtil.string2Int(bean.getNoabnormal()), StringUtil.string2Int(bean.getSuspectabnormal()), StringUtil.string2Int(bean.getNoanalyzed()))[0] + "%";
                        holder.tvNoExceptionPercent.setText(numNoExcetpion);

                        //心律不齐
                        holder.tvExceptionNum.setText(bean.getSuspectabnormal());
                        // Same call and arguments as above, read at index 1 for the suspect share.
                        String numExcetpion = DynamicCountUtils.getPercent(StringUtil.string2Int(bean.getNoabnormal()), StringUtil.string2Int(bean.getSuspectabnormal()), StringUtil.string2Int(bean.getNoanalyzed()))[1] + "%";
                        holder.tvExceptionPercent.setText(numExcetpion);

                        //无法分析
                        holder.tvNoHRNum.setText(bean.getNoanalyzed());
                        // Same call again, read at index 2 for the share that could not be
                        // analysed.
                        String numNoHr = DynamicCountUtils.getPercent(StringUtil.string2Int(bean.getNoabnormal()), StringUtil.string2Int(bean.getSuspectabnormal()), StringUtil.string2Int(bean.getNoanalyzed()))[2] + "%";
                        holder.tvNoHRPercent.setText(numNoHr);

                        // The total comes from getTotalEcg. That method skips empty counts, as
                        // the percentage calls above count them as 0.
                        int totalEcg = getTotalEcg(bean);
                        //总计心跳
                        holder.tvTotalNum.setText(totalEcg + "");
                        //总计百分比
                        holder.tvTotalPercent.setText("100.0%");

                        //心律不齐
                        if (Integer.parseInt(bean.getSuspectabnormal()) > 0) {
                            // Integer.parseInt on the line above throws for an empty or
                            // non-numeric suspect count; the catch then ends binding, after the
                            // counts and percentages are already set.
                            holder.ivExcetpionIcon.setVisibility(View.GONE);
                        } else {
                            holder.ivExcetpionIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logs the full stack trace and falls through, so getView still returns the row
            // instead of passing the exception on to the list.
            Log.e("exception", Log.getStackTraceString(e));
        }

        // The same convertView is returned whether binding finished or stopped early in the catch.
        return convertView;
    }

    /**
     * Holds the views of one inflated row so that later binds of a recycled row skip the lookups;
     * the S68 table views are not kept here.
     */
    class GroupViewHolder {
        LinearLayout container;
        TextView daily_situation_layout;
        RelativeLayout llOthers, llData1;
        LinearLayout llDataS68;
        TextView tvTime, tvData1, tvUnit1, tvData2, tvUnit2;
        LinearLayout llData2;
        LinearLayout llManual;
        RecyclerView recyclerViewManual;
        TextView tvTimeManual;
        LinearLayout llECG;
        LinearLayout llStatic;//静态布局
        TextView tvStaticTime;//静态时间


        TextView tvStaticResult;//静态结果
        LinearLayout llDynamic;//动态布局
        TextView tvDynamicTime;
        TextView tvDynamicTimes, tvNoExceptionNum, tvNoExceptionPercent, tvExceptionNum, tvExceptionPercent, tvNoHRNum, tvNoHRPercent, tvTotalNum, tvTotalPercent;
        ImageView ivExcetpionIcon;

    }

    /**
     * 计算mio3的心电总数
     */
    private int getTotalEcg(RecordItemBean bean) {
        // Adds each count that is not empty; parsing stops at the first non-numeric one. Example:
        // "10", "x", "5" returns 10, because the exception skips the last addition.
        int totalEcg = 0;
        try {
            if (!StringUtil.isEmpty(bean.getNoabnormal()))
                totalEcg += Integer.parseInt(bean.getNoabnormal());
            if (!StringUtil.isEmpty(bean.getSuspectabnormal()))
                totalEcg += Integer.parseInt(bean.getSuspectabnormal());
            if (!StringUtil.isEmpty(bean.getNoanalyzed()))
                totalEcg += Integer.parseInt(bean.getNoanalyzed());
        } catch (Exception e) {
            // The total summed so far is kept and returned, so a bad count gives a partial sum
            // instead of an error.
            e.printStackTrace();
        }

        return totalEcg;
    }

    private String getMeasureHour(long seconds) {
        // The cast to int is applied to seconds before the division; hours under 10 get a leading
        // zero. Example: 5400 gives 1 and returns "01", and 36000 gives "10".
        int hour = (int) seconds / 3600;
        if (hour > 9) return hour + "";
        else return "0" + hour;
    }

    private String getMeasureMinute(long seconds) {
        // Drops whole hours, then whole seconds, and pads to two digits the same way. Example:
        // 5400 leaves 1800 seconds, which is 30 minutes, so "30"; 3660 gives "01".
        int minute = ((int) seconds % 3600) / 60;
        if (minute > 9) return minute + "";
        else return "0" + minute;
    }

}
