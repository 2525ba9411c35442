/*
 * Shows a popup with three wheels for year, month and day, labels the choice as a Minguo (Republic
 * of China) date, and reports the confirmed day as epoch milliseconds. The constructor stores the
 * incoming zero-based selection in static fields, then builds the views and wheels. Every finished
 * scroll re-reads all three wheels, writes them back to those fields and adapters, and re-caps the
 * month and day wheels so the selection cannot pass today's date. The confirm button converts the
 * wheels to milliseconds and passes them to the registered callback.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericMGWheelAdapterEn;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchDayDatePickerPopWindow extends PopupWindow implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Holds the year, month and day parsed from startTime in slots 0 to 2.
	 */
	private int[] timeInt;

	private Button btnConfig;

	private Button btnCancle;

	private View dateView;

	/**
	 * Passed as the last argument of each wheel adapter's constructor, one code per wheel.
	 */
	private final int YEAR_TYPE = 1;
	private final int MONTH_TYPE = 2;
	private final int DAY_TYPE = 3;

	private WheelView dayView;

	private WheelView yearView;

	private WheelView monthView;

	private DayNumericMGWheelAdapterEn mNumericWheelAdapter1;

	private SimpleDateFormat simpleDateFormat;

	private DayNumericMGWheelAdapterEn mNumericWheelAdapter3;

	private DayNumericMGWheelAdapterEn mNumericWheelAdapter2;
	
	private TextView tvChioceDate;
	
	private int curMonth;
	private int curDay;
	/**
	 * Epoch milliseconds of the last computed selection; GetCurTimeMillis writes it and the
	 * confirm button hands it to the callback.
	 */
	private long curTimeMillis;
	private Date date;
	
	// 当前选择年月日
	public static int mCurrentSelectYearId = 0;		// 0:1912年
	public static int mCurrentSelectMonthId = 0;	// 0:x月
	public static int mCurrentSelectDayId = 0;		// 0:x日
	private Calendar mCalendarTemp;

	/**
	 * selectYear, selectMonth and selectDay are unboxed into ints, so none may be null, and
	 * startTime must begin with eight digits; the ids are stored before initWindow because
	 * initWheel reads them.
	 */
	public SearchDayDatePickerPopWindow(Context context, String startTime, Integer selectYear, Integer selectMonth, Integer selectDay) {
		this.context = context;
		this.startTime = startTime;
		mCurrentSelectYearId = selectYear;
		mCurrentSelectMonthId = selectMonth;
		mCurrentSelectDayId = selectDay;

		simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

		// 讀取開始時間
		setStartTime();

		initWindow();

	}
	
	/**
	 * Splits the first eight characters as yyyyMMdd, e.g. "20240517" gives 2024, 5 and 17; a
	 * shorter or non-numeric string makes the constructor throw.
	 */
	private void setStartTime() {
		timeInt = new int[6];
		timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
		timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
		timeInt[2] = Integer.valueOf(startTime.substring(6, 8));

	}
	
	/**
	 * Inflates the picker layout and wires both buttons to onClick; the popup's content and size
	 * are set later, inside initWheel.
	 */
	private void initWindow() {

		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.day_wheel_date_picker,null);

		yearView = (WheelView) dateView.findViewById(R.id.year);
		monthView = (WheelView) dateView.findViewById(R.id.month);
		dayView = (WheelView) dateView.findViewById(R.id.day);
		tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);

		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		initWheel();
	}
	
	private void initWheel() {
		// 获取當前日期
		mCalendarTemp = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		
		// Wheel ids are zero-based while calendar months and days are one-based, hence the +1.
		curMonth = mCurrentSelectMonthId + 1;
		curDay = mCurrentSelectDayId + 1;

		String date = (mCurrentSelectYearId+1912)+"-"+curMonth+"-"+curDay;
		
		// The Minguo year is the Gregorian year minus 1911, so id 112 gives 2024 and then 民國113.
		String republic = "民國"+(mCurrentSelectYearId+1912-1911);
		tvChioceDate.setText(republic+"年"+(mCurrentSelectMonthId + 1)+"月"+(mCurrentSelectDayId+1)+"日");
		
		curTimeMillis = calendar.getTimeInMillis();

		// 年 1912 ~ 今年
		mNumericWheelAdapter1 = new DayNumericMGWheelAdapterEn(context, 1912, calendar.get(Calendar.YEAR), null, YEAR_TYPE);
				mNumericWheelAdapter1.setLabel(context.getResources().getString(R.string.date_year));
		mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		// The year wheel spans 1912 through the current year, so its item index plus 1912 is the
		// year.
		yearView.setViewAdapter(mNumericWheelAdapter1);
		yearView.setCyclic(false);// 不可循環
		yearView.addScrollingListener(scrollListener);

		// month
		mNumericWheelAdapter2 = new DayNumericMGWheelAdapterEn(context, 1, 12, "%02d", MONTH_TYPE);
		mNumericWheelAdapter2.setLabel(context.getResources().getString(R.string.date_month));
		monthView.setCyclic(false);
		monthView.addScrollingListener(scrollListener);

		// day
		mNumericWheelAdapter3 = new DayNumericMGWheelAdapterEn(context, 1, getDay(mCurrentSelectYearId+1912, mCurrentSelectMonthId), "%02d", DAY_TYPE);
		mNumericWheelAdapter3.setLabel(context.getResources().getString(R.string.date_day));
		dayView.setCyclic(false);
		dayView.addScrollingListener(scrollListener);

		// 设置当前值
		// 年
		yearView.setCurrentItem(mCurrentSelectYearId);
		// 月
		monthView.setCurrentItem(mCurrentSelectMonthId);
		// 日
		dayView.setCurrentItem(mCurrentSelectDayId);

		yearView.setVisibleItems(5);// 显示item个数
		monthView.setVisibleItems(5);
		dayView.setVisibleItems(5);

		// The popup fills the screen width, is only as tall as its content, and is focusable so it
		// receives input.
		setContentView(dateView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		
		// 計算日期
		initMonthYear(getCurrentYearDate(mCurrentSelectYearId+1912, mCurrentSelectMonthId+1));
		// initMonthYear runs first to cap the month and day wheels for the selected year; the
		// wheels are then reset to the stored ids, overriding any jump it made.
		mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		
		monthView.setCurrentItem(mCurrentSelectMonthId);
		dayView.setCurrentItem(mCurrentSelectDayId);
	}

	/**
	 * 处理日期：依年月设定日的最大值
	 */
	private void initDay(int y, int m) {
			mNumericWheelAdapter3.setCurrentMaxValue(getDay(y,m));
			dayView.setViewAdapter(mNumericWheelAdapter3);
	}
	
	/**
	 * monthYear is {max month, max day, Gregorian year} from getCurrentYearDate. The month wheel
	 * is capped first and, if its position lies past the cap, both wheels jump to the last allowed
	 * month and day and the label and millis are redone; the day wheel is then capped the same
	 * way. Example with today 2024-05-17: choosing 2024-07-03 moves the month to May and the day
	 * to 17.
	 */
	private void initMonthYear(int[] monthYear){
		Log.e("maxdata", monthYear[0] + "月"+ monthYear[1] + "日");
		
		mNumericWheelAdapter2.setCurrentMaxValue(monthYear[0]);
		monthView.setViewAdapter(mNumericWheelAdapter2);
		if(monthView.getCurrentItem() > monthYear[0]-1){ // 若當下選取不存在連動時跳至當月
			mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, monthYear[0]-1, monthYear[1]-1);
			mNumericWheelAdapter2.setCurrentMaxValue(monthYear[0]);
			monthView.setCurrentItem(monthYear[0]-1);
			dayView.setCurrentItem(monthYear[1]-1);
			
			String date = (monthYear[2])+"-"+monthYear[0]+"-"+monthYear[1];
			String republic = "民國"+(monthYear[2]-1911);
			tvChioceDate.setText(republic+"年"+(monthYear[0])+"月"+(monthYear[1])+"日");
			
			GetCurTimeMillis(monthYear[2], monthYear[0], monthYear[1]);
		}
		
		mNumericWheelAdapter3.setCurrentMaxValue(monthYear[1]);
		dayView.setViewAdapter(mNumericWheelAdapter3);
		// Uses >= so a day already on the cap is set again and its label and millis recomputed.
		if(dayView.getCurrentItem() >= monthYear[1]-1){ // 若當下選取不存在連動時跳至當日
			mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, monthYear[1]-1);
			mNumericWheelAdapter3.setCurrentMaxValue(monthYear[1]);
			dayView.setCurrentItem(monthYear[1]-1);
			
			String date = (monthYear[2])+"-"+monthYear[0]+"-"+monthYear[1];
			String republic = "民國"+(monthYear[2]-1911);
			tvChioceDate.setText(republic+"年"+(monthView.getCurrentItem()+1)+"月"+(monthYear[1])+"日");
			
			// Reads the month wheel rather than monthYear because the block above may just have
			// moved it.
			GetCurTimeMillis(monthYear[2], monthView.getCurrentItem()+1, monthYear[1]);
		}
		
	}
	
	/**取得所選年當前是否有符合的月與日*/
	private int[] getCurrentYearDate(int y, int m){
		
		// Today comes from the device clock and default time zone, formatted and split as
		// yyyyMMdd.
		String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		int todayYear = Integer.parseInt(today.substring(0, 4));	// Year
		int todayMonth = Integer.parseInt(today.substring(4, 6));	// Month
		int todayDay = Integer.parseInt(today.substring(6, 8));		// Day
		int[] date = new int[3];
		
		// For the current year the month cap is today's month, and the day cap is today's day when
		// m is today's month or later, else the length of month m; today 2024-05-17 gives
		// {5,17,2024} for m=5 and {5,31,2024} for m=3, while any other year gives {12, days of m,
		// y}.
		if(todayYear == y){
			date[0] = todayMonth;
			if(todayMonth <= m){
				date[1] = todayDay;
			}else{
				date[1] = getDay(y, m);
			}
		}else{
			date[0] = 12;
			date[1] = getDay(y, m);
		}
		
		date[2] = y;
		
		return date;
	}
	
	/**月份的日數*/
	private int getDay(int y, int m) {
		// February gets 29 days whenever y is divisible by 4, e.g. 2024 gives 29 and 2023 gives
		// 28.
		int runNian = 0;
		if(y%4==0){
			runNian = 1;
		}else{
			runNian = 0;
		}
		
		// Any value not listed here and not 2, including out-of-range months, returns 30.
		if(m == 1 || m == 3 || m == 5 || m == 10 || m == 12 || m == 7 || m == 8){
			return 31;
		}else if(m == 2){
			// 一般年為28天、閏年(4的倍數)為29天
			if(runNian==1){
				return 29;
			}else{
				return 28;
			}
		}else{
			return 30;
		}
	}

	/**
	 * One listener is shared by all three wheels; only a finished scroll changes the selection.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			mCalendarTemp.set(Calendar.YEAR, yearView.getCurrentItem());
		}
		
		// Reads all three wheels, updates the label and millis, stores the positions in the static
		// ids and every adapter, re-attaches the adapters, then re-caps the wheels for the new
		// year and month.
		public void onScrollingFinished(WheelView wheel) {
			
			// 當前選取時間
			int y, m, d;
			
			// 当前选择时间
			y = yearView.getCurrentItem()+1912;//年
			m = monthView.getCurrentItem()+1;//月
			d = dayView.getCurrentItem()+1;//日
			
			String date = (y) +"-"+(m)+"-"+(d);
			String republic = "民國"+(y-1911);
			tvChioceDate.setText(republic+"年"+(m)+"月"+(d)+"日");
			Log.d("date : " + date);
			Log.d("Utils.getWeeks(context,date) : " + Utils.getWeeks(context,date));
			
			// 取出當前日期毫秒值
			GetCurTimeMillis(y, m, d);
			
			// 紀錄選則日期
			mCurrentSelectYearId = yearView.getCurrentItem();
			mCurrentSelectMonthId = monthView.getCurrentItem();
			mCurrentSelectDayId = dayView.getCurrentItem();
			
			mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			
			yearView.setViewAdapter(mNumericWheelAdapter1);
			monthView.setViewAdapter(mNumericWheelAdapter2);
			dayView.setViewAdapter(mNumericWheelAdapter3);
			
			// Must run after the ids are stored, because initMonthYear passes mCurrentSelectYearId
			// and mCurrentSelectMonthId to the adapters when it jumps.
			initMonthYear(getCurrentYearDate(y, m));
		}
		
		public void OnScrolling(WheelView wheel) {
			
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_config:
				// 取出當前日期毫秒值
				GetCurTimeMillis(yearView.getCurrentItem()+1912, monthView.getCurrentItem()+1, dayView.getCurrentItem()+1);
				// Millis are recomputed from the wheels just above; the callback is called without
				// a null check, so DayRigisterOnclick must be called before confirm is pressed.
				dayCallBackInterface.DayCallBackInterface(curTimeMillis);
				dismiss();
			break;
		case R.id.btn_cancle:
				dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**取得選則時間的毫秒值*/
	private void GetCurTimeMillis(int y, int m, int d){
		String endtime= y+"-"+m+"-"+d+" 12:00:00";
		try {
			// getInstance starts at the current moment and set replaces only year, month and day,
			// so the result keeps the time of day at which it runs; month is zero-based, hence
			// m-1, and the lenient calendar rolls overflow forward, e.g. 2023-2-30 becomes
			// 2023-03-02.
			Calendar calendar = Calendar.getInstance();
			calendar.set(y, m-1, d);
			curTimeMillis = calendar.getTimeInMillis();
		} catch ( Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
    /**
     * Receives the confirmed date as epoch milliseconds.
     */
    public interface DayCallBackInterface{
        void DayCallBackInterface(long curTimeMillis);
    }
    private SearchDayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface;
    /**
     * Only one listener is kept; a later registration replaces an earlier one.
     */
    public void DayRigisterOnclick(SearchDayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface){
        this.dayCallBackInterface = dayCallBackInterface;
    }

	// 開始時間
	private String startTime;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
