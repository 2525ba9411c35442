/*
 * Presents a filter screen for a health journal and hands the chosen filter back to the calling
 * activity. The user picks either a preset from the journal_times array or a start and end date,
 * plus any mix of eight time-state toggles or the "all" toggle. Incoming extras seed the fields,
 * initView and initEvent wire the layout, and initData paints it. The picker pop-up callbacks and
 * the click handler update the shared string fields mStartDate, mEndDate, mTimes and mTimeStates.
 * Tapping tvComplete checks the range and returns the fields through setResult.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalTimesPopWindow;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads extras under the keys startdate, enddate, times and timestates, and returns its result
 * under the same four keys, so a caller can pass a previous result straight back in.
 */
public class ScreenBGJournalActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the activity itself, so the anonymous callbacks below can reach resources and show
     * toasts without qualifying this.
     */
    private Activity mContext = ScreenBGJournalActivity.this;

    private TextView tvTitle;

    private ImageView ivBack,ivClose;

    private TextView tvStartDate, tvEndDate, tvTimes, tvComplete;

    private TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6, tvText7, tvText8, tvAll;

    /**
     * Set only by the two date taps in onClick; showDaySelect and the day callback read it to
     * decide which date field a pick targets.
     */
    private int mTimeType = 0;//0:开始日期 1：结束日期

    /**
     * The green arrow marks a control as not selected and the white arrow marks it as selected,
     * always paired with the matching background drawable.
     */
    private Drawable mDrawableGreen, mDrawableWhite;

    /**
     * Dates are epoch milliseconds kept as strings. mTimes is an index into the journal_times
     * array, and an empty mTimes means the date range is in use instead of a preset; the "0"
     * default starts the screen on preset 0.
     */
    private String mStartDate = "", mEndDate = "", mTimes = "0";

    /**
     * Holds either the single entry "0" (all) or any set of "1" to "8"; the click handlers restore
     * "0" whenever the list would become empty.
     */
    private List<String> mTimeStates = new ArrayList<>();

    /**
     * Only an initial value: onCreate sets a date-only pattern in both language branches before
     * any view is formatted.
     */
    private String mDateFormat = "MMM. dd, yyyy HH:mm";

    private Locale mLocale = Locale.ENGLISH;

    /**
     * Chooses the date format before initView, because initView formats the current time into the
     * date fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_journal_bg);
        // Chinese uses a numeric year/month/day pattern, and every other language uses an
        // abbreviated English month with an English locale.
        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd";
            mLocale = Locale.CHINA;
        } else {
            mDateFormat = "MMM. dd, yyyy";
            mLocale = Locale.ENGLISH;
        }
        initView();
        initEvent();
        // The default range runs from JournalUtils.getTodayDate() to that value plus 86399000 ms,
        // which is 86,399 seconds, one second short of 24 hours.
        mStartDate = "" +JournalUtils.getTodayDate();
        mEndDate = "" +(JournalUtils.getTodayDate() + 86399000L);
        Intent intent = getIntent();
        // When extras are present, all four values come from them and replace the defaults,
        // including the time-state list.
        if (intent.getExtras() != null) {
            mStartDate = intent.getExtras().getString("startdate");
            mEndDate = intent.getExtras().getString("enddate");
            mTimes = intent.getExtras().getString("times");
            mTimeStates = (List<String>) intent.getSerializableExtra("timestates");
        }
        // Runs after initView, so that the views it styles already exist.
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_screen_journal_bg);
        initView();
        initEvent();
        initData();
        // The old pop-ups are anchored to views from the discarded layout. An open one is
        // dismissed and built again against the new views, using the same mTimeType or mTimes.
        if (dayPopWindow != null) {
            if (dayPopWindow.isShowing()) {
                dayPopWindow.dismiss();
                showDaySelect();
            }
        }
        if(popWindow != null){
            if (popWindow.isShowing()) {
                popWindow.dismiss();
                showTimesSelect();
            }
        }

    }

    /**
     * Paints the stored state onto freshly inflated views. A preset takes priority over dates, so
     * only one of the two groups is shown as selected.
     */
    private void initData() {
        // With a preset, mTimes indexes the journal_times array directly; "2" shows the third
        // entry. Both dates are then reset to today's default range.
        if (!StringUtil.isEmpty(mTimes)) {
            tvTimes.setTextColor(getResources().getColor(R.color.white));
            tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
            tvTimes.setText(getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]);
            mStartDate =  "" +JournalUtils.getTodayDate();
            mEndDate = "" + (JournalUtils.getTodayDate() + 86399000L);
        } else {
            // Only reached when mTimes is empty. Each non-empty date is parsed as epoch
            // milliseconds and shown as selected.
            if (!StringUtil.isEmpty(mStartDate)) {
                tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, Long.valueOf(mStartDate)));
                tvStartDate.setTextColor(getResources().getColor(R.color.white));
                tvStartDate.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected);
            }
            if (!StringUtil.isEmpty(mEndDate)) {
                tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, Long.valueOf(mEndDate)));
                tvEndDate.setTextColor(getResources().getColor(R.color.white));
                tvEndDate.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected);
            }
        }
        // Keeps the list from staying empty, so "all" is highlighted when no state was passed in.
        if (mTimeStates.size() == 0) {
            mTimeStates.add("0");
        }
        setTimeStateUI();
    }

    /**
     * Binds the view fields and sets placeholder text (the current date and preset 0) that
     * initData may overwrite.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView) findViewById(R.id.ib_back);
        // The back button is hidden; ivClose is the way to leave without a result.
        ivBack.setVisibility(View.GONE);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvTimes = (TextView) findViewById(R.id.tvTimes);
        tvComplete = (TextView) findViewById(R.id.tvComplete);

        tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
        tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));

        tvTimes.setText(getResources().getStringArray(R.array.journal_times)[0]);

        tvText1 = (TextView) findViewById(R.id.tvText1);
        tvText2 = (TextView) findViewById(R.id.tvText2);
        tvText3 = (TextView) findViewById(R.id.tvText3);
        tvText4 = (TextView) findViewById(R.id.tvText4);
        tvText5 = (TextView) findViewById(R.id.tvText5);
        tvText6 = (TextView) findViewById(R.id.tvText6);
        tvText7 = (TextView) findViewById(R.id.tvText7);
        tvText8 = (TextView) findViewById(R.id.tvText8);
        tvAll = (TextView) findViewById(R.id.tvAll);

        // The nine state chips use 18dip text for Chinese and 13dip for every other language.
        if (Utils.isChineseLanguage()) {
            tvText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvText8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvAll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            tvText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvText8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvAll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }


        // Bounds are set here because setCompoundDrawables draws with a drawable's existing
        // bounds, and a drawable without bounds would not show its arrow.
        mDrawableGreen = getResources().getDrawable(R.drawable.down_arrow_green);
        mDrawableGreen.setBounds(0, 0, mDrawableGreen.getIntrinsicWidth(), mDrawableGreen.getIntrinsicHeight());

        mDrawableWhite = getResources().getDrawable(R.drawable.journal_down_white);
        mDrawableWhite.setBounds(0, 0, mDrawableWhite.getIntrinsicWidth(), mDrawableWhite.getIntrinsicHeight());

    }

    /**
     * Routes every interactive view to onClick; it must run again after each re-inflation, because
     * the new views have no listeners.
     */
    private void initEvent() {
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvText1.setOnClickListener(this);
        tvText2.setOnClickListener(this);
        tvText3.setOnClickListener(this);
        tvText4.setOnClickListener(this);
        tvText5.setOnClickListener(this);
        tvText6.setOnClickListener(this);
        tvText7.setOnClickListener(this);
        tvText8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops the tap when ClickUtils reports a fast repeat click, so a double tap cannot open
        // two pickers or finish twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvTimes:
                showTimesSelect();
                break;
            case R.id.tvComplete:
                // Builds the latest allowed end: the start plus one calendar year plus 86399000
                // ms. A start on 5 March can have an end up to 5 March of the next year, one
                // second before 24 hours later. It stays 0 when there is no start.
                long endtime = 0;
                if(!StringUtil.isEmpty(mStartDate)){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(Long.valueOf(mStartDate)));
                    calendar.add(Calendar.YEAR, 1);
                    endtime = calendar.getTime().getTime() + 86399000L;
                }
                // When the end is later than that limit, a toast is shown and break leaves the
                // screen open without a result.
                if(!StringUtil.isEmpty(mStartDate) && !StringUtil.isEmpty(mEndDate)) {
                    if(Long.valueOf(mEndDate) > Long.valueOf(endtime)){
                        Utils.showToast(this, getResources().getString(R.string.error_out_sport_time_365));
                        break;
                    }
                }
                Intent intent = new Intent();
                // A preset wins: the dates are blanked, so the result carries either a preset
                // index or a date range. The range check above has already compared today's
                // default values.
                if(!StringUtil.isEmpty(mTimes)){
                    mStartDate = "";
                    mEndDate = "";
                }
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                intent.putExtra("timestates", (Serializable) mTimeStates);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tvStartDate:
                // Records which field is being edited before the picker opens, because the
                // callback reads mTimeType only when the pick comes back.
                mTimeType = 0;
                showDaySelect();
                break;
            case R.id.tvEndDate:
                mTimeType = 1;
                showDaySelect();
                break;
            case R.id.tvAll:
                // Selecting "all" discards every individual state.
                mTimeStates.clear();
                mTimeStates.add("0");
                setTimeStateUI();
                break;
            case R.id.tvText1:
                // The same toggle runs for chips 1 to 8. From ["0"], tapping tvText3 gives
                // ["0","3"] and then ["3"]; tapping it again gives [], which becomes ["0"].
                if (mTimeStates.contains("1")) {
                    // A String argument calls List.remove(Object), which removes the value and
                    // does not treat it as an index.
                    mTimeStates.remove("1");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("1");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText2:
                if (mTimeStates.contains("2")) {
                    mTimeStates.remove("2");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("2");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText3:
                if (mTimeStates.contains("3")) {
                    mTimeStates.remove("3");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("3");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText4:
                if (mTimeStates.contains("4")) {
                    mTimeStates.remove("4");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("4");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText5:
                if (mTimeStates.contains("5")) {
                    mTimeStates.remove("5");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("5");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText6:
                if (mTimeStates.contains("6")) {
                    mTimeStates.remove("6");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("6");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText7:
                if (mTimeStates.contains("7")) {
                    mTimeStates.remove("7");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("7");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
            case R.id.tvText8:
                if (mTimeStates.contains("8")) {
                    mTimeStates.remove("8");
                    if (mTimeStates.size() == 0) {
                        mTimeStates.add("0");
                    }
                } else {
                    mTimeStates.add("8");
                    if (mTimeStates.contains("0")) {
                        mTimeStates.remove("0");
                    }
                }
                setTimeStateUI();
                break;
        }
    }

    /**
     * Kept as a field so onConfigurationChanged can tell whether the date picker is showing and
     * reopen it.
     */
    JournalScreenTimePickerPopWindow dayPopWindow;
    /**
     * Picking a date ends any preset. mTimes becomes empty and both date fields are shown as
     * selected, unless the pick is rejected.
     */
    JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long time) {
            //比较开始和结束时间
            String startDate = mStartDate,endDate = mEndDate;
            // Works on copies, so a rejected pick leaves mStartDate and mEndDate unchanged.
            if(mTimeType == 0){
                startDate = time + "";
            }else if(mTimeType == 1){
                // An end pick is stored as the picked time plus 86399000 ms. For a pick of 0, the
                // comparison uses 86399000.
                endDate = (time + 86399000L) + "";
            }
            // The check runs only when both sides are non-empty, so a start with no end, or the
            // reverse, is always accepted.
            if (!StringUtil.isEmpty(startDate) && !StringUtil.isEmpty(endDate)) {
                if(Long.valueOf(startDate) > Long.valueOf(endDate)){
                    Utils.showToast(mContext, mContext.getResources().getString(R.string.error_out_sport_time));
                    return;
                }
            }
            // Switches the preset control to its unselected style and shows entry 0 as its label.
            tvTimes.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvTimes.setCompoundDrawables(null, null, mDrawableGreen, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected_not);
            tvTimes.setText(getResources().getStringArray(R.array.journal_times)[0]);
            mTimes = "";
            tvStartDate.setTextColor(getResources().getColor(R.color.white));
            tvStartDate.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected);
            tvEndDate.setTextColor(getResources().getColor(R.color.white));
            tvEndDate.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected);
            // The label shows the picked time, while the stored end value holds the time plus
            // 86399000 ms, so the two differ for end picks.
            if (mTimeType == 0) {
                tvStartDate.setText("" + DateFormatUtil.customDateTime(mDateFormat, mLocale, time));
                mStartDate = time + "";
            } else if (mTimeType == 1) {
                tvEndDate.setText("" + DateFormatUtil.customDateTime(mDateFormat, mLocale, time));
                mEndDate = (time + 86399000L) + "";
            }
        }
    };

    /**
     * Builds a new picker each time and registers timeCallBackInterface, which reports the picked
     * time.
     */
    private void showDaySelect() {
        dayPopWindow = new JournalScreenTimePickerPopWindow(this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
        // Seeds the picker with the text shown in the target field, formatted with mDateFormat, or
        // with the current time in that format when the field is empty.
        if (mTimeType == 0) {
            if (!StringUtil.isEmpty(tvStartDate.getText().toString())) {
                dayPopWindow.setStartTime(tvStartDate.getText().toString());
            } else {
                dayPopWindow.setStartTime(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()).toString());
            }

        } else if (mTimeType == 1) {
            if (!StringUtil.isEmpty(tvEndDate.getText().toString())) {
                dayPopWindow.setStartTime(tvEndDate.getText().toString());
            } else {
                dayPopWindow.setStartTime(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()).toString());
            }

        }
        // Dims the activity window to half opacity while the pop-up is open; the dismiss listener
        // below sets it back to 1.0.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        // In portrait the picker is placed at the bottom of the window; in any other orientation
        // it is centred.
        if (mTimeType == 0) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate), Gravity.BOTTOM, 0, 0);
            } else {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate), Gravity.CENTER, 0, 0);
            }
        } else if (mTimeType == 1) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate), Gravity.BOTTOM, 0, 0);
            } else {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate), Gravity.CENTER, 0, 0);
            }
        }

        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Kept as a field so onConfigurationChanged can tell whether the preset picker is showing and
     * reopen it.
     */
    JournalTimesPopWindow popWindow;

    /**
     * Opens the preset list with the current index preselected, falling back to 0 when the date
     * range is in use.
     */
    private void showTimesSelect() {
        if (StringUtil.isEmpty(mTimes)) {
            popWindow = new JournalTimesPopWindow(this,0);
        } else {
            popWindow = new JournalTimesPopWindow(this, Integer.valueOf(mTimes));
        }
        popWindow.WeekRigisterOnclick(new JournalTimesPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(int week) {
                // The callback receives the chosen index into journal_times and stores it as
                // mTimes.
                tvTimes.setTextColor(getResources().getColor(R.color.white));
                tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
                tvTimes.setText(getResources().getStringArray(R.array.journal_times)[week]);
                mTimes = week + "";

                // Choosing a preset resets both dates to today's default range and styles them as
                // unselected, undoing any date pick.
                tvStartDate.setText("" + DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
                mStartDate =  "" +JournalUtils.getTodayDate();
                tvStartDate.setTextColor(getResources().getColor(R.color.app_subject_color));
                tvStartDate.setCompoundDrawables(null, null, mDrawableGreen, null);
                tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
                tvEndDate.setText("" + DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
                mEndDate = "" + (JournalUtils.getTodayDate() + 86399000L);
                tvEndDate.setTextColor(getResources().getColor(R.color.app_subject_color));
                tvEndDate.setCompoundDrawables(null, null, mDrawableGreen, null);
                tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
            }
        });
        // Uses the same dimming and restore as the date picker, so the window returns to full
        // opacity however the list is closed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        // The preset list is placed at the bottom of the window in portrait and centred otherwise.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            popWindow.showAtLocation((View) findViewById(R.id.tvTimes), Gravity.BOTTOM, 0, 0);
        } else {
            popWindow.showAtLocation((View) findViewById(R.id.tvTimes), Gravity.CENTER, 0, 0);
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Resets all nine chips to the unselected style, then highlights each entry in mTimeStates, so
     * the chips always match the list.
     */
    private void setTimeStateUI() {
        tvText1.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText2.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText3.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText3.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText4.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText4.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText5.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText5.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText6.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText6.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText7.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText7.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvText8.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvText8.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        tvAll.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
        tvAll.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        // Values other than "0" to "8" match no case and leave every chip unselected.
        for (String id : mTimeStates) {
            switch (id) {
                case "0":
                    tvAll.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvAll.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "1":
                    tvText1.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText1.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "2":
                    tvText2.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText2.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "3":
                    tvText3.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText3.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "4":
                    tvText4.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText4.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "5":
                    tvText5.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText5.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "6":
                    tvText6.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText6.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "7":
                    tvText7.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText7.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "8":
                    tvText8.setBackgroundResource(R.drawable.journal_screen_selected);
                    tvText8.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
            }
        }
    }
}
