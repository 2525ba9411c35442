/*
 * Shows a popup with three wheels for picking a year (from 2000), month and day, and reports the
 * chosen date as milliseconds at local midnight. The selection lives in static index fields (year
 * minus 2000, zero-based month, zero-based day), so every instance shares it and a new picker
 * opens on the last date chosen. setStartTime or setDateTime parses a string into those indexes
 * and rebuilds the view through initWindow and initWheel. After each scroll, initMonthYear caps
 * the month and day wheels and pulls an out-of-range choice back to the last allowed date.
 * DayRigisterOnclick must be called before the confirm button is pressed, because onClick calls
 * the callback directly.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.content.res.Configuration;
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
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericWheelAdapter;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JournalScreenTimePickerPopWindow extends PopupWindow implements View.OnClickListener  {

	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private View dateView;
	private Context context;
	private LayoutInflater mInflater;
	private TextView tvChioceDate;
	private Button btnConfig;
	private Button btnCancle;
	
	/* 當前選擇項 */
	public static int mCurrentSelectYearId = 0;
	/**
	 * The month and day indexes are zero-based, so month 3 is stored as 2. All three indexes are
	 * static and outlive any single popup.
	 */
	public static int mCurrentSelectMonthId = 0;
	public static int mCurrentSelectDayId = 0;
	
	/**
	 * Type codes passed to DayNumericWheelAdapter so that each adapter knows which wheel it fills.
	 */
	private final int YEAR_TYPE = 1;
	private final int MONTH_TYPE = 2;
	private final int DAY_TYPE = 3;

	private Calendar mCalendarTemp;  

	private DayNumericWheelAdapter mNumericWheelAdapter1;
	private DayNumericWheelAdapter mNumericWheelAdapter2;
	private DayNumericWheelAdapter mNumericWheelAdapter3;

	private int curDay;
	private int curMonth;

	private Date date;
	/**
	 * setStartTime and setDateTime fill only the first three slots, with the year, the 1-based
	 * month and the day.
	 */
	private int[] timeInt;

	private DayCallBackInterface dayCallBackInterface;
	/**
	 * Holds the value handed to the callback: the current time after initWheel, then the local
	 * midnight of the latest selection once GetCurTimeMillis runs.
	 */
	private long curTimeMillis;

	/**
	 * getCurrentYearDate slices this pattern at fixed offsets, so the pattern must keep its
	 * "yyyy/MM/dd" width.
	 */
	private SimpleDateFormat simpleDateFormat;
	private int minYear;
	private int minMonth;
	private int minDay;

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String startTime;

	/**
	 * Parsing pattern for the start time; on a Chinese locale the setters switch it to
	 * "yyyy/MM/dd", and it stays switched.
	 */
	private String dateFormat = "MMM. dd, yyyy";
	/**
	 * When true, the year wheel reaches about ten years ahead and the month wheel is not capped at
	 * the current month.
	 */
	private boolean maxTime = false;

	/**
	 * 3600*1000*24 is 86,400,000 ms per day; the trailing L makes the product with 3650 a long
	 * (315,360,000,000 ms), so it cannot overflow int.
	 */
	private String maxYear = DateFormatUtil.customDateTime("yyyy",  System.currentTimeMillis()+(3600*1000*24*3650L));
	/**
	 * Builds the view at once from the static indexes. On a first use they are 0, giving
	 * 2000-01-01.
	 */
	public JournalScreenTimePickerPopWindow(Context context) {
		this.context = context;
		simpleDateFormat= new SimpleDateFormat("yyyy/MM/dd");  
		initWindow();
	}

	public JournalScreenTimePickerPopWindow(Context context, boolean maxTime) {
		this.context = context;
		simpleDateFormat= new SimpleDateFormat("yyyy/MM/dd");
		this.maxTime = maxTime;
		initWindow();
	}

	/**
	 * @param startTime 開始時間
	 */
	public void setStartTime(String startTime) {
		// Parse errors are swallowed and leave the earlier selection in place. For example, "Mar.
		// 05, 2024" gives year index 24, month index 2 and day index 4.
		try {
			this.startTime = startTime;
			if (Utils.isChineseLanguage()) {
				dateFormat = "yyyy/MM/dd";
			}
			Date date = DateFormatUtil.stringToDateTime(dateFormat, startTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			mCurrentSelectYearId = calendar.get(Calendar.YEAR) - 2000;
			mCurrentSelectMonthId = calendar.get(Calendar.MONTH);
			mCurrentSelectDayId = calendar.get(Calendar.DATE) - 1;
			timeInt = new int[6];
			timeInt[0]=calendar.get(Calendar.YEAR);
			timeInt[1]=calendar.get(Calendar.MONTH)+1;
			timeInt[2]=calendar.get(Calendar.DAY_OF_MONTH);
			// Inflates a fresh content view so the wheels start on the parsed date; the view built
			// by the constructor is replaced.
			initWindow();
		} catch (Exception e) {
		}
	}

	/**
	 * 設置開始時間，結束時間
	 * @param startTime 開始時間
	 * @param endTime 結束時間
	 */
	public void setDateTime(String startTime, String endTime) {
			// Works like setStartTime but without a try block, so a parse failure propagates to
			// the caller.
			this.startTime = startTime;
			if (Utils.isChineseLanguage()) {
				dateFormat = "yyyy/MM/dd";
			}
			Date date = DateFormatUtil.stringToDateTime(dateFormat, startTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.setTime(DateFormatUtil.stringToDateTime(dateFormat, startTime));
			minYear = date.getYear();
			mCurrentSelectYearId = calendar.get(Calendar.YEAR) - 2000;
			mCurrentSelectMonthId = calendar.get(Calendar.MONTH);
			mCurrentSelectDayId = calendar.get(Calendar.DATE) - 1;
			timeInt = new int[6];
			timeInt[0]=calendar.get(Calendar.YEAR);
			timeInt[1]=calendar.get(Calendar.MONTH)+1;
			timeInt[2]=calendar.get(Calendar.DAY_OF_MONTH);
			initWindow();
	}

	/**
	 * 初始化Windows
	 */	
	private void initWindow() {	
		// The layout is chosen by language. Each call inflates a new view and rewires both buttons
		// before initWheel fills the wheels.
		mInflater = LayoutInflater.from(context);
		if(Utils.isChineseLanguage()){
			dateView = mInflater.inflate(R.layout.journal_day_wheel_date_picker, null);	
		}else{
			dateView = mInflater.inflate(R.layout.journal_day_wheel_date_picker_en, null);
		}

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

		mCalendarTemp = Calendar.getInstance();  

		Calendar calendar = Calendar.getInstance(); 
		curMonth = (calendar.get(Calendar.MONTH) + 1);
		curDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Unpadded "yyyy-M-d" text such as "2024-3-5", passed to Utils.getWeeks to get the weekday
		// shown in the label.
		String time = (mCurrentSelectYearId + 2000) + "-" + (mCurrentSelectMonthId + 1) + "-" + (mCurrentSelectDayId + 1) ;

		tvChioceDate.setText((mCurrentSelectYearId + 2000) + "年" + ((mCurrentSelectMonthId + 1)) + "月" + (mCurrentSelectDayId + 1) + "日 "
				+ Utils.getWeeks(context,time));

		curTimeMillis = calendar.getTimeInMillis();		
		
		// The range starts at 2000, so a wheel item index equals year minus 2000, which is how the
		// year indexes are encoded everywhere.
		mNumericWheelAdapter1 = new DayNumericWheelAdapter(context, 2000, (maxTime? Integer.parseInt(maxYear) : calendar.get(Calendar.YEAR)), null, YEAR_TYPE);		
		mNumericWheelAdapter1.setLabel(context.getString(R.string.log_year));
		mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		yearView.setViewAdapter(mNumericWheelAdapter1);
		yearView.setCyclic(false);
		yearView.addScrollingListener(scrollListener);

		//月
		mNumericWheelAdapter2 = new DayNumericWheelAdapter(context, 1, 12, "%02d", MONTH_TYPE); 
		// The month and day adapters are attached to their wheels only inside initMonthYear, which
		// sets their maximum first.
		mNumericWheelAdapter2.setLabel(context.getString(R.string.log_month));
		monthView.setCyclic(false);
		monthView.addScrollingListener(scrollListener);

		//日
		mNumericWheelAdapter3 = new DayNumericWheelAdapter(context, 1, getDay(mCurrentSelectYearId + 2000, mCurrentSelectMonthId), "%02d", DAY_TYPE);
		mNumericWheelAdapter3.setLabel(context.getString(R.string.log_day));
		dayView.setCyclic(false);
		dayView.addScrollingListener(scrollListener);


		yearView.setCurrentItem(mCurrentSelectYearId);
		monthView.setCurrentItem(mCurrentSelectMonthId);
		dayView.setCurrentItem(mCurrentSelectDayId);

		yearView.setVisibleItems(5); // Number of items
		monthView.setVisibleItems(5); // Number of items
		dayView.setVisibleItems(5); // Number of items

		// All sizing below applies to the popup window, not to the inflated layout.
		setContentView(dateView);
		
		/*
		 * 为了能在横屏的时候 显示所有的滚动条
		 * 
		 */
		if (this.context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_PORTRAIT)
		{//竖屏
			setWidth(LayoutParams.MATCH_PARENT);
		}else{//横屏
			// In landscape a fixed 360dp width, converted to pixels, keeps every wheel visible.
			setWidth(DensityUtil.dip2px(context, 360));
		}
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		// A focusable popup receives key input, such as the back key.
		setFocusable(true);
		
		// With maxTime all 12 months stay selectable; otherwise getCurrentYearDate caps months and
		// days at today within the current year.
		if (maxTime) {
			initMonthYear(new int[]{12, getDay(mCurrentSelectYearId + 2000, mCurrentSelectMonthId + 1), mCurrentSelectYearId + 2000});
		} else {
			initMonthYear(getCurrentYearDate(mCurrentSelectYearId + 2000, mCurrentSelectMonthId + 1));
		}

		mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);

		// Set again now that initMonthYear has attached the month and day adapters; initMonthYear
		// may also have moved these items.
		monthView.setCurrentItem(mCurrentSelectMonthId);
		dayView.setCurrentItem(mCurrentSelectDayId);
	}

	/**
	 * A single listener serves all three wheels. Only the end of a scroll does work.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			mCalendarTemp.set(Calendar.YEAR, yearView.getCurrentItem());
		}
		public void onScrollingFinished(WheelView wheel) {


			// Converts wheel indexes back to calendar values: year item 24 becomes 2024, month
			// item 2 becomes March.
			int n_year = yearView.getCurrentItem() + 2000;
			int n_month = monthView.getCurrentItem() + 1;
			int n_day = dayView.getCurrentItem() + 1;			
			String time = n_year + "-" + n_month + "-" + n_day;

			tvChioceDate.setText(n_year + "/" + n_month + "/" + n_day + " "
					+ Utils.getWeeks(context,time));

			GetCurTimeMillis(n_year,n_month,n_day);

			// Writes the selection back to the statics, so the next picker opens here.
			mCurrentSelectYearId = yearView.getCurrentItem();
			mCurrentSelectMonthId = monthView.getCurrentItem();
			mCurrentSelectDayId = dayView.getCurrentItem();
			mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
			
			// Reattaching the adapters makes the wheels redraw with the current data just pushed
			// into them.
			yearView.setViewAdapter(mNumericWheelAdapter1);
			monthView.setViewAdapter(mNumericWheelAdapter2);			
			dayView.setViewAdapter(mNumericWheelAdapter3);

			int curYear = mCurrentSelectYearId + 2000; 
			if (maxTime) {
				initMonthYear(new int[]{12, getDay(curYear, n_month), curYear});
			} else {
				initMonthYear(getCurrentYearDate(n_year, n_month));
			}
			
		}
		
		public void OnScrolling(WheelView wheel) {
			
		}
	};

	/**
	 * The array is {last allowed month, last allowed day, year}. For example, with today
	 * 2024-03-10 and March selected in 2024, the input is {3, 10, 2024}. Month item 2 is not above
	 * 2, but day item 14 (the 15th) is at least 9, so the day snaps to the 10th and the label
	 * reads 2024/3/10.
	 */
	private void initMonthYear(int[] month) {

		mNumericWheelAdapter2.setCurrentMaxValue(month[0]);				
		monthView.setViewAdapter(mNumericWheelAdapter2);
		// 这里写的十分僵硬 ， 当在某年 不同月份切换时 动态的改变月份的数量 比如 当前月份选择的是 8 而切换到2月 如果不加判断，月份选择就是8 而2月没有8月很这样很容易報錯，所以在这里 判断了一下
		if (monthView.getCurrentItem() > month[0]-1) {

			mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, month[0]-1, month[1]-1);
			monthView.setCurrentItem(month[0]-1);

			monthView.setCurrentItem(month[0]-1);
			dayView.setCurrentItem(month[1]-1);

			String time = month[2] + "-" + month[0] + "-" + month[1];

			tvChioceDate.setText(month[2] + "/" + month[0] + "/" + month[1] + " "
					+ Utils.getWeeks(context,time));

			GetCurTimeMillis(month[2],month[0],month[1]);
		}

		// The day cap is applied after any month correction, so it reflects the month just chosen.
		mNumericWheelAdapter3.setCurrentMaxValue(month[1]);				
		dayView.setViewAdapter(mNumericWheelAdapter3);

		// Because the test uses >=, a day already on the last allowed day is reset to the same
		// item and the label is refreshed.
		if (dayView.getCurrentItem() >= month[1] - 1) {

			mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, month[1]-1);
			mNumericWheelAdapter3.setCurrentMaxValue(month[1]);
			dayView.setCurrentItem(month[1]-1);

			int selMonth = monthView.getCurrentItem() + 1;
			String time = month[2] + "-" + selMonth + "-" + month[1];

			tvChioceDate.setText(month[2] + "/" + selMonth + "/" + month[1] + " "
					+ Utils.getWeeks(context,time));

			GetCurTimeMillis(month[2],selMonth,month[1]);
		}
	}

	/**
	 * monthValue is 1-based, as getDay expects.
	 */
	private void initDay(int yearValue, int monthValue) {			

		mNumericWheelAdapter3.setCurrentMaxValue(getDay(yearValue, monthValue));				
		dayView.setViewAdapter(mNumericWheelAdapter3);		
	}		

	/**
	 * @Title: 得到当前年对应月数,日数
	 * @Description: 判断选择项是否为当前年 ,如果是就显示当前月日，否则显示最大月数，日数
	 * 
	 * @return {月数, 日数, 年}
	 */
	private int[] getCurrentYearDate(int selectYear, int selectMonth) {

		// Returns {last allowed month, last allowed day, year}. With today 2024-03-10, (2024, 2)
		// gives {3, 29, 2024}, since February is before the current month. (2023, 5) gives {12,
		// 31, 2023}.
		int[] date = new int[3];
		String stringDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));

		// For "2024/03/10", offsets 0-4, 5-7 and 8-10 give "2024", "03" and "10".
		int curYear = Integer.parseInt(stringDate.substring(0, 4));
		int curMonth = Integer.parseInt(stringDate.substring(5, 7));
		int curDay = Integer.parseInt(stringDate.substring(8, 10));

		if (curYear == selectYear) 
		{
			if (maxTime) {
				date[0] = selectMonth;
				date[1] = getDay(selectYear, selectMonth);
			} else {
				date[0] = curMonth;
				if(curMonth <= selectMonth)
				{
					date[1] = curDay;				
				} else {
					date[1] = getDay(selectYear, selectMonth);
				}
			}
		} 
		else 
		{
			date[0] = 12;
			date[1] = getDay(selectYear, selectMonth);
		}

		date[2] = selectYear;

		return date;
	}

	/**
	 * The order here is reversed, {day, month, year}, unlike getCurrentYearDate. These are lower
	 * bounds taken from the min fields.
	 */
	private int[] getCurrentYearDateMin(int selectYear, int selectMonth) {

		int[] date = new int[3];

		date[2] = minYear;

		if(date[2] == selectYear)
		{
			date[1] = minMonth;

			if(selectMonth <= date[1])
			{
				date[0] = minDay;				
			}
			else{
				date[0] = 1;
			}
		}
		else{
			date[1] = 1;
			date[0] = 1;
		}

		return date;
	}

	/**
	 * @Title: 得到实际月数中的 对应的天数
	 * @Description: 每个月都对应的天数，这里得到的是 当前显示的天数
	 * @param year 选择的具体年份，为了计算润年
	 * @param month 月份（1-12）
	 * @return
	 */
	private int getDay(int year, int month) {
		// Any year divisible by 4 counts as a leap year. Month is 1-based, and any value outside
		// 1-12, including 0, falls to 30. For example, (2024, 2) gives 29, (2023, 2) gives 28 and
		// (2023, 4) gives 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			if (flag) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	@Override
	public void onClick(View v) {	

		switch (v.getId()) {
		case R.id.btn_config:

			// Reads the wheels directly rather than the static indexes, so a scroll still in
			// motion is captured at its current item.
			int n_year = yearView.getCurrentItem()+2000;	
			int n_month = monthView.getCurrentItem()+1;
			int n_day = dayView.getCurrentItem()+1;

			GetCurTimeMillis(n_year,n_month,n_day);

			// Throws if no callback was registered through DayRigisterOnclick.
			dayCallBackInterface.DayCallBackInterface(curTimeMillis); //接口回調

			dismiss();

			break;
		case R.id.btn_cancle:
			dismiss();
			break;
		default:
			break;
		}

	}


	/**
	 * 以所選年、月、日零點的毫秒數更新 curTimeMillis
	 * @param 年、月、日
	 */
	private void GetCurTimeMillis(int year,int month,int day){

		try {

			// The default Calendar is lenient, so an out-of-range day rolls forward. For example,
			// (2023, 2, 30) becomes March 2, 2023 at 00:00 local time.
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month-1, day, 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			curTimeMillis = calendar.getTimeInMillis();
		} catch (Exception e) {
		}
	}

	/**
	 * Receives the selected date as epoch milliseconds at local midnight when the user confirms.
	 */
	public interface DayCallBackInterface
	{
		void DayCallBackInterface(long value);
	}

	/**
	 * Only one callback is kept; a later registration replaces the earlier one.
	 */
	public void DayRigisterOnclick(DayCallBackInterface dayCallBackInterface)
	{
		this.dayCallBackInterface = dayCallBackInterface;
	}

}
