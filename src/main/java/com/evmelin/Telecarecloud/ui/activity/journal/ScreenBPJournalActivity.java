/*
 * Lets the user filter journal entries either by a preset from the journal_times array or by a
 * start and end date, and returns the choice to the caller as the "startdate", "enddate" and
 * "times" extras. The two modes share mStartDate and mEndDate (millisecond timestamps kept as
 * strings) and mTimes. A non-empty mTimes means a preset index is active; an empty one means the
 * date range is. Tapping a date field opens a day picker whose callback switches to range mode,
 * and tapping the preset field opens a list whose callback switches back. Each popup dims the
 * window while shown, and on rotation the layout is rebuilt and any open popup is reopened.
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
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalTimesPopWindow;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScreenBPJournalActivity extends BaseActivity implements View.OnClickListener{

	private TextView   tvTitle;
	private ImageView  ivBack;
	private ImageView  ivClose;
	private TextView   tvStartDate;
	private TextView   tvEndDate;
	private TextView   tvTimes;
	private TextView   tvComplete;
	private Drawable   mDrawableGreen;
	private Drawable   mDrawableWhite;
	
	/**
	 * Which date field the picker is editing: 0 for start, 1 for end. onClick sets it before
	 * showDaySelect, and the picker callback reads it again when it answers.
	 */
	private int mTimeType = 0;
	
	private String   mStartDate = "";
	private String   mEndDate   = "";
	/**
	 * Starts at "0", the first preset, so a screen opened without extras is in preset mode.
	 */
	private String   mTimes = "0";
	
	/**
	 * Replaced in onCreate, before any use, by a pattern that depends on the language.
	 */
	private String  mDateFormat = "MMM. dd, yyyy HH:mm";
	private Locale  mLocale = Locale.ENGLISH;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_journal_bp);
		
		if(Utils.isChineseLanguage()){
			mDateFormat = "yyyy/MM/dd";
			mLocale = Locale.CHINA;
		}else{
			mDateFormat = "MMM. dd, yyyy";
			mLocale = Locale.ENGLISH;
		}
		
		initView();
		initEvent();
		
		//默认查询一天的数据，时间段是一天
		mStartDate = "" + JournalUtils.getTodayDate();
		// The end is the start plus 86,399,000 ms, one second short of 24 hours. 86399 * 1000 is
		// evaluated in int arithmetic, which holds it, before it is added to the long.
		mEndDate = "" + (JournalUtils.getTodayDate()+86399 * 1000);
		
		Intent intent = getIntent();
		// Extras from the caller replace all three values, defaults included. Bundle.getString
		// returns null for a key that is absent.
		if(intent.getExtras() != null){
			mStartDate = intent.getExtras().getString("startdate");
			mEndDate = intent.getExtras().getString("enddate");
			mTimes = intent.getExtras().getString("times");
		}
		
		// Runs after the extras are read, so the labels reflect the caller's filter rather than
		// the defaults.
		initData();
		
	}
	
	/**
	 * 横竖屏切换回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		// Replacing the content view creates new views, so the view fields and listeners must be
		// fetched and attached again. mStartDate, mEndDate, mTimes and mTimeType survive because
		// the activity instance stays the same.
		setContentView(R.layout.activity_screen_journal_bp);
		
		initView();
		
		initEvent();
		
		initData();
		
		// An open popup was laid out for the old orientation, so it is closed and rebuilt. Its
		// dismiss listener restores full alpha, and the new popup then dims the window again.
		if(dayPopWindow !=null && dayPopWindow.isShowing()){
			dayPopWindow.dismiss();
			showDaySelect();
		}
		
		if(popWindow !=null && popWindow.isShowing()){
			popWindow.dismiss();
			showTimesSelect();
		}
		
	}
	
	/**
	 * Paints the controls for the current mode. In preset mode the label shows
	 * journal_times[mTimes] and both dates are reset to today's range, so any dates the caller
	 * passed alongside a preset are dropped. mTimes must parse as an integer that is a valid
	 * index. In range mode each non-empty date is formatted into its field and highlighted, and
	 * the preset label keeps the entry-0 text set by initView.
	 */
	private void initData(){

		if(!StringUtil.isEmpty(mTimes)){
			
			tvTimes.setTextColor(getResources().getColor(R.color.white));
			tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
			tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
			tvTimes.setText(getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]);
			
			mStartDate = "" + JournalUtils.getTodayDate();
			mEndDate = "" + (JournalUtils.getTodayDate()+86399 * 1000);
			
		}else{
			
			if(!StringUtil.isEmpty(mStartDate)){
				tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, Long.valueOf(mStartDate)));
				tvStartDate.setTextColor(getResources().getColor(R.color.white));
				tvStartDate.setCompoundDrawables(null, null, mDrawableWhite, null);
				tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected);
			}
			if(!StringUtil.isEmpty(mEndDate)){
				tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, Long.valueOf(mEndDate)));
				tvEndDate.setTextColor(getResources().getColor(R.color.white));
				tvEndDate.setCompoundDrawables(null, null, mDrawableWhite, null);
				tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected);
			}
			
		}
		
	}

	/**
	 * The date labels start at the current time and the preset label at entry 0; initData then
	 * overrides them for the active mode. The arrow drawables get bounds from their intrinsic size
	 * because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	private void initView() {
		//主标题	
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView)findViewById(R.id.ib_back);
        ivBack.setVisibility(View.GONE);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        
        tvStartDate  = (TextView)findViewById(R.id.tvStartDate);
        tvEndDate    = (TextView)findViewById(R.id.tvEndDate);
        tvTimes      = (TextView)findViewById(R.id.tvTimes);
        tvComplete   = (TextView)findViewById(R.id.tvComplete);
        
        tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
        tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
        tvTimes.setText(getResources().getStringArray(R.array.journal_times)[0]);
        
        //设置图片大小
		mDrawableGreen = getResources().getDrawable(R.drawable.down_arrow_green);
		mDrawableGreen.setBounds(0, 0, mDrawableGreen.getIntrinsicWidth(), mDrawableGreen.getIntrinsicHeight());
		
		mDrawableWhite = getResources().getDrawable(R.drawable.journal_down_white);
		mDrawableWhite.setBounds(0, 0, mDrawableWhite.getIntrinsicWidth(), mDrawableWhite.getIntrinsicHeight());
        
	}
	
	private void initEvent(){
		tvStartDate.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		tvTimes.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// A click that ClickUtils judges too soon after the previous one is dropped.
		if(ClickUtils.isFastDoubleClick()){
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
			// The latest allowed end is the start plus one calendar year plus 86,399,000 ms. For a
			// start at midnight, that is 23:59:59 on the same day one year later. A later end
			// shows a toast and keeps the screen open. If the start is empty, endTime stays 0 and
			// the check below is skipped.
			long endTime = 0;
			
			if(!StringUtil.isEmpty(mStartDate)){
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(new Date(Long.valueOf(mStartDate)));
				calendar1.add(Calendar.YEAR, 1);
				
				endTime = calendar1.getTime().getTime() + (86399 * 1000);
			}
				
			
			if(!StringUtil.isEmpty(mStartDate) && !StringUtil.isEmpty(mEndDate)){
				if(Long.valueOf(mEndDate) > Long.valueOf(endTime)){
					Utils.showToast(ScreenBPJournalActivity.this, getResources().getString(R.string.error_out_sport_time_365));
					return;
				}
			}
			
			Intent intent = new Intent();
			
			// In preset mode the dates are sent empty, so the caller receives only times. In range
			// mode mTimes is already "".
			if(!StringUtil.isEmpty(mTimes)){
				mStartDate = "";
				mEndDate   = "";
			}
			
			intent.putExtra("startdate", mStartDate);
			intent.putExtra("enddate", mEndDate);
			intent.putExtra("times", mTimes);
			
			setResult(RESULT_OK, intent);
			this.finish();
			break;

		default:
			break;
		}
	}
	
	
	JournalScreenTimePickerPopWindow dayPopWindow;
	/**
	 * A new picker is built each time, seeded with the text of the field being edited, or with the
	 * current time if that text is empty. The window drops to alpha 0.5 while the picker is shown,
	 * and the dismiss listener restores 1. In portrait the picker is anchored at the bottom; in
	 * landscape it is centred.
	 */
	private void showDaySelect() {
		dayPopWindow = new JournalScreenTimePickerPopWindow(ScreenBPJournalActivity.this);
		dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
		if(mTimeType == 0){
			if(!StringUtil.isEmpty(tvStartDate.getText().toString())){
				dayPopWindow.setStartTime(tvStartDate.getText().toString());
			}else{
				dayPopWindow.setStartTime(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()).toString());
			}
		}else if(mTimeType == 1){
			if(!StringUtil.isEmpty(tvEndDate.getText().toString())){
				dayPopWindow.setStartTime(tvEndDate.getText().toString());
			}else{
				dayPopWindow.setStartTime(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()).toString());
			}
		}
		
		WindowManager.LayoutParams params = getWindow().getAttributes(); 
		params.alpha = 0.5f; 
		getWindow().setAttributes(params);
		
		if(mTimeType == 0){
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate),Gravity.BOTTOM, 0, 0);
			}else{
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvStartDate),Gravity.CENTER, 0, 0);
			}
		}else if(mTimeType == 1){
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate),Gravity.BOTTOM, 0, 0);
			}else{
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvEndDate),Gravity.CENTER, 0, 0);
			}
		}
		
		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes(); 
				params.alpha = 1f; 
				getWindow().setAttributes(params);
			}
		});
	}
	
	/**
	 * Picking a date switches to date-range mode: mTimes is cleared and the preset label resets to
	 * entry 0. The range check comes first: if it fails, the mode, the labels and the stored dates
	 * stay unchanged.
	 */
	JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {

		@Override
		public void DayCallBackInterface(long dateTime) {
			
			// Builds the candidate range from the stored values plus the picked time. A pick for
			// the end field is moved 86,399,000 ms later. For example, if the start is later than
			// the picked end plus that offset, a toast shows and nothing is stored.
			String startTime = mStartDate;
			String endTime = mEndDate;
			if(mTimeType == 0){
				startTime = "" + dateTime;
			}else if(mTimeType == 1){
				endTime = "" + (dateTime + (86399 * 1000));
			}
			
			if(!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)){
				if(Long.valueOf(startTime) > Long.valueOf(endTime)){
					Utils.showToast(ScreenBPJournalActivity.this, getResources().getString(R.string.error_out_sport_time));
					return;
				}
			}
			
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
			
			if(mTimeType == 0){
				tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, dateTime));
				mStartDate = "" + dateTime;
			}else if(mTimeType == 1){
				// The label shows the picked time, while the stored end is moved 86,399,000 ms
				// past it to match the other end values.
				tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, dateTime));
				mEndDate = "" + (dateTime + (86399 * 1000));
			}
			
		}
		
	};
	
	
	JournalTimesPopWindow popWindow;
	/**
	 * Opens the preset list at the current index, or at 0 when range mode is active, because
	 * mTimes is then empty.
	 */
	private void showTimesSelect() {
		
		if(StringUtil.isEmpty(mTimes)){
			popWindow = new JournalTimesPopWindow(ScreenBPJournalActivity.this, 0);
		}else{
			popWindow = new JournalTimesPopWindow(ScreenBPJournalActivity.this, Integer.valueOf(mTimes));
		}
		
		popWindow.WeekRigisterOnclick(new JournalTimesPopWindow.WeekCallBackInterface() {
			
			@Override
			public void WeekCallBackInterface(int position) {
				
				tvTimes.setTextColor(getResources().getColor(R.color.white));
				tvTimes.setCompoundDrawables(null, null, mDrawableWhite, null);
				tvTimes.setBackgroundResource(R.drawable.journal_screen_selected);
				tvTimes.setText(getResources().getStringArray(R.array.journal_times)[position]);
				mTimes = "" + position;
				
				tvStartDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
				mStartDate = "" + JournalUtils.getTodayDate();
				tvStartDate.setTextColor(getResources().getColor(R.color.app_subject_color));
				tvStartDate.setCompoundDrawables(null, null, mDrawableGreen, null);
				tvStartDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
				
				tvEndDate.setText(DateFormatUtil.customDateTime(mDateFormat, mLocale, System.currentTimeMillis()));
				mEndDate = "" + (JournalUtils.getTodayDate()+86399 * 1000);
				tvEndDate.setTextColor(getResources().getColor(R.color.app_subject_color));
				tvEndDate.setCompoundDrawables(null, null, mDrawableGreen, null);
				tvEndDate.setBackgroundResource(R.drawable.journal_screen_selected_not);
			}
		});
		
		WindowManager.LayoutParams params = getWindow().getAttributes(); 
		params.alpha = 0.5f; 
		getWindow().setAttributes(params);
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			popWindow.showAtLocation((View) findViewById(R.id.tvTimes),Gravity.BOTTOM, 0, 0);
		}else{
			popWindow.showAtLocation((View) findViewById(R.id.tvTimes),Gravity.CENTER, 0, 0);
		}
		
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes(); 
				params.alpha = 1f; 
				getWindow().setAttributes(params);
			}
		});
		
	}

}
