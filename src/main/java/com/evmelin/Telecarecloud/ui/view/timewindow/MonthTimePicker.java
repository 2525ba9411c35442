/*
 * A month picker built on BaseTimePicker, with the day column hidden. Its year wheel lists the
 * hundred years ending at curYear, and its month wheel lists months up to a cap. Each wheel pick
 * writes straight into mCurrentCalendar. Moving the year recomputes the month cap and pulls the
 * month back if it now exceeds that cap. resetString shows the calendar as year and month.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.app.Activity;
import android.view.View;

import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.TimePickerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthTimePicker extends BaseTimePicker {

	private TimePickerAdapter mYearAdapter,mMonthAdapter;

	public MonthTimePicker(Activity activity,Calendar curDate) {
		super(activity,curDate);
		init();
	}

	@Override
	protected void initWheel() {
		
		setTitle("選擇月");
		//年的选择器
		mYearAdapter = new TimePickerAdapter(mActivity,curYear-99,curYear);
		mYearAdapter.setLabel("年");
		// The year wheel starts at curYear-99, so a calendar in curYear maps to index 99 and one
		// year earlier maps to 98.
		int currYear = mCurrentCalendar.get(Calendar.YEAR)-curYear+99;
		mYearAdapter.setCurrData(currYear);
		yearView.setViewAdapter(mYearAdapter);
		yearView.setCyclic(false);
		yearView.addScrollingListener(new WheelScrollListener(mYearAdapter) {
			
			@Override
			protected void onPick(int index) {
				
				int currentYearNum = index+curYear-99;
				mCurrentCalendar.set(Calendar.YEAR, currentYearNum);
				
				//查询当前年的月份
				//如果选择的年份是当前年,月份最大值为当前月份，否则为12
				int maxMonth = (currentYearNum >= curYear)?curMonth:12;
				
				mMonthAdapter.setCurrentMaxValue(maxMonth);
				monthView.setViewAdapter(mMonthAdapter);
				
				//调整当前日期
				int currentDayMonth = monthView.getCurrentItem();
				// The wheel index is the zero-based month. With curMonth 5 and index 8 selected,
				// the month falls back to index 4, which is also May in Calendar terms.
				if(currentDayMonth > maxMonth-1){
					mMonthAdapter.setCurrData(maxMonth-1);
					monthView.setCurrentItem(maxMonth-1);
					mCurrentCalendar.set(Calendar.MONTH, maxMonth-1);
				}
			}
		});
		yearView.setCurrentItem(currYear);
		
		//月的选择器
		mMonthAdapter = new TimePickerAdapter(mActivity,1,curMonth);
		mMonthAdapter.setLabel("月");
		// Calendar.MONTH counts from 0 and the adapter counts from 1, so the zero-based month is
		// used directly as the wheel index.
		int currMonth = mCurrentCalendar.get(Calendar.MONTH);
		mMonthAdapter.setCurrData(currMonth);
		int maxMonth = (mCurrentCalendar.get(Calendar.YEAR)==curYear)?curMonth:12;
		mMonthAdapter.setCurrentMaxValue(maxMonth);
		monthView.setViewAdapter(mMonthAdapter);
		monthView.setCyclic(false);
		monthView.addScrollingListener(new WheelScrollListener(mMonthAdapter) {
			
			@Override
			protected void onPick(int index) {

				// The index is stored as the Calendar month unchanged, for the same zero-based
				// reason.
				mCurrentCalendar.set(Calendar.MONTH, index);
			}
		});
		monthView.setCurrentItem(currMonth);
		
		//dayLayout设置为隐藏
		dayLayout.setVisibility(View.GONE);
	}

	@Override
	protected void resetString() {
		SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy年MM月");
		String curTime = simpleDateFormat.format(mCurrentCalendar.getTime());
		tvChioceDate.setText(curTime);
	}

	
}
