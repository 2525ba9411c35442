/*
 * Lets the user filter the health journal's daily digest either by a preset day count or by a
 * custom start and end date, and returns the choice to the calling activity. onCreate seeds the
 * state from today or from the launching intent's extras, and initData paints the labels from that
 * state. The two popup pickers report back through callbacks that switch the screen between preset
 * mode (mTimes holds an index) and custom-date mode (mTimes is empty), restyling the labels to
 * mark which one is active. The complete button checks the range, then sends startdate, enddate
 * and times back with RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.evmelin.Telecarecloud.ui.view.timewindow.DailyDigestDaysPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 健康日记-日摘要筛选界面
 */
public class ScreenDailyDigestActivity extends BaseActivity implements View.OnClickListener {
    /** 0 选择开始日期，1 选择结束日期 */
    private int mTimeType = 0;
    /**
     * Start of the custom range as a millisecond timestamp held in a string; it is emptied on
     * completion when a preset day count is active.
     */
    private String mStartDate = "";
    /**
     * End of the custom range in milliseconds, always set to the chosen day plus 86,399,000 ms, so
     * that a midnight pick ends at 23:59:59 of the same day.
     */
    private String mEndDate = "";
    /**
     * Index into the journal_days string array as text; a non-empty value means preset mode, and
     * the default "0" starts the screen in preset mode on the first entry.
     */
    private String mTimes = "0";
    private TextView tvStartDate, tvEndDate, tvTimes, tvComplete,tvTitle;
    /**
     * Arrow icons shown at the right of a label: green marks an inactive control and white marks
     * the active one.
     */
    private Drawable mDrawableGreen, mDrawableWhite;
    /**
     * Rebuilt on every showDaySelect call and kept so that a configuration change can dismiss and
     * reopen it.
     */
    JournalScreenTimePickerPopWindow dayPopWindow;
    DailyDigestDaysPopWindow popWindow;
    private ImageView ivBack, ivClose;
    
