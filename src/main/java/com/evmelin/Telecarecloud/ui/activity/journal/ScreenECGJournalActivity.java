/*
 * Keeps the filter choice in string fields, seeds them in onCreate from today and then from any
 * extras, and paints the views in initData. Each filter view opens a popup whose callback writes
 * both the field and its view, and the complete button checks the range and returns every field as
 * an extra. An empty mTimes marks date-range mode and a non-empty one a preset. Picking a preset
 * resets the range to today, and picking a date clears mTimes. mTimeType is set just before the
 * date picker opens, so the shared date callback knows which end it is setting.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalTimesPopWindow;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Filter screen for the ECG journal: like the BP filter (a preset from R.array.journal_times, or a
 * start/end date range), plus the measuring situation, the measuring tool and the result. Each of
 * these three is the index of its label in its array, "0" meaning all. The choice goes back under
 * "startdate", "enddate", "times", "timestate", "tool" and "result".
 */
public class ScreenECGJournalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvTimes;
    private TextView tvTimeState;
    private TextView tvTool;
    private TextView tvResult;
    private Drawable mDrawableGreen;
    private Drawable mDrawableWhite;

    /**
     * 0 means the date picker is setting the start date, 1 the end date. onClick sets it before
     * showDaySelect, and timeCallBackInterface reads it.
     */
    private int mTimeType = 0;
    private String mStartDate = "";
    private String mEndDate = "";
    /**
     * Index into R.array.journal_times. The default "0" starts in preset mode, and an empty string
     * means date-range mode.
     */
    private String mTimes = "0";
    private String mTimeState = "0";
    private String mTool = "0";
    private String mResult = "0";

    /**
     * Used only for the date labels; the start and end dates themselves are held as millisecond
     * strings.
     */
    private String mDateFormat = "yyyy/MM/dd";

    JournalScreenTimePickerPopWindow dayPopWindow;
    JournalTimesPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_journal_ecg);

        // The default range is today's value to that value plus 86,399,000 ms, one second short of
        // 24 hours, so the end stays on the same day. The product 86399 * 1000 fits in an int.
        mStartDate = "" + JournalUtils.getTodayDate();
        mEndDate = "" + (JournalUtils.getTodayDate() + 86399 * 1000);

        Intent intent = getIntent();
        // When extras exist, the three date and preset keys are taken as they stand. The three
        // choice keys go through valueOr so that a missing value becomes "0".
        if (intent.getExtras() != null) {
            mStartDate = intent.getExtras().getString("startdate");
            mEndDate = intent.getExtras().getString("enddate");
            mTimes = intent.getExtras().getString("times");
            mTimeState = valueOr(intent.getExtras().getString("timestate"));
            mTool = valueOr(intent.getExtras().getString("tool"));
            mResult = valueOr(intent.getExtras().getString("result"));
        }

        initView();
        initData();
    }

    /**
     * An empty value becomes "0", the index of the "all" label in each choice array.
     */
    private static String valueOr(String value) {
        return StringUtil.isEmpty(value) ? "0" : value;
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        findViewById(R.id.ib_back).setVisibility(View.GONE);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);

        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvTimes = (TextView) findViewById(R.id.tvTimes);
        tvTimeState = (TextView) findViewById(R.id.tvTimeState);
        tvTool = (TextView) findViewById(R.id.tvTool);
        tvResult = (TextView) findViewById(R.id.tvResult);
        TextView tvComplete = (TextView) findViewById(R.id.tvComplete);

        tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, System.currentTimeMillis()));
        tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, System.currentTimeMillis()));

        // setCompoundDrawables draws with the drawable's own bounds, so both arrows get their
        // intrinsic size here before setSelected uses them.
        mDrawableGreen = getResources().getDrawable(R.drawable.down_arrow_green);
        mDrawableGreen.setBounds(0, 0, mDrawableGreen.getIntrinsicWidth(), mDrawableGreen.getIntrinsicHeight());
        mDrawableWhite = getResources().getDrawable(R.drawable.journal_down_white);
        mDrawableWhite.setBounds(0, 0, mDrawableWhite.getIntrinsicWidth(), mDrawableWhite.getIntrinsicHeight());

        ivClose.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        tvTimeState.setOnClickListener(this);
        tvTool.setOnClickListener(this);
        tvResult.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    private void initData() {
        // In preset mode the label comes from the preset index and the range is reset to today. In
        // date mode each non-empty millisecond value is formatted into its label and highlighted.
        if (!StringUtil.isEmpty(mTimes)) {
            setSelected(tvTimes, true);
            tvTimes.setText(getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]);
            mStartDate = "" + JournalUtils.getTodayDate();
            mEndDate = "" + (JournalUtils.getTodayDate() + 86399 * 1000);
        } else {
            if (!StringUtil.isEmpty(mStartDate)) {
                tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, Long.valueOf(mStartDate)));
                setSelected(tvStartDate, true);
            }
            if (!StringUtil.isEmpty(mEndDate)) {
                tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, Long.valueOf(mEndDate)));
                setSelected(tvEndDate, true);
            }
        }
        showChoice(tvTimeState, R.array.journal_ecg_timestates, mTimeState);
        showChoice(tvTool, R.array.journal_ecg_tools, mTool);
        showChoice(tvResult, R.array.journal_ecg_results, mResult);
    }

    /** Shows the label of the index; a choice other than "all" (0) is shown as selected. */
    private void showChoice(TextView textView, int arrayId, String index) {
        String[] labels = getResources().getStringArray(arrayId);
        // An index outside the array shows label 0. For example, index 2 with three labels shows
        // labels[2] and is marked selected because 2 > 0.
        int i = Integer.valueOf(index);
        textView.setText(labels[i >= 0 && i < labels.length ? i : 0]);
        setSelected(textView, i > 0);
    }

    private void setSelected(TextView textView, boolean selected) {
        // Selected views get white text, a white arrow on the right and the selected background.
        // The others get the app colour, a green arrow and the plain background.
        textView.setTextColor(getResources().getColor(selected ? R.color.white : R.color.app_subject_color));
        textView.setCompoundDrawables(null, null, selected ? mDrawableWhite : mDrawableGreen, null);
        textView.setBackgroundResource(selected ? R.drawable.journal_screen_selected : R.drawable.journal_screen_selected_not);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, so one tap cannot open two popups or finish twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvStartDate:
                mTimeType = 0;
                showDaySelect(tvStartDate);
                break;
            case R.id.tvEndDate:
                mTimeType = 1;
                showDaySelect(tvEndDate);
                break;
            case R.id.tvTimes:
                showTimesSelect();
                break;
            case R.id.tvTimeState:
                showChoiceSelect(tvTimeState, R.array.journal_ecg_timestates, R.string.journal_ecg_timestate, mTimeState);
                break;
            case R.id.tvTool:
                showChoiceSelect(tvTool, R.array.journal_ecg_tools, R.string.journal_ecg_tool, mTool);
                break;
            case R.id.tvResult:
                showChoiceSelect(tvResult, R.array.journal_ecg_results, R.string.journal_ecg_result, mResult);
                break;
            case R.id.tvComplete:
                // Like the BP filter, the range may not pass one year from the start date.
                if (StringUtil.isEmpty(mTimes) && !StringUtil.isEmpty(mStartDate) && !StringUtil.isEmpty(mEndDate)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(Long.valueOf(mStartDate)));
                    calendar.add(Calendar.YEAR, 1);
                    // The limit is the start plus one calendar year plus 86,399,000 ms, so an end
                    // on the same day one year later still passes. Calendar.add handles the
                    // varying month and year lengths.
                    long endTime = calendar.getTime().getTime() + (86399 * 1000);
                    if (Long.valueOf(mEndDate) > endTime) {
                        Utils.showToast(this, getResources().getString(R.string.error_out_sport_time_365));
                        return;
                    }
                }
                // In preset mode the dates go back empty, so the receiver goes by "times" alone.
                if (!StringUtil.isEmpty(mTimes)) {
                    mStartDate = "";
                    mEndDate = "";
                }
                Intent intent = new Intent();
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                intent.putExtra("timestate", mTimeState);
                intent.putExtra("tool", mTool);
                intent.putExtra("result", mResult);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Dims the whole window to half opacity until the popup is dismissed. This sets the popup's
     * dismiss listener, replacing any listener set earlier.
     */
    private void dim(PopupWindow window) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void showChoiceSelect(final TextView textView, final int arrayId, int titleId, String current) {
        final String[] labels = getResources().getStringArray(arrayId);
        // The current index both pre-selects the label and gives its position in the popup.
        JournalPopWindow choiceWindow = new JournalPopWindow(this, labels, getString(titleId), labels[Integer.valueOf(current)], Integer.valueOf(current));
        choiceWindow.WeekRigisterOnclick(new JournalPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(String value) {
                // The returned label is matched back to its index. If nothing matches, the index
                // stays "0" (all). If labels repeat, the loop does not stop at the first match, so
                // the last one wins.
                String index = "0";
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i].equals(value)) {
                        index = "" + i;
                    }
                }
                // The view passed in decides which of the three fields takes the index.
                if (textView == tvTimeState) {
                    mTimeState = index;
                } else if (textView == tvTool) {
                    mTool = index;
                } else {
                    mResult = index;
                }
                showChoice(textView, arrayId, index);
            }
        });
        dim(choiceWindow);
        choiceWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    private void showDaySelect(TextView anchor) {
        dayPopWindow = new JournalScreenTimePickerPopWindow(this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
        // The picker opens on the date the anchor label shows, in the yyyy/MM/dd pattern.
        dayPopWindow.setStartTime(anchor.getText().toString());
        dim(dayPopWindow);
        dayPopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void showTimesSelect() {
        // In date-range mode mTimes is empty, so the preset list opens on index 0.
        popWindow = new JournalTimesPopWindow(this, StringUtil.isEmpty(mTimes) ? 0 : Integer.valueOf(mTimes));
        popWindow.WeekRigisterOnclick(new JournalTimesPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(int position) {
                setSelected(tvTimes, true);
                tvTimes.setText(getResources().getStringArray(R.array.journal_times)[position]);
                mTimes = "" + position;
                // Choosing a preset resets the range to today and un-highlights both date views,
                // whose labels go back to today.
                mStartDate = "" + JournalUtils.getTodayDate();
                mEndDate = "" + (JournalUtils.getTodayDate() + 86399 * 1000);
                tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, System.currentTimeMillis()));
                tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, System.currentTimeMillis()));
                setSelected(tvStartDate, false);
                setSelected(tvEndDate, false);
            }
        });
        dim(popWindow);
        popWindow.showAtLocation(tvTimes, Gravity.BOTTOM, 0, 0);
    }

    /** Picking a date switches to the date range, as on the BP filter. */
    JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateTime) {
            // The candidate range is checked before anything changes. For example, with mTimeType
            // 1 and picked day D, the end becomes D + 86,399,000. If the start is later than that,
            // a toast shows and the fields keep their old values. Picking the start day itself as
            // the end passes.
            String startTime = mStartDate;
            String endTime = mEndDate;
            if (mTimeType == 0) {
                startTime = "" + dateTime;
            } else {
                endTime = "" + (dateTime + (86399 * 1000));
            }
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)
                    && Long.valueOf(startTime) > Long.valueOf(endTime)) {
                Utils.showToast(ScreenECGJournalActivity.this, getResources().getString(R.string.error_out_sport_time));
                return;
            }
            // Any accepted date switches to date-range mode: the preset label resets to index 0,
            // mTimes is emptied, and both date views are highlighted even though only one changed.
            setSelected(tvTimes, false);
            tvTimes.setText(getResources().getStringArray(R.array.journal_times)[0]);
            mTimes = "";
            setSelected(tvStartDate, true);
            setSelected(tvEndDate, true);
            if (mTimeType == 0) {
                // The label is formatted from the picked day, not from the end-of-day value stored
                // for the end date, so it shows the chosen day.
                tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, dateTime));
                mStartDate = startTime;
            } else {
                tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, dateTime));
                mEndDate = endTime;
            }
        }
    };
}
