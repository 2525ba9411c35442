/*
 * Shows a popup with three wheels for picking a past or present calendar day, with years running
 * from 1970 through the current year. When confirmed, it reports that day's local midnight in
 * epoch milliseconds to a registered DayCallBackInterface. The selection lives in three static
 * zero-based indices shared by every instance, so a new popup opens on the last day picked unless
 * setStartTime overrides them. initWindow inflates the layout and initWheel builds the adapters
 * from those indices. Each finished scroll copies the wheels back into the indices, refreshes the
 * adapters and the date label, then initMonthYear clamps month and day so no day after today stays
 * selected.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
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
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自訂義時間PopupWindow
 * */
public class DiaryScreenTimePickerPopWindow extends PopupWindow implements View.OnClickListener {

	private WheelView yearView, monthView, dayView;

	private DayCallBackInterface dayCallBackInterface;

	private View dateView;
	private int curMonth, curDay;
	private Button btnConfig, btnCancle;

	private TextView tvChioceDate;

	private Context context;
	/**
	 * Local-midnight milliseconds of the most recently computed selection; initWheel starts it at
	 * the current instant, and GetCurTimeMillis replaces it after scrolls, clamps and
	 * confirmation.
	 */
	private long curTimeMillis;
	private LayoutInflater mInflater;
	private Calendar mCalendarTemp;

	/**
	 * Zero-based indices of the selected year (as an offset from 1970), month and day; being
	 * static they outlive each popup and are shared by all instances, and all three start at 0,
	 * which maps to year 1970, month 1, day 1.
	 */
	public static int mCurrentSelectYearId = 0;
	public static int mCurrentSelectMonthId = 0;
	public static int mCurrentSelectDayId = 0;
	
	private DayNumericWheelAdapter mNumericWheelAdapter1;
	private DayNumericWheelAdapter mNumericWheelAdapter2;
	private DayNumericWheelAdapter mNumericWheelAdapter3;
	
	/**
	 * Kind tags handed to each DayNumericWheelAdapter, one per wheel.
	 */
	private final int YEAR_TYPE = 1;
	private final int MONTH_TYPE = 2;
	private final int DAY_TYPE = 3;
	private String startTime;
	private int[] timeInt;
	private SimpleDateFormat simpleDateFormat;
	private Date date;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Builds the whole view at once from the static indices; setStartTime can be called afterwards
	 * to rebuild it for a given day.
	 */
	public DiaryScreenTimePickerPopWindow(Context context) {
		this.context = context;
		simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		initWindow();
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
		// Expects text shaped like yyyy年MM月dd日, the same pattern simpleDateFormat produces; each
		// part is split off at its marker and turned into a wheel index, so a year of 1999 gives
		// 29, month 03 gives 2 and day 09 gives 8, while a missing marker or a non-numeric part
		// throws.
		String[] StartTime0 = startTime.split("年");
		String[] StartTime1 = StartTime0[1].split("月");
		String[] StartTime2 = StartTime1[1].split("日");
		mCurrentSelectYearId = Integer.valueOf(StartTime0[0])-1970;
		mCurrentSelectMonthId = Integer.valueOf(StartTime1[0])-1;
		mCurrentSelectDayId = Integer.valueOf(StartTime2[0])-1;
		timeInt = new int[6];
		// These fixed positions 0-4, 5-7 and 8-10 rely on a four-digit year and a zero-padded
		// month and day, each followed by a one-character marker.
		timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
		timeInt[1] = Integer.valueOf(startTime.substring(5, 7));
		timeInt[2] = Integer.valueOf(startTime.substring(8, 10));
		// Re-inflates the layout and rebuilds every wheel so the new indices take effect;
		// setContentView in initWheel replaces the earlier content.
		initWindow();
	}


	/**
	 * Inflates a fresh view each time it runs and wires both buttons to onClick before initWheel,
	 * which needs the wheel and label references found here.
	 */
	private void initWindow() {
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.day_wheel_date_picker, null);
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
		Calendar currenCalendar = Calendar.getInstance();
		curMonth = currenCalendar.get(Calendar.MONTH) + 1;
		curDay = currenCalendar.get(Calendar.DATE);
		// Unpadded year-month-day text such as 1999-3-9 is passed to Utils.getWeeks, and the label
		// shows the same day in 年月日 form followed by whatever that call returns.
		String date = mCurrentSelectYearId+1970+"-"+(mCurrentSelectMonthId+1)+"-"+(mCurrentSelectDayId+1);
		tvChioceDate.setText((mCurrentSelectYearId+1970)+"年"+(mCurrentSelectMonthId+1)+"月"+(mCurrentSelectDayId+1)+"日"+" "+Utils.getWeeks(context,date));
		curTimeMillis = currenCalendar.getTimeInMillis();
		// The year wheel runs from 1970 to the current year, so a wheel index plus 1970 is the
		// year.
		mNumericWheelAdapter1 =new DayNumericWheelAdapter(context, 1970, currenCalendar.get(Calendar.YEAR),null,YEAR_TYPE);
		mNumericWheelAdapter1.setLabel("");
		mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		yearView.setViewAdapter(mNumericWheelAdapter1);
		yearView.setCyclic(false);
		yearView.addScrollingListener(scrollListener);
		