    /**
     * Receives the day picked in the date popup; mTimeType decides whether it becomes the start or
     * the end of the range.
     */
    JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long time) {
            //日 回调
            // Checks a copy of the range first, so a pick that makes start later than end is
            // refused and leaves mTimes, mStartDate, mEndDate and the labels unchanged.
            String sStartDate = mStartDate, sEndDate = mEndDate;
            // Only the bound being edited is replaced in the copy, and the other keeps its current
            // value for the comparison.
            if (mTimeType == 0) {
                sStartDate = time + "";
            }else if(mTimeType == 1){
                // End-of-day value: with time at midnight, adding 86,400,000 and subtracting 1,000
                // gives 23:59:59 of that day.
                sEndDate = time + 24*3600*1000-1000 + "";
            }
            
           // The check is skipped when either bound is empty, so an empty bound never blocks a
           // pick.
           if (!StringUtil.isEmpty(sStartDate) && !StringUtil.isEmpty(sEndDate) && Long.valueOf(sStartDate) > Long.valueOf(sEndDate)) {
                Utils.showToast(ScreenDailyDigestActivity.this, getResources().getString(R.string.error_out_sport_time));
                return;
            }
            
            // Picking a date leaves preset mode: the day-count label is restyled as inactive and
            // reset to the first array entry.
            tvTimes.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvTimes.setCompoundDrawables(null, null, mDrawableGreen, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected_not);
            tvTimes.setText(getResources().getStringArray(R.array.journal_days)[0]);
            // An empty mTimes is what initData and the complete button read as custom-date mode.
            mTimes = "";
            
            tvStartDate.setTextColor(getResources().getColor(R.color.white));
            tvStartDate.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected);
            
            tvEndDate.setTextColor(getResources().getColor(R.color.white));
            tvEndDate.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected);
            
            // The label shows the picked day itself, while the stored end value is moved to that
            // day's last second.
            if (mTimeType == 0) {
                tvStartDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", time));
                mStartDate = time + "";
            }else if (mTimeType == 1) {
                tvEndDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", time));
                mEndDate = time + 24*3600*1000-1000 + "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_daily_digest);
        initView();
        initEvent();
        // Defaults cover today from midnight to 23:59:59, and any extras replace them just below.
        mStartDate = JournalUtils.getTodayDate() + "";
        mEndDate = (JournalUtils.getTodayDate() + 24 * 3600 * 1000 - 1000) + "";
        Intent intent = getIntent();
        // Extras are read only when the launching intent carries a bundle, as when the caller
        // passes back a previous result.
        if (intent.getExtras() != null) {
            mStartDate = intent.getExtras().getString("startdate");
            mEndDate = intent.getExtras().getString("enddate");
            mTimes = intent.getExtras().getString("times");
        }
        initData();
    }

    /**
     * Inflates the layout again for the new configuration and rebuilds every view reference and
     * listener before the state is repainted.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_screen_daily_digest);
        initView();
        initEvent();
        initData();
        // An open popup still belongs to the old layout, so it is dismissed and shown again
        // against the new views; dismissing restores the window alpha, and showing dims it again.
        if (dayPopWindow != null && dayPopWindow.isShowing()) {
            dayPopWindow.dismiss();
            showDaySelect();
        }
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            showTimesSelect();
        }
    }

    /**
     * @Title: initData
     * @Description: 加载初始时间数据
     */
    private void initData() {
        // Preset mode highlights only the day-count label; the date labels keep the inactive look
        // of the layout.
        if (!StringUtil.isEmpty(mTimes)) {
            tvTimes.setTextColor(getResources().getColor(R.color.white));
            tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
            tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
            // mTimes must parse as an int within the journal_days array, or this lookup throws.
            tvTimes.setText(getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mTimes)]);
            // In preset mode the stored range is reset to today, replacing any dates passed in the
            // intent.
            mStartDate = JournalUtils.getTodayDate() + "";
            mEndDate = (JournalUtils.getTodayDate() + 24 * 3600 * 1000 - 1000) + "";
        }else {
            // Custom-date mode: each bound that is present is shown formatted and marked as
            // active.
            if (!StringUtil.isEmpty(mStartDate)) {
                tvStartDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate)));
                tvStartDate.setTextColor(getResources().getColor(R.color.white));
                tvStartDate.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected);
            }

            if (!StringUtil.isEmpty(mEndDate)) {
                tvEndDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate)));
                tvEndDate.setTextColor(getResources().getColor(R.color.white));
                tvEndDate.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected);
            }
        }
    }

    /**
     * @Title: initView
     * @Description: 加载布局
     */
    private void initView() {
        tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.health_journal));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		ivBack.setVisibility(View.GONE);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		tvTimes = (TextView) findViewById(R.id.tvTimes);
		tvComplete = (TextView) findViewById(R.id.tvComplete);

        // Placeholder text of today and the first preset; initData overwrites it according to the
        // state.
        tvStartDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()));
        tvEndDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()));
        tvTimes.setText(getResources().getStringArray(R.array.journal_days)[0]);
        // setBounds is needed because setCompoundDrawables draws a drawable only within its set
        // bounds.
        mDrawableGreen = getResources().getDrawable(R.drawable.down_arrow_green);
        mDrawableGreen.setBounds(0, 0, mDrawableGreen.getIntrinsicWidth(), mDrawableGreen.getIntrinsicHeight());
        mDrawableWhite = getResources().getDrawable(R.drawable.journal_down_white);
        mDrawableWhite.setBounds(0, 0, mDrawableWhite.getIntrinsicWidth(), mDrawableWhite.getIntrinsicHeight());
    }

    /**
     * @Title: initEvent
     * @Description: 初始化Listener事件
     */
    private void initEvent() {
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    
    @Override
    public void onClick(View v) {
        // Ignores a click that ClickUtils treats as a rapid repeat, so that a popup or a finish is
        // not fired twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.ivClose:
            finish();
            break;
        case R.id.tvStartDate:
            mTimeType = 0;
            showDaySelect();
            break;
        case R.id.tvEndDate:
            mTimeType = 1;
            showDaySelect();
            break;
        case R.id.tvTimes:
            showTimesSelect();
            break;
        case R.id.tvComplete:
            // nCheDate is the latest allowed end: the start moved forward one calendar year, plus
            // 86,399,000 ms.
            long nCheDate = 0;
            if (!StringUtil.isEmpty(mStartDate)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(Long.valueOf(mStartDate)));
                calendar.add(Calendar.YEAR, 1);
                // For a start at midnight on some day, the limit becomes 23:59:59 on the same
                // calendar day one year later.
                nCheDate = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
            }

            // A longer range shows the 365-day error and keeps the screen open; with an empty
            // start, nCheDate stays 0 and the check is skipped.
            if (!StringUtil.isEmpty(mStartDate) && !StringUtil.isEmpty(mEndDate) && Long.valueOf(mEndDate) > Long.valueOf(nCheDate)) {
                Utils.showToast(this, getResources().getString(R.string.error_out_sport_time_365));
                return;
            }

            Intent intent = new Intent();
            // In preset mode the dates are sent back empty, so the caller receives only the
            // day-count index.
            if (!StringUtil.isEmpty(mTimes)) {
                mStartDate = "";
                mEndDate = "";
            }
            
            intent.putExtra("startdate", mStartDate);
            intent.putExtra("enddate", mEndDate);
            intent.putExtra("times", mTimes);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
    }

    /**
     * @Title: showDaySelect
     * @Description: 选择开始，结束时间
     */
    private void showDaySelect() {
        // Seeds the picker with the text of the label being edited, in yyyy/MM/dd form, and falls
        // back to today when the label is empty.
        dayPopWindow = new JournalScreenTimePickerPopWindow(ScreenDailyDigestActivity.this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
        if (mTimeType == 0) {
            if (!StringUtil.isEmpty(tvStartDate.getText().toString())) {
                dayPopWindow.setStartTime(tvStartDate.getText().toString());
            }else {
                dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
            }
        }else if (mTimeType == 1) {
            if (!StringUtil.isEmpty(tvEndDate.getText().toString())) {
                dayPopWindow.setStartTime(tvEndDate.getText().toString());
            }else {
                dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
            }
        }
        
        // Dims the activity to half opacity while the popup is up, and the dismiss listener below
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (mTimeType == 0) {
            // In portrait the picker sits at the bottom of the screen, otherwise it is centered.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate), Gravity.BOTTOM, 0, 0);
            } else {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate), Gravity.CENTER, 0, 0);
            }
        }else if (mTimeType == 1) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate), Gravity.BOTTOM, 0, 0);
            } else {
                dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate), Gravity.CENTER, 0, 0);
            }
        }

        // Any way of closing the popup ends here, so the full opacity is always restored.
        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override// 添加pop窗口关闭事件
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * @Title: showTimesSelect
     * @Description: 选择查询天数
     */
    private void showTimesSelect() {
        // 初始化天数选择窗口
        if (StringUtil.isEmpty(mTimes)) {
            // The popup opens on the current preset index, or on index 0 in custom-date mode.
            popWindow = new DailyDigestDaysPopWindow(ScreenDailyDigestActivity.this, 0);
        }else {
            popWindow = new DailyDigestDaysPopWindow(ScreenDailyDigestActivity.this, Integer.valueOf(mTimes));
        }
        
        // Receives the chosen index into journal_days; it switches the screen to preset mode.
        popWindow.WeekRigisterOnclick(new DailyDigestDaysPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(int days) {
                //天数 回调
                tvTimes.setTextColor(getResources().getColor(R.color.white));
                tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
                tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
                tvTimes.setText(getResources().getStringArray(R.array.journal_days)[days]);
                // Saved as text so that initData and the complete button can tell preset mode by a
                // non-empty value.
                mTimes = days + "";
                
                tvStartDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()));
                // The range falls back to today, midnight to 23:59:59, and both date labels are
                // marked inactive.
                mStartDate = JournalUtils.getTodayDate() + "";
                tvStartDate.setTextColor(getResources().getColor(R.color.app_subject_color));
                tvStartDate.setCompoundDrawables(null, null, mDrawableGreen, null);
                tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
                
                tvEndDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()));
                mEndDate = (JournalUtils.getTodayDate() + 24 * 3600 * 1000 - 1000) + "";
                tvEndDate.setTextColor(getResources().getColor(R.color.app_subject_color));
                tvEndDate.setCompoundDrawables(null, null, mDrawableGreen, null);
                tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
            }
        });
        
        // Same dimming and placement rules as the date picker, anchored to the day-count label.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            popWindow.showAtLocation((View) findViewById(R.id.tvTimes), Gravity.BOTTOM, 0, 0);
        } else {
            popWindow.showAtLocation((View) findViewById(R.id.tvTimes), Gravity.CENTER, 0, 0);
        }
        // Restores full opacity when the day-count popup closes.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override// 添加pop窗口关闭事件
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
}
