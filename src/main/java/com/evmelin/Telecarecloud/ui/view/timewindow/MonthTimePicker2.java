/*
 * A month picker limited to the span from a registration month to the current month. The year
 * wheel runs from the registration year to curYear. The month wheel's lower bound is the
 * registration month in that year, and its upper bound is curMonth in curYear. When a year is
 * picked, the listener resets both bounds and remaps the month wheel's index, since index 0 stands
 * for the current lower bound. With flag 1, every pick moves the day to the month's last day and
 * the label uses date_end; otherwise it uses date_start.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.app.Activity;
import android.view.View;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.TimePickerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthTimePicker2 extends BaseTimePicker {

	private TimePickerAdapter mYearAdapter,mMonthAdapter;
	private final int mRegisterYear;
	private final int mRegisterMonth;
	
	private int mFlag;
	private Calendar mOtherCalendar;
	private Calendar mRegisterCalendar;

	public MonthTimePicker2(Activity activity,Calendar curDate,Calendar mOtherCalendar,Calendar mRegisterCalendar,int flag) {
		super(activity,curDate);
		mFlag = flag;
		this.mOtherCalendar = mOtherCalendar;
		this.mRegisterCalendar = mRegisterCalendar;
		mRegisterYear = this.mRegisterCalendar.get(Calendar.YEAR);
		// Stored one-based so it compares directly with the month adapter's values.
		mRegisterMonth = this.mRegisterCalendar.get(Calendar.MONTH) + 1;
		init();
	}

	@Override
	protected void initWheel() {
		
		setTitle(mActivity.getString(R.string.date_pick_text_7));
		//年的选择器
		mYearAdapter = new TimePickerAdapter(mActivity,mRegisterYear,curYear);
		mYearAdapter.setLabel("年");
		// The year wheel starts at the registration year, which therefore sits at index 0.
		int currYear = mCurrentCalendar.get(Calendar.YEAR)-mRegisterYear;
		mYearAdapter.setCurrData(currYear);
		yearView.setViewAdapter(mYearAdapter);
		yearView.setCyclic(false);
		yearView.addScrollingListener(new WheelScrollListener(mYearAdapter) {
			
			@Override
			protected void onPick(int index) {
				
				int currentYearNum = index+mRegisterYear;
				
				if(mFlag == 1){
					//先将日设为1，避免切换年份时日期溢出到下个月
					mCurrentCalendar.set(Calendar.DAY_OF_MONTH, 1);
				}				
				mCurrentCalendar.set(Calendar.YEAR, currentYearNum);
				
				if(mFlag == 1){
					// Moving to the last day makes the chosen date cover its whole month; February
					// in a leap year, for example, ends on the 29th.
					mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mCurrentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
				//查询当前年的最大月份
				//如果选择的年份是当前年,月份最大值为当前月份，否则为12
				int maxMonth = (currentYearNum >= curYear)?curMonth:12;
				
				//得到最小月
				//如果选择的年是注册年,最小月为注册月，否则为1
				int minMonth = (currentYearNum == mRegisterYear)?mRegisterMonth:1;
				
				// The old lower bound is read before it is replaced, because the wheel's current
				// index still counts from it.
				int linearCurrentMinMonth = mMonthAdapter.getCurrentMinValue();
				mMonthAdapter.setCurrentMinValue(minMonth);
				mMonthAdapter.setCurrentMaxValue(maxMonth);				
				monthView.setViewAdapter(mMonthAdapter);
				
				int currentMonth = mCurrentCalendar.get(Calendar.MONTH)+1;
				if(linearCurrentMinMonth > 1){
					//调整当前日期
					if(currentMonth > maxMonth){
						int currentDayMonth = maxMonth-1;
						mMonthAdapter.setCurrData(currentDayMonth);
						monthView.setCurrentItem(currentDayMonth);
						mCurrentCalendar.set(Calendar.MONTH, maxMonth-1);
					}else{
						// Rebases an index that counted from the old minimum onto one that counts
						// from month 1. With an old minimum of 3, index 2 (May) becomes 4.
						int currentDayMonth = monthView.getCurrentItem()+linearCurrentMinMonth-1;
						mMonthAdapter.setCurrData(currentDayMonth);
						monthView.setCurrentItem(currentDayMonth);
					}
				}else{
					//调整当前日期
					if(currentMonth > maxMonth){
						// Clamps to the top of the range. With bounds 4 and 6, the last entry,
						// June, is index 2.
						int currentDayMonth = maxMonth-minMonth;
						mMonthAdapter.setCurrData(currentDayMonth);
						monthView.setCurrentItem(currentDayMonth);
						mCurrentCalendar.set(Calendar.MONTH, maxMonth-1);
					}else if(currentMonth < minMonth){
						int currentDayMonth = 0;
						mMonthAdapter.setCurrData(currentDayMonth);
						monthView.setCurrentItem(currentDayMonth);
						mCurrentCalendar.set(Calendar.MONTH, minMonth-1);
					}else{
						if(minMonth != 1){
							// The old wheel counted from month 1, so index 7 (August) with a new
							// minimum of 5 becomes index 3.
							int currentDayMonth = monthView.getCurrentItem()+1-minMonth;
							mMonthAdapter.setCurrData(currentDayMonth);
							monthView.setCurrentItem(currentDayMonth);
						}
					}
				}
			}
		});
		yearView.setCurrentItem(currYear);
		
		//月的选择器
		int minMonth = (mCurrentCalendar.get(Calendar.YEAR) == mRegisterYear)?mRegisterMonth:1;
		mMonthAdapter = new TimePickerAdapter(mActivity,minMonth,curMonth);
		mMonthAdapter.setLabel("月");
		int currMonth = mCurrentCalendar.get(Calendar.MONTH);
		// Shifts to an index that counts from the registration month. With minimum 5 and Calendar
		// month 6 (July), the index is 2.
		if(minMonth>1){
			currMonth=currMonth-minMonth+1;
		}
		
		mMonthAdapter.setCurrData(currMonth);
		int maxMonth = (mCurrentCalendar.get(Calendar.YEAR)==curYear)?curMonth:12;
		mMonthAdapter.setCurrentMaxValue(maxMonth);
		monthView.setViewAdapter(mMonthAdapter);
		monthView.setCyclic(false);
		monthView.addScrollingListener(new WheelScrollListener(mMonthAdapter) {
			
			@Override
			protected void onPick(int index) {
				
				
				int linearCurrentMinMonth = mMonthAdapter.getCurrentMinValue();
				
				if(mFlag == 1){
					//先将日设为1，避免切换月份时日期溢出到下个月
					mCurrentCalendar.set(Calendar.DAY_OF_MONTH, 1);
				}
				
				// Turns the index back into a zero-based month. Index 2 with minimum 5 gives 6,
				// which is July.
				mCurrentCalendar.set(Calendar.MONTH, index-1+linearCurrentMinMonth);
				
				if(mFlag == 1){
					mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mCurrentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
			}
		});
		monthView.setCurrentItem(currMonth);
		
		//dayLayout设置为隐藏
		dayLayout.setVisibility(View.GONE);
	}

	@Override
	protected void resetString() {
		// The prefix depends only on the flag, so one picker class serves both the start label and
		// the end label.
		String timezone = mActivity.getString(R.string.date_start)+" ";
		if(mFlag == 1){
			timezone = mActivity.getString(R.string.date_end)+" ";
		}
		SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy年MM月");
		String curTime = timezone + simpleDateFormat.format(mCurrentCalendar.getTime());
		tvChioceDate.setText(curTime);
	}
}
