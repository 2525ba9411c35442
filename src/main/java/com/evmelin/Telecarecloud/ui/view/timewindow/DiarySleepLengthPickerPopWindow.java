/*
 * Shows a popup with two wheels, hours 0 to 23 and minutes 0 to 59, and on confirm hands a
 * duration text such as 7時30分 to the registered TimeCallBackInterface. The selection is kept in
 * the public indices mCurMonthId and mCurDayId, which equal the hour and minute because list entry
 * i is the string of i. Each finished scroll stores the wheel's index and refreshes its adapter.
 * It then feeds the rebuilt text back through setDiaryTime, which parses it and re-selects both
 * wheels. setDiaryTime can also be called from outside to preselect a stored value.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自訂義時間PopupWindow
 * */
public class DiarySleepLengthPickerPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * As initWheel fills them, monthView is the hour wheel and dayView the minute wheel.
	 */
	private WheelView  monthView, dayView;

	private TimeCallBackInterface timeCallBackInterface;

	private View dateView;
	private Button btnConfig, btnCancle;

	private Context context;

	private LayoutInflater mInflater;
	
	private YMDAdapter monthAdapter;
	private YMDAdapter dayAdapter;
    
    private List<String> monthList;
    private List<String> dayList;

    private SimpleDateFormat simpleDateFormat;
    
    private String mDiaryString;
    private String address;

	public DiarySleepLengthPickerPopWindow(Context context) {
		this.context = context;
		initWindow();
	}

	/**
	 * Accepts H時M分, H時 or M分; the hour text is used directly as the hour index, and the minute
	 * index is found by searching dayList. A missing or unmatched part keeps its previous index,
	 * so 30分 alone leaves the hour as it was. Non-numeric hour text makes Integer.valueOf throw
	 * NumberFormatException, and input that StringUtil.isEmpty reports as empty changes nothing.
	 */
	public void setDiaryTime(String diaryString) {
		this.mDiaryString = diaryString;
		if(!StringUtil.isEmpty(mDiaryString)){
			String currentDayString = "";
			if(mDiaryString.contains("時")){
				currentDayString = mDiaryString.split("時")[0];
				mCurMonthId = Integer.valueOf(currentDayString);
			}			
			if(mDiaryString.contains("分")){
				if(mDiaryString.contains("時")){
					currentDayString = mDiaryString.split("時")[1].split("分")[0];
				}else{
					currentDayString = mDiaryString.split("分")[0];
				}
				// Scans every entry without stopping; since the values 0..59 are distinct, at most
				// one matches.
				for(int i=0;i<dayList.size();i++){
					if(dayList.get(i).equals(currentDayString)){
						mCurDayId = i;
					}
				}			
				
			}
			monthAdapter.SetCurrItemId(Integer.valueOf(mCurMonthId));
			monthView.setCurrentItem(Integer.valueOf(mCurMonthId));
			dayAdapter.SetCurrItemId(Integer.valueOf(mCurDayId));
			dayView.setCurrentItem(Integer.valueOf(mCurDayId));
		}
	}


	private void initWindow() {
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.sleep_length_wheel_picker, null);
		monthView = (WheelView) dateView.findViewById(R.id.month);
		dayView = (WheelView) dateView.findViewById(R.id.day);
		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		initWheel();
	}
	

	/**
	 * Selected hour and minute indices, both starting at 0.
	 */
	public int mCurMonthId = 0;
	public int mCurDayId = 0;
	private void initWheel() {
		// Inclusive bounds give 24 hour entries "0".."23" and 60 minute entries "0".."59".
		monthList = getMonthList(23);
		dayList = getDayList(59);

		monthAdapter = new YMDAdapter(context, monthList, 2);
		monthAdapter.setLabel("時");
		monthView.setViewAdapter(monthAdapter);
		monthView.setCyclic(false);
		monthView.addScrollingListener(monthScrollListener);
		
		dayAdapter = new YMDAdapter(context, dayList, 3);
		dayAdapter.setLabel("分");
		dayView.setViewAdapter(dayAdapter);
		dayView.setCyclic(false);
		dayView.addScrollingListener(dayScrollListener);

        monthView.setVisibleItems(5);
        dayView.setVisibleItems(5);
        setContentView(dateView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);// 设置整体高度为适应内容的高度

	    ColorDrawable dw = new ColorDrawable(0xffffffff);
	    this.setBackgroundDrawable(dw);
	    this.setFocusable(true);

	}
	
	OnWheelScrollListener monthScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void OnScrolling(WheelView wheel) {

		}
        
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Stores the new hour, then ChangeAdapter re-applies both stored indices to their
			// wheels.
			mCurMonthId = wheel.getCurrentItem();
			monthAdapter.SetCurrItemId(mCurMonthId);
	        monthView.setViewAdapter(monthAdapter);
	        ChangeAdapter();
			// Round-trips through setDiaryTime so both adapters mark their current items;
			// mCurDayId still holds the last minute picked.
			setDiaryTime(monthList.get(mCurMonthId) + "時" + dayList.get(mCurDayId) + "分");
			setDayChangeData(wheel);
		}
		
	};       
	
	OnWheelScrollListener dayScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void OnScrolling(WheelView wheel) {

		}
        
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Stores the new minute; the hour index stays as last chosen.
			mCurDayId = wheel.getCurrentItem();
			dayAdapter.SetCurrItemId(mCurDayId);
			dayView.setViewAdapter(dayAdapter);
			setDiaryTime(monthList.get(mCurMonthId) + "時" + dayList.get(mCurDayId) + "分");
		}
		
	};	

	@Override
	public void onClick(View v) {
		String dateTime = "";
		switch (v.getId()) {
		// 確定
		case R.id.btn_config:
			// Zero parts are dropped from the text: hour 2 minute 0 gives 2時, hour 0 minute 15
			// gives 15分, and both zero give 0分. The callback set through RigisterTimeCallBack must
			// be registered before confirming.
			if(mCurMonthId>0 && mCurDayId>0){
				dateTime = monthList.get(mCurMonthId) + "時" + dayList.get(mCurDayId) + "分";
			}else if(mCurMonthId>0){
				dateTime = monthList.get(mCurMonthId) + "時";
			}else if(mCurDayId>0){
				dateTime = dayList.get(mCurDayId) + "分";		
			}else if(mCurMonthId==0&&mCurDayId==0){
				dateTime = "0分";
			}
			timeCallBackInterface.setTime(dateTime);
			dismiss();
			break;
		// 取消
		case R.id.btn_cancle:
			dismiss();
			break;
		}
	}


	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBackInterface1 ) {
		this.timeCallBackInterface = timeCallBackInterface1;
	}
	
	public interface TimeCallBackInterface {
		public void setTime(String time);
	}	
	
	/**
     * 数字滚轮获取过去一年到今天的日期
     * @return
     */
    private List<String> getYearList() {
        // Builds 366 entries from 365 days before now through today, stepping in whole 24-hour
        // multiples from the current instant and formatting each with
        // DateFormatUtil.customDateTime.
        List<String> list= new ArrayList<String>();
		for (int i=-365;i<1;i++) {
			String dateSting=DateFormatUtil.customDateTime("yyyy年MM月dd日",System.currentTimeMillis() + 1000L*60*60*24*i).toString();
			list.add(dateSting);
		}
		return list;
    }
    /**
     * 数字滚轮获取0到maxMonth的小时
     * @param maxMonth
     * @return
     */
	private List<String> getMonthList(int maxMonth) {
		LogUtils.logDebug("LMO","maxHour:"+maxMonth);
        List<String> list= new ArrayList<String>();
        Calendar.getInstance();
    	// The bound is inclusive, so maxMonth 23 yields 24 entries.
    	for (int i=0;i<=maxMonth;i++) {
    		list.add(""+i);
    	}
		return list;
    }
    
    /**
     * 数字滚轮获取0到maxDay的分钟
     * @param maxDay
     * @return
     */
    private List<String> getDayList(int maxDay) {
        List<String> list= new ArrayList<String>();
    	for (int i=0;i<=maxDay;i++) {
    		list.add(""+i);
    	}
		return list;
    }
    
    /**
     * 数字滚轮获取startTime到combinedTime的数字
     * @param startTime
     * @param combinedTime
     * @return
     */
    private List<String> getCurYMDayList(int startTime,int combinedTime) {
        List<String> list= new ArrayList<String>();
    	// Inclusive range: 3 and 5 give 3, 4 and 5, and the list is empty when startTime exceeds
    	// combinedTime.
    	for (int i=startTime;i<combinedTime+1;i++) {
    		list.add(""+i);
    	}
		return list;
    }
    
    /**
     * Rebuilds both lists with the same fixed ranges, pushes them into the adapters and re-selects
     * the stored indices on both wheels.
     */
    public void ChangeAdapter() {
	 	
	 	monthList = getMonthList(23);
 	 	dayList = getDayList(59);
 	 	
	    monthAdapter.updataDataNotify(monthList);
	    monthAdapter.SetCurrItemId(mCurMonthId);
	    monthView.setCurrentItem(mCurMonthId);
        monthView.setViewAdapter(monthAdapter);   
        
        dayAdapter.updataDataNotify(dayList);
        dayAdapter.SetCurrItemId(mCurDayId);
        dayView.setCurrentItem(mCurDayId);
        dayView.setViewAdapter(dayAdapter);   
	}
    
    private void setDayChangeData(WheelView wheel){

    }
    
    private void setMonthChangeData(WheelView wheel){

    }
}
