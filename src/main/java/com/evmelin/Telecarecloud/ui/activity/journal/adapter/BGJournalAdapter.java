/*
 * Feeds a ListView of blood glucose journal rows. updateData swaps in a list of ModuleJournalData
 * and asks the list to redraw. getView binds each row's situation name, its "Blood Glucose"
 * reading with a colour, a localized date with a smaller weekday suffix, and a year header.
 * mDataListBean, set through setmDataListBean, supplies the per-item tags used for colouring and
 * is forwarded to the editor, so rows bound or clicked before it is set pass null. Tapping a row
 * opens EditJournalBGActivity for that entry through startActivityForResult on the hosting
 * activity.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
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
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 血糖日记适配器
 */
public class BGJournalAdapter extends BaseAdapter
{

    /**
     * Activity used to inflate rows, read colours and launch the editor; it must be an Activity
     * because startActivityForResult is called on it.
     */
    private Activity mContext;

    private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();

    /**
     * Only read for its bgMember field, which is fetched when a row is clicked rather than when it
     * is bound.
     */
    private MyJournalActivity mActivity;

    private DataTypeSettingReturn.DataListBean mDataListBean;

    public BGJournalAdapter(Activity mContext, MyJournalActivity mActivity)
    {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void setmDataListBean(DataTypeSettingReturn.DataListBean mDataListBean) {
        this.mDataListBean = mDataListBean;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show on the next
     * redraw. A null list shows as empty because getCount then returns 0 and getItem is never
     * reached.
     */
    public void updateData(List<ModuleJournalData> datas)
    {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ModuleJournalData getItem(int position)
    {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id does not follow an entry when updateData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a reused convertView still carries the previous row's text, colours
        // and visibility, so everything that varies is set again below.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal, parent, false);
        }
        final ModuleJournalData data = getItem(position);

        TextView tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);
        TextView tvValue2 = (TextView) convertView.findViewById(R.id.tvValue2);
        
        if ( Utils.isChineseLanguage() )
        {
        	tvValue1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
        	tvValue1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // Cleared first so that a recycled row whose entry has no "Blood Glucose" item does not
        // show the previous row's reading.
        tvValue2.setText("");
        for (ModuleJournalDataItem item : data.itemList)
        {
            // Only items coded "Blood Glucose" are shown; if several match, the last one's value
            // and colour remain.
            if ("Blood Glucose".equals(item.itemCode))
            {
                tvValue2.setVisibility(View.VISIBLE);
                tvValue2.setText(item.value);
                if (JournalUtils.ifExceptionBG(item.value, data.situationId))
                {
                    tvValue2.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                } else
                {
                    tvValue2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                }
                // Runs after the abnormal/normal colour is chosen, so any colour it applies from
                // the item's tag in mDataListBean replaces the one just set.
                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean), tvValue2, data.situationId ,null);
            }
        }
        tvValue1.setVisibility(View.VISIBLE);
        tvValue1.setText(data.situationName);
        // Applies the same size chosen above: 20 dip for Chinese, 16 otherwise.
        tvValue1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.isChineseLanguage() ? 20 : 16);


        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        // English shows a month abbreviation and day; Chinese shows a numeric month/day.
        String formatD = "MMM. dd";
        if ( Utils.isChineseLanguage() )
            formatD = "MM/dd";

        SpannableString msp;
        if ( Utils.isChineseLanguage() ) {
            // Chinese rows append the part of Utils.getWeeks' result after "星期" in full-width
            // brackets. That result must contain "星期", or index 1 throws.
            msp = new SpannableString( DateFormatUtil.ZoneTimeConvertString(formatD, Long.valueOf(data.recordTime), data.timezonesec)
                    + "（" + Utils.getWeeks(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec)).split("星期")[1] + "）" );
            // The date part is formatted again only to measure its length, so the 0.7 size span
            // starts right after it. For a 7-character date the span covers index 7 to the end,
            // which shrinks only the weekday suffix.
            msp.setSpan(new RelativeSizeSpan(0.7f), DateFormatUtil.ZoneTimeConvertString(formatD, Long.valueOf(data.recordTime), data.timezonesec).length(), msp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            msp = new SpannableString( DateFormatUtil.ZoneTimeConvertString(formatD, Long.valueOf(data.recordTime), data.timezonesec)
                    + " (" + Utils.getWeeksInEnglish(mContext, DateFormatUtil.ZoneTimeConvertString("yyyy-MM-dd", Long.valueOf(data.recordTime), data.timezonesec))
                    + ")");
            msp.setSpan(new RelativeSizeSpan(0.7f), DateFormatUtil.ZoneTimeConvertString(formatD, Long.valueOf(data.recordTime), data.timezonesec).length(), msp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvDate.setText(msp);

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.valueOf(data.recordTime), data.timezonesec));
        // The time is formatted but the view is hidden, so it never shows.
        tvTime.setVisibility(View.GONE);


        LinearLayout llYear = (LinearLayout) convertView.findViewById(R.id.llYear);
        TextView tvYear = (TextView) convertView.findViewById(R.id.tvYear);
        Date d = new Date();
        d.setTime(Long.valueOf(data.recordTime));
        // The year comes from Calendar in the device's default time zone, not from the row's
        // timezonesec used for the date text.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if ( Utils.isChineseLanguage() )
            tvYear.setText(c.get(Calendar.YEAR) + "年");
        else
            tvYear.setText(c.get(Calendar.YEAR) + "");

        // The year header shows only where an entry's year differs from the row above it. Position
        // 0 therefore never shows it, and the grouping depends on the list's order.
        if (position > 0 && !Utils.isSameYear(Long.valueOf(data.recordTime), Long.valueOf(getItem(position - 1).recordTime)))
        {
            llYear.setVisibility(View.VISIBLE);
        } else
        {
            llYear.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a recycled row opens the entry it currently
        // shows; data is final so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditJournalBGActivity.class);
                intent.putExtra("offlineid", String.valueOf(data.offlineId));
                intent.putExtra("journalid", data.diaryId);
                intent.putExtra("data", data);
                // bgMember is read at click time, so it reflects the member selected when the user
                // taps.
                intent.putExtra("people",mActivity.bgMember);
                intent.putExtra("moduledatabean", mDataListBean);
                mContext.startActivityForResult(intent, 0);
            }
        });

        return convertView;
    }
}