		mNumericWheelAdapter2 =new DayNumericWheelAdapter(context, 1, 12,"%02d",MONTH_TYPE);
		mNumericWheelAdapter2.setLabel("");
		monthView.setCyclic(false);
		monthView.addScrollingListener(scrollListener);
		
		// The day count given here is provisional; initMonthYear further down sets the real upper
		// bounds for both month and day.
		mNumericWheelAdapter3 =new DayNumericWheelAdapter(context, 1, getDay(mCurrentSelectYearId+1970, mCurrentSelectMonthId),"%02d",DAY_TYPE);
		mNumericWheelAdapter3.setLabel("");
		dayView.setCyclic(false);
		dayView.addScrollingListener(scrollListener);
		
		yearView.setCurrentItem(mCurrentSelectYearId);
		monthView.setCurrentItem(mCurrentSelectMonthId);
		dayView.setCurrentItem(mCurrentSelectDayId);

        yearView.setVisibleItems(5);
        monthView.setVisibleItems(5);
        dayView.setVisibleItems(5);
        setContentView(dateView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);// 设置整体高度为适应内容的高度

	    // Opaque white background; being focusable lets the popup take input, including the back
	    // key to dismiss it.
	    ColorDrawable dw = new ColorDrawable(0xffffffff);
	    this.setBackgroundDrawable(dw);
	    this.setFocusable(true);

