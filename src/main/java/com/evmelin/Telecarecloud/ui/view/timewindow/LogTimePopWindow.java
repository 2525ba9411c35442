/*
 * Shows a popup with five wheels (year, month, day, hour and minute) that picks a date and time
 * between a minimum and a maximum. Each date is a "yyyy/MM/dd HH:mm" string. The constructor
 * builds the views and adapters. initDataTime then parses the current, max and min strings in
 * refreshTime, and ChangeAdapter narrows the month, day, hour and minute lists to the allowed
 * range and clamps the selected indices. Every scroll listener writes the new selection back into
 * mDiaryString and runs initDataTime again. On confirm, the selected values are joined into one
 * string, parsed to epoch milliseconds and passed to the registered callback.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogTimePopWindow extends PopupWindow implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater mInflater;
	private View dateView;
	private WheelView yearView,monthView,dayView;
	private WheelView hourView,minuteView;
	private Button btnConfig, btnCancle;
	/**
	 * Each adapter is given its list once in initWheel. ChangeAdapter later swaps the contents
	 * through updataDataNotify whenever the lists are rebuilt.
	 */
	private ScreenTimeAdapter yearAdapter,monthAdapter,dayAdapter,hourAdapter,minuteAdapter;
	private List<String> yearList,monthList,dayList,hourList,minuteList;
	
	/**
	 * refreshTime parses the min year, month and day. ChangeAdapter uses them to trim the month
	 * and day lists when the selected year or month is the lowest allowed.
	 */
	private int minYear,minMonth,minDay,minHour,minMinute;
	/**
	 * Parsed from the max date string. When the selection is the max year, month and day,
	 * ChangeAdapter also cuts the hour list at maxHour, and the minute list at maxMinute when the
	 * hour is maxHour.
	 */
	private int maxYear,maxMonth,maxDay,maxHour,maxMinute;
	/**
	 * These indices belong to this popup instance. They index the current
	 * lists and are not the displayed values.
	 */
	public int mCurYearId,mCurMonthId,mCurDayId,mCurHourId,mCurMinuteId; 
	
	public interface TimeCallBackInterface{
		public void setTime(long time);
	}
	
	private TimeCallBackInterface timeCallBackInterface;
	/**
	 * Epoch milliseconds of the confirmed selection, written in onClick just before the callback
	 * gets it.
	 */
	private long curTimeMillis;
	/**
	 * All three strings have the "yyyy/MM/dd HH:mm" form. mDiaryString holds the current selection
	 * and is rebuilt after each wheel scroll.
	 */
	private String mDiaryString,mMaxDateStr,mMinDateStr;
	
	/**
	 * Only builds the views here. minYear and maxYear are still 0, so the year wheel holds just
	 * "0" until initDataTime is called.
	 */
	public LogTimePopWindow(Context context){
		this.context = context;
		initWindow();
	}
	
	/**
	 * Public entry point, which the scroll listeners also call after each change. The current date
	 * has to lie between min and max, with month and day padded to two digits, or the indexOf
	 * lookups below return -1.
	 */
	public void initDataTime(String mCurDate,String mMaxDate,String mMimDate){
		//1.取出入参
		this.mDiaryString = mCurDate;
		this.mMaxDateStr = mMaxDate;
		this.mMinDateStr= mMimDate;
		//2.解析入参  刷新控件
        refreshTime();
	}

	private void refreshTime(){
		// Splitting "2023/04/09 07:05" on "/" gives "2023", "04" and "09 07:05". The third part is
		// then split on a space and a colon to get day, hour and minute.
		String[] currentTime = mDiaryString.split("/");
        String[] mindate = mMinDateStr.split("/");
		String[] maxdate = mMaxDateStr.split("/");
		String[] currentTimes = currentTime[2].split(" ")[1].split(":");
		String[] minTimes = mindate[2].split(" ")[1].split(":");
		String[] maxTimes= maxdate[2].split(" ")[1].split(":");
			
		minYear = Integer.valueOf(mindate[0]);
		minMonth = Integer.valueOf(mindate[1]);
		minDay = Integer.valueOf(mindate[2].split(" ")[0]);
		maxYear = Integer.valueOf(maxdate[0]);
		maxMonth = Integer.valueOf(maxdate[1]);
		maxDay = Integer.valueOf(maxdate[2].split(" ")[0]);
		
		maxHour = Integer.valueOf(maxTimes[0]);
		maxMinute = Integer.valueOf(maxTimes[1]);
		//刷新年
		yearList = getYearList();
		mCurYearId = yearList.indexOf(currentTime[0]);
		monthList = getMonthList(12);
		dayList = getListFromMax(31);
		hourList = getListFromMaxToOne(0, 23);
		minuteList = getListFromMaxToOne(0, 59);
		
		//刷新月
		mCurMonthId = monthList.indexOf(currentTime[1]);
		
		//刷新日
		mCurDayId = dayList.indexOf(currentTime[2].split(" ")[0]);
		
		//刷新时
		mCurHourId = Integer.parseInt(currentTimes[0]);
		
		//刷新分
		mCurMinuteId = Integer.parseInt(currentTimes[1]);
		
		//通知界面刷新
		yearAdapter.SetCurrItemId(mCurYearId);
		// The wheels are positioned on the raw indices here. ChangeAdapter at the end replaces
		// lists and indices with the clamped ones.
		yearView.setCurrentItem(mCurYearId);
		monthAdapter.SetCurrItemId(mCurMonthId);
		monthView.setCurrentItem(mCurMonthId);
		dayAdapter.SetCurrItemId(mCurDayId);
		dayView.setCurrentItem(mCurDayId);
		
		hourAdapter.SetCurrItemId(mCurHourId);
		hourView.setCurrentItem(mCurHourId);		
		minuteAdapter.SetCurrItemId(mCurMinuteId);
		minuteView.setCurrentItem(mCurMinuteId);
		
		ChangeAdapter();
	}
	
	private void initWindow() 
	{
		// The layout is inflated without a parent. The popup's width and height are set explicitly
		// in initWheel.
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.layout_log_time_pop, null);
		
		yearView = (WheelView) dateView.findViewById(R.id.year);
		monthView = (WheelView) dateView.findViewById(R.id.month);
		dayView = (WheelView) dateView.findViewById(R.id.day);
		hourView= (WheelView) dateView.findViewById(R.id.hour);
		minuteView= (WheelView) dateView.findViewById(R.id.minute);
		
		btnConfig =(Button) dateView.findViewById(R.id.btn_config);
		btnCancle =(Button) dateView.findViewById(R.id.btn_cancle);
		
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		initWheel();
	}

	private void initWheel() 
	{
		// minYear and maxYear are still 0 at this point, so the year list is just "0". Months are
		// "01" to "12" and days "01" to "31".
		yearList = getYearList();
		monthList = getMonthList(12);
		dayList = getListFromMax(31);
		
		yearAdapter = new ScreenTimeAdapter(context, yearList, 1);
		yearAdapter.setLabel(context.getString(R.string.log_year));
		yearView.setViewAdapter(yearAdapter);
		yearView.setCyclic(false);
		yearView.addScrollingListener(yearScrollListener);
		monthAdapter = new ScreenTimeAdapter(context, monthList, 2);
		monthAdapter.setLabel(context.getString(R.string.log_month));
		monthView.setViewAdapter(monthAdapter);
		monthView.setCyclic(false);
		monthView.addScrollingListener(monthScrollListener);
		dayAdapter = new ScreenTimeAdapter(context, dayList, 1);
		dayAdapter.setLabel(context.getString(R.string.log_day));
		dayView.setViewAdapter(dayAdapter);
		dayView.setCyclic(false);
		dayView.addScrollingListener(dayScrollListener);	

		// 小时
		hourList=getListFromMaxToOne(0,23);
		// 分钟
		minuteList=getListFromMaxToOne(0,59);
	
		hourAdapter = new ScreenTimeAdapter(context, hourList,1);
		hourAdapter.setLabel(context.getString(R.string.log_hour));
		hourView.setViewAdapter(hourAdapter);
		hourView.setCyclic(false);
		hourView.addScrollingListener(hourScrollListener);

		minuteAdapter= new ScreenTimeAdapter(context, minuteList,1);
		minuteAdapter.setLabel(context.getString(R.string.log_minute));
		minuteView.setViewAdapter(minuteAdapter);
		minuteView.setCyclic(false);
		minuteView.addScrollingListener(minuteScrollListener);
		
		// Five rows are visible on each wheel, and none of them wraps around, because setCyclic is
		// false.
		yearView.setVisibleItems(5);
		monthView.setVisibleItems(5);
		dayView.setVisibleItems(5);
		hourView.setVisibleItems(5);
		minuteView.setVisibleItems(5);

		setContentView(dateView);
		// Fills the screen width in portrait. In landscape it uses 360dp, converted to pixels
		// through DensityUtil.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setWidth(LayoutParams.MATCH_PARENT);
		}else {
			setWidth(DensityUtil.dip2px(context, 360.0F));
		}
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// Lets the popup take focus.
		setFocusable(true);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_config:	
			// Joins the selected padded strings, for example "2023/04/09 07:05", and parses them
			// with the same pattern. The callback is called without a null check, so
			// RigisterTimeCallBack must run before confirm is pressed.
			curTimeMillis=DateFormatUtil.stringToDateTime("yyyy/MM/dd HH:mm",
					yearList.get(mCurYearId)+"/"+monthList.get(mCurMonthId)+"/"
			+dayList.get(mCurDayId)+" "+hourList.get(mCurHourId)+":"+minuteList.get(mCurMinuteId)).getTime();
			timeCallBackInterface.setTime(curTimeMillis);
			dismiss();
			break;	
		case R.id.btn_cancle:
			dismiss();
			break;	
		}		
	}
	
	/**
	 * Builds local midnight for a 1-based month, so month 4 becomes Calendar month 3. It stores
	 * the result in curTimeMillis and ignores any exception.
	 */
	private void GetCurTimeMillis(int year,int month,int day){
		try {
			Calendar c=Calendar.getInstance();			
			c.set(year,month-1,day,0,0,0);
			curTimeMillis=c.getTimeInMillis();
		} catch (Exception e) {
		}
	}	
	
	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBack){
		this.timeCallBackInterface = timeCallBack;
	}
	
	private List<String> getYearList(){
		List<String> list = new ArrayList<String>();
		for (int i = minYear; i <= maxYear; i++) {
			list.add(i + "");
		}
		return list;
	}
			
	/**
	 * Returns zero-padded strings from _from to _to, both included: (8, 11) gives "08", "09",
	 * "10", "11". Both branches build the same list, and it is empty when _from is greater than
	 * _to.
	 */
	private List<String> getListFromMaxToOne(int _from, int _to){
		List<String> list = new ArrayList<String>();
		if (_to < 10) {
			for (int i = _from; i <= _to; i++) {
				if (i < 10) {
					list.add("0" + i);
				} else {
					list.add(i + "");
				}
			}
		} else {
			for (int i = _from; i <= _to; i++) {
				if (i < 10) {
					list.add("0" + i);
				} else {
					list.add(i + "");
				}
			}
		}
		return list;
	}
	
	/**
	 * getMonthList(12) gives "01" to "12". Values under 10 always get a leading zero.
	 */
	private List<String> getMonthList(int _max){
		List<String> list = new ArrayList<String>();
		if (_max < 10) {
			for (int i = 1; i <= _max; i++) {
				list.add("0" + i);
			}
		} else {
			for (int i = 1; i <= 9; i++) {
				list.add("0" + i);
			}
			for (int i = 10; i <= _max; i++) {
				list.add(i + "");
			}
		}
		return list;
	}
	
	
	/**
	 * getListFromMax(31) gives "01" to "31", the full day range used before any narrowing.
	 */
	private List<String> getListFromMax(int _max){
		List<String> list = new ArrayList<String>();
		if (_max < 10) {
			for (int i =1; i <= _max; i++) {
				list.add("0" + i);
			}
		} else {
			for (int i = 1; i < 10; i++) {
				list.add("0" + i);
			}
			for (int i = 10; i <= _max; i++) {
				list.add(i + "");
			}
		}
		return list;
	}
	
	/**
	 * Month is 1-based. The listed months get 31 days, February gets 29 when the year divides by 4
	 * and 28 otherwise, and every other month keeps 30. For example, getDay(2024, 2) returns 29.
	 */
	private int getDay(int _year, int _month)
	{
		int days = 30;
		boolean leap = (_year % 4 == 0);
		switch (_month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
			{
				days = 31;
				break;
			}
			case 2:
			{
				days = leap ? 29 : 28;
				break;
			}
		}
		return days;
	}	
	
	public void ChangeAdapter() {

		// The selected values are read as strings before any list is replaced. The indices refer
		// to the old lists, and the strings are matched again in the new ones.
		String selectDay = dayList.get(mCurDayId);
		String selectMonth = monthList.get(mCurMonthId);
		// 选中时
		String selectHour = hourList.get(mCurHourId);
		// 选中分钟
		String selectMinute = minuteList.get(mCurMinuteId);

		// There are four cases: the year is both min and max, only min, only max, or neither. Each
		// one sets the month range and then the day range for the chosen month.
		if (yearList.get(mCurYearId).equals(minYear + "") && yearList.get(mCurYearId).equals(maxYear + "")) {
			monthList = getListFromMaxToOne(this.minMonth, this.maxMonth);
			// If the old month is missing and sorts after the last entry, the last month is
			// picked, otherwise the first. Padded two-digit strings sort like numbers. With months
			// 03 to 05, "07" becomes "05".
			if (monthList.indexOf(selectMonth) == -1 && selectMonth.compareTo(monthList.get(monthList.size() - 1)) >= 0) {
				mCurMonthId = monthList.size() - 1;
			} else if (monthList.indexOf(selectMonth) == -1) {
				mCurMonthId = 0;
			} else {
				mCurMonthId = monthList.indexOf(selectMonth);
			}
			// The min and max fall in the same month and year, so the days run from minDay to
			// maxDay only.
			if (minMonth == maxMonth) {
				dayList = getListFromMaxToOne(minDay, maxDay);
			} else if (monthList.get(mCurMonthId).equals(addZero(minMonth + ""))) {
				dayList = getListFromMaxToOne(minDay, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));
			} else if (monthList.get(mCurMonthId).equals(addZero(maxMonth + ""))) {
				dayList = getListFromMaxToOne(1, maxDay);
			} else {
				dayList = getListFromMaxToOne(1, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));
			}

		} else if (yearList.get(mCurYearId).equals(minYear + "") && !yearList.get(mCurYearId).equals(maxYear + "")) {
			monthList = getListFromMaxToOne(minMonth, 12);
			if (monthList.indexOf(selectMonth) == -1) {
				mCurMonthId = 0;
			} else {
				mCurMonthId = monthList.indexOf(selectMonth);
			}
			if (monthList.get(mCurMonthId).equals(addZero(minMonth + ""))) {
				dayList = getListFromMaxToOne(minDay, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));
			} else {
				dayList = getListFromMaxToOne(1, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));
			}
		} else if (yearList.get(mCurYearId).equals(maxYear + "")) {
			monthList = getListFromMaxToOne(1, maxMonth);
			if (monthList.indexOf(selectMonth) == -1) {
				mCurMonthId = 0;
			} else {
				mCurMonthId = monthList.indexOf(selectMonth);
			}
			if (monthList.get(mCurMonthId).equals(addZero(maxMonth + ""))) {
				dayList = getListFromMaxToOne(1, maxDay);
			} else {
				dayList = getListFromMaxToOne(1, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));
			}

		} else {
			monthList = getListFromMaxToOne(1, 12);
			if (monthList.indexOf(selectMonth) == -1) {
				mCurMonthId = 0;
			} else {
				mCurMonthId = monthList.indexOf(selectMonth);
			}
			dayList = getListFromMaxToOne(1, getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthList.get(mCurMonthId))));

		}

		// Resolves the month index again after every branch with the same rule: keep it if found,
		// use the last entry if it sorts higher, otherwise the first.
		if (monthList.indexOf(selectMonth) == -1 && selectMonth.compareTo(monthList.get(monthList.size() - 1)) >= 0) {
			mCurMonthId = monthList.size() - 1;
		} else if (monthList.indexOf(selectMonth) == -1) {
			mCurMonthId = 0;
		} else {
			mCurMonthId = monthList.indexOf(selectMonth);
		}

		// Clamps the day the same way. With days 01 to 10, a selected "25" becomes "10", and "05"
		// stays at index 4.
		if (dayList.indexOf(selectDay) == -1 && selectDay.compareTo(dayList.get(dayList.size() - 1)) >= 0) {
			mCurDayId = dayList.size() - 1;
		} else if (dayList.indexOf(selectDay) == -1) {
			mCurDayId = 0;
		} else {
			mCurDayId = dayList.indexOf(selectDay);
		}
		// 选中最大日期时限制时、分
		if (yearList.get(mCurYearId).equals(maxYear + "") && monthList.get(mCurMonthId).equals(addZero(maxMonth + "")) && dayList.get(mCurDayId).equals(addZero(maxDay + ""))) {
			hourList = getListFromMaxToOne(0, maxHour);
			if (mCurHourId == maxHour) {
				minuteList = getListFromMaxToOne(0, maxMinute);
			} else {
				minuteList = getListFromMaxToOne(0, 59);
			}
		
		} else {
			hourList = getListFromMaxToOne(0, 23);
			minuteList = getListFromMaxToOne(0, 59);
		}
		// Unlike month and day, an hour or minute that drops out of range falls back to index 0
		// ("00"), not to the last entry.
		if (hourList.indexOf(selectHour) == -1) {
			mCurHourId = 0;
		} else {
			mCurHourId = hourList.indexOf(selectHour);
		}

		if (minuteList.indexOf(selectMinute) == -1) {
			mCurMinuteId = 0;
		} else {
			mCurMinuteId = minuteList.indexOf(selectMinute);
		}
		// 年
		yearAdapter.updataDataNotify(yearList);
		yearAdapter.SetCurrItemId(mCurYearId);
		yearView.setCurrentItem(mCurYearId);
		yearView.setViewAdapter(yearAdapter);
		// 月
		monthAdapter.updataDataNotify(monthList);
		monthAdapter.SetCurrItemId(mCurMonthId);
		monthView.setCurrentItem(mCurMonthId);
		monthView.setViewAdapter(monthAdapter);
		// 日
		dayAdapter.updataDataNotify(dayList);
		dayView.setViewAdapter(dayAdapter);
		dayAdapter.SetCurrItemId(mCurDayId);
		dayView.setCurrentItem(mCurDayId);

		// 时
		hourAdapter.updataDataNotify(hourList);
		hourView.setViewAdapter(hourAdapter);
		hourAdapter.SetCurrItemId(mCurHourId);
		hourView.setCurrentItem(mCurHourId);

		// 分
		minuteAdapter.updataDataNotify(minuteList);
		minuteView.setViewAdapter(minuteAdapter);
		minuteAdapter.SetCurrItemId(mCurMinuteId);
		minuteView.setCurrentItem(mCurMinuteId);
	}
	

	/**
	 * Each of these listeners calls ChangeAdapter once directly and once more through
	 * initDataTime, which reparses the rebuilt string and runs refreshTime.
	 */
	OnWheelScrollListener yearScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView view) {
		}

		@Override
		public void onScrollingFinished(WheelView view) {

			mCurYearId = view.getCurrentItem();

			yearAdapter.SetCurrItemId(mCurYearId);
			yearView.setViewAdapter(yearAdapter);


			ChangeAdapter();
				
			// The selection is rebuilt from the clamped lists, so a value that became invalid
			// after the year change is already replaced here.
			mDiaryString = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId) + " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			initDataTime(mDiaryString, mMaxDateStr, mMinDateStr);
		}

		@Override
		public void OnScrolling(WheelView view) {
		}

	};

	OnWheelScrollListener monthScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView view) {
		}

		@Override
		public void onScrollingFinished(WheelView view) {

			mCurMonthId = view.getCurrentItem();

			monthAdapter.SetCurrItemId(mCurMonthId);
			monthView.setViewAdapter(monthAdapter);
			
			ChangeAdapter();
				
			mDiaryString = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId) + " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			initDataTime(mDiaryString, mMaxDateStr, mMinDateStr);
		}

		@Override
		public void OnScrolling(WheelView view) {
		}

	};

	OnWheelScrollListener dayScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView view) {
		}

		@Override
		public void onScrollingFinished(WheelView view) {

			mCurDayId = view.getCurrentItem();

			dayAdapter.SetCurrItemId(mCurDayId);
			dayView.setViewAdapter(dayAdapter);
		
			
			ChangeAdapter();
				
			mDiaryString = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId) + " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			initDataTime(mDiaryString, mMaxDateStr, mMinDateStr);
		}

		@Override
		public void OnScrolling(WheelView view) {
		}

	};
	
	


	OnWheelScrollListener hourScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView view) {
		}

		@Override
		public void onScrollingFinished(WheelView view) {

			mCurHourId = view.getCurrentItem();


			hourAdapter.SetCurrItemId(mCurHourId);
			hourView.setViewAdapter(hourAdapter);
	
			ChangeAdapter();
			
			mDiaryString = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId) + " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			initDataTime(mDiaryString, mMaxDateStr, mMinDateStr);
		}

		@Override
		public void OnScrolling(WheelView view) {
		}

	};
	
	  /**
	   * Unlike the others, this listener skips the direct ChangeAdapter call. refreshTime still
	   * runs it through initDataTime.
	   */
	  OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener() {

		  @Override
		  public void onScrollingStarted(WheelView view) {
		  }

		  @Override
		  public void onScrollingFinished(WheelView view) {

			  mCurMinuteId = view.getCurrentItem();


			  minuteAdapter.SetCurrItemId(mCurMinuteId);
			  minuteView.setViewAdapter(minuteAdapter);
					  
			  mDiaryString = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId) + " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			  initDataTime(mDiaryString, mMaxDateStr, mMinDateStr);
			  
		  }

		  @Override
		  public void OnScrolling(WheelView view) {
		  }

	  };
	  
	  /**
	   * Pads one-digit numbers: "5" becomes "05", while "12" is returned unchanged. A non-numeric
	   * string throws NumberFormatException.
	   */
	  public String addZero(String str) {
		  return Integer.parseInt(str) < 10 ? "0" + str : str;
	  }
}