	    // Caps the month wheel at 12, or at today's month in the current year, and caps the day
	    // wheel at the month's length or at today's date.
	    initMonthYear(getCurrentYearDate(mCurrentSelectYearId+1970,mCurrentSelectMonthId+1));
	    mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
	    mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
		monthView.setCurrentItem(mCurrentSelectMonthId);
		dayView.setCurrentItem(mCurrentSelectDayId);
		
	}
	
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			int n_Year = yearView.getCurrentItem();//年
			mCalendarTemp.set(Calendar.YEAR, n_Year); 
			 
		}
		
		@Override
		public void OnScrolling(WheelView wheel) {

		}
        
		@Override
		public void onScrollingFinished(WheelView wheel) {
			
	            // Wheel indices are zero-based, so each gets its offset back: 1970 for the year, 1
	            // for month and day.
	            String str_Year =  (yearView.getCurrentItem()+1970)+"";//年
	            int i_Year = yearView.getCurrentItem()+1970;
	            String str_Mouth = (monthView.getCurrentItem()+1)+""; 
	            int i_Mouth = monthView.getCurrentItem()+1;
	            String str_Day = (dayView.getCurrentItem()+1)+"";
	            int i_Day = dayView.getCurrentItem()+1;

				String date = str_Year+"-"+str_Mouth+"-"+str_Day;
				tvChioceDate.setText(i_Year+"年"+i_Mouth+"月"+i_Day+"日"+" "+Utils.getWeeks(context,date));
	            Log.d("date : "+date);
	            Log.d("Utils.getWeeks(context,date) : "+Utils.getWeeks(context,date));
	            // Keeps curTimeMillis in step with the visible choice before any clamping below.
	            GetCurTimeMillis(i_Year, i_Mouth, i_Day);	             
	            // Publishes the new choice to the shared static indices so the adapters and later
	            // popups see it.
	            mCurrentSelectYearId = yearView.getCurrentItem();
	            mCurrentSelectMonthId = monthView.getCurrentItem();
	            mCurrentSelectDayId = dayView.getCurrentItem();
	            mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
	            mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
	            mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
	            yearView.setViewAdapter(mNumericWheelAdapter1);
	            monthView.setViewAdapter(mNumericWheelAdapter2);
	            dayView.setViewAdapter(mNumericWheelAdapter3);
	            // Runs last so clamping works on the updated choice; when that choice runs past
	            // today, it overwrites the label and curTimeMillis set above.
	            initMonthYear(getCurrentYearDate(i_Year,i_Mouth));
		}
		
	};
	
	private void initDay(int yearValue,int monthValue) {		
		mNumericWheelAdapter3.setCurrentMaxValue(getDay(yearValue,monthValue));
		mNumericWheelAdapter3.setLabel("");
		dayView.setViewAdapter(mNumericWheelAdapter3);
	} 
	
	/**
	 * datas holds the highest selectable month, the highest selectable day and the year, as
	 * getCurrentYearDate returns them; for example, in the current year with today on month 5 day
	 * 17, a month index of 7 exceeds 4, so the month snaps to 5 and the day to 17, and the label
	 * and curTimeMillis follow.
	 */
	private void initMonthYear(int datas[]){
		Log.e("maxdata",datas[0]+"月"+datas[1]+"日");
    	//顯示月最大天數
    	mNumericWheelAdapter2.setCurrentMaxValue(datas[0]);
		mNumericWheelAdapter2.setLabel("");	
        monthView.setViewAdapter(mNumericWheelAdapter2);         
        if (monthView.getCurrentItem()>(datas[0]-1)){
        	mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, datas[0]-1, datas[1]-1);
        	// 設置wheelview當前選中項
			monthView.setCurrentItem(datas[0]-1);	
			monthView.setCurrentItem(datas[0]-1);
			dayView.setCurrentItem(datas[1]-1);
			
			String dateMaxDay = datas[2]+"-"+datas[0]+"-"+datas[1];
			tvChioceDate.setText(datas[2]+"年"+datas[0]+"月"+datas[1]+"日"+" "+Utils.getWeeks(context,dateMaxDay));
            GetCurTimeMillis(datas[2], datas[0], datas[1]);	
        }
         //顯示日最大天數
        mNumericWheelAdapter3.setCurrentMaxValue(datas[1]);
		mNumericWheelAdapter3.setLabel("");	
		dayView.setViewAdapter(mNumericWheelAdapter3);
        // Sitting exactly on the last allowed day also takes this branch, e.g. a cap of 30 with
        // index 29 re-selects day 30 and rewrites the label.
        if (dayView.getCurrentItem()>=(datas[1]-1)){    		
    		mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, datas[1]-1);
    		mNumericWheelAdapter3.setCurrentMaxValue(datas[1]);
    		mNumericWheelAdapter3.setLabel("");	
    		// 設置wheelview當前選中項
    		dayView.setCurrentItem(datas[1]-1);
			String dateMaxDay = datas[2]+"-"+(monthView.getCurrentItem()+1)+"-"+datas[1];
			tvChioceDate.setText(datas[2]+"年"+(monthView.getCurrentItem()+1)+"月"+datas[1]+"日"+" "+Utils.getWeeks(context,dateMaxDay));
            GetCurTimeMillis(datas[2], monthView.getCurrentItem()+1, datas[1]);	
        }
	}
	
	/**
	 * Reads today's year, month and day from fixed positions of the yyyy年MM月dd日 text. In the
	 * current year the month cap is today's month. The day cap is then today's date when the
	 * chosen month is today's month or later, and that month's length otherwise. Other years get
	 * 12 months and the chosen month's length. With today on month 5 day 17: month 7 gives
	 * {5,17,year} and month 3 gives {5,31,year}.
	 */
	private int[] getCurrentYearDate(int year,int month){
		String dateToday = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		int Year = Integer.parseInt(dateToday.substring(0, 4));
		int Month = Integer.parseInt(dateToday.substring(5, 7));
		int Date = Integer.parseInt(dateToday.substring(8, 10));
		
		int maxData[] = new int[3];
		if(Year == year){
			if(Month<=month){
				maxData[0] = Month;
				maxData[1] = Date;
			}else {
				maxData[0] = Month;
				maxData[1] = getDay(year,month);
			} 	
		}else{ 			
			maxData[0] = 12;
			maxData[1] = getDay(year,month);
		}
		maxData[2] = year;
		
		return maxData;
	}
	
	/**
	 * month is 1-based; months 1, 3, 5, 7, 8, 10 and 12 give 31 and February gives 29 when year is
	 * divisible by 4 (2024 gives 29, 2023 gives 28); every other value, including one outside
	 * 1..12, gives 30.
	 */
	private int getDay(int year, int month){
		int maxData = 0;
		//判断大小月及是否闰年,用来确定"日"的数据
		boolean r_year = false;
        if(year%4 == 0){
            r_year = true;
        }
        //判断大月份
        if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
        	maxData = 31;
        }
        //其余非2月的月份按30天
        else if(month!=2){
        	maxData = 30;
        }
        //判断平年与闰年
        else{
            if(r_year){     //闰年
            	maxData = 29;
            }else{          //平年
            	maxData = 28;
            }
        }
		return maxData;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.btn_config:
			// Recomputes from the wheels instead of relying on curTimeMillis, then calls the
			// callback set through DayRigisterOnclick, which must be registered before confirming.
			GetCurTimeMillis((yearView.getCurrentItem()+1970), (monthView.getCurrentItem()+1), (dayView.getCurrentItem()+1));
			dayCallBackInterface.DayCallBackInterface(curTimeMillis);
			dismiss();
			break;
		// 取消
		case R.id.btn_cancle:
			dismiss();
			break;
		}
	}

	/**
	 * month is 1-based and turned into Calendar's 0-based month, and the result is midnight in the
	 * default time zone; Calendar is lenient by default, so day 31 of month 4 rolls to day 1 of
	 * month 5, and on an exception the previous curTimeMillis is kept.
	 */
	private void GetCurTimeMillis(int year, int month, int data) {
		// 计算所选日期零点的毫秒数
		try {
			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, data, 0, 0, 0);
			cal.set(Calendar.MILLISECOND, 0);
			curTimeMillis = cal.getTimeInMillis();
		} catch (Exception ee) {
			Log.e("exception", Log.getStackTraceString(ee));
		}

	}

	/**
	 * Receives the confirmed day as local-midnight epoch milliseconds.
	 */
	public interface DayCallBackInterface {
		public void DayCallBackInterface(long curTimemillis);
	}

	public void DayRigisterOnclick(
			DayCallBackInterface dayCallBackInterface1) {
		this.dayCallBackInterface = dayCallBackInterface1;
	}

}
