/*
 * Shows a popup with hour, minute and second wheels for choosing a measurement duration, and
 * reports it in seconds through TimeCallBackInterface. Each second index counts as 5 seconds. When
 * a wheel stops, its listener stores its index and calls checkEmpty. checkEmpty applies the lower
 * limit chosen in the constructor and the lock at the top hour, then recomputes totalSecond.
 * Confirm accepts the total only when it is a multiple of the frequency passed in.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class S68TimePickerPopWindow extends PopupWindow implements OnClickListener{
	
    private List<String> hourList;
    private WheelView hourView;
    private YMDAdapter hourAdapter;
	
    private List<String> minuteList;
    private List<String> minuteList1;
    private WheelView minuteView;
    private YMDAdapter minuteAdapter;
    /**
     * Alternate adapters pinned to item 0, which checkEmpty puts on the minute and second wheels
     * while the hour is at max.
     */
    private YMDAdapter oneMinuteAdapter;
    
    private List<String> seconList;
    private WheelView secondView;
    private YMDAdapter secondAdapter;
    private YMDAdapter oneSecondAdapter;
    
    private TextView tvTitle;
    private TextView btnConfig;
    private TextView btnCancle;
    
    private LayoutInflater mInflater;
    private View dateView;
    
    private TimeCallBackInterface timeCallBackInterface;
    
    private Context context;
    /**
     * Duration in seconds. E.g. hour 0, minute 1, second index 6 gives 60 + 30 = 90.
     */
    private int totalSecond;
    public int mCurHour = 0;
    public int mCurMinute = 0;
    public int mCurSecond = 0;
    
    /**
     * min is set in the constructor to one of the three codes below. max is the last hour offered,
     * and at that hour the lower wheels lock.
     */
    private int min = 6;
	private int max = 12;
	private final int MINSECOND_30 = 23;
	private final int MINSECOND_60 = 24;
	private final int MINSECOND_90 = 25;

	private int mFrequency;
	private String title = "请选择测量时长";
	
	public S68TimePickerPopWindow(Context contxt,String title,int hour,int minute, int selectSecond, int min, int max ,int mFrequency) {
		super();
		this.context = contxt;
		this.title = title;
		this.mCurHour = hour;
		this.mCurMinute = minute;
		this.mCurSecond = selectSecond;
		// The requested minimum in seconds falls into one of three bands: up to 30, up to 60, and
		// anything above, which checkEmpty enforces as 90. E.g. 45 selects the 60-second rule.
		if(min <= 30){
			this.min = 23;
		}else if(min <= 60){
			this.min = 24;
		}else{
			this.min = 25;
		}
		this.max = max;
		this.mFrequency = mFrequency;
		// hour and minute are indices equal to their values. selectSecond is a second-wheel index,
		// so 6 means 30 seconds.
		this.totalSecond = hour * 3600 + minute * 60 + selectSecond * 5;
		
		initWindow();
	}
	
	private void initWindow(){
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.three_wheel_picker, null);
		
		tvTitle = (TextView) dateView.findViewById(R.id.tvTitle);
		hourView = (WheelView) dateView.findViewById(R.id.hour);
		minuteView = (WheelView) dateView.findViewById(R.id.minute);
		secondView = (WheelView) dateView.findViewById(R.id.second);
		btnConfig = (TextView) dateView.findViewById(R.id.btn_config);
		btnCancle = (TextView) dateView.findViewById(R.id.btn_cancle);
		
		tvTitle.setText(title);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		initWheel();
	}
	
	private void initWheel(){
		hourList = getHourList();//小时list
		minuteList = getMinuteList();//分钟list
		minuteList1 = getMinuteList();//空分钟list
		seconList = getSecondList();//秒list
		
		hourAdapter = new YMDAdapter(context, hourList, 2);
		hourAdapter.SetCurrItemId(mCurHour);
		hourAdapter.setLabel("");
        hourView.setViewAdapter(hourAdapter);
        hourView.setCyclic(false);
        hourView.addScrollingListener(hourScrollListener);
        // The starting positions come straight from the constructor arguments. checkEmpty is not
        // run here, so the minimum and top-hour rules apply only after a wheel has been scrolled.
        hourView.setCurrentItem(mCurHour);
		

        minuteAdapter = new YMDAdapter(context, minuteList, 3);
        minuteAdapter.SetCurrItemId(mCurMinute);
        minuteAdapter.setLabel("");
        minuteView.setViewAdapter(minuteAdapter);
        minuteView.setCyclic(false);
        minuteView.addScrollingListener(minuteScrollListener);
        minuteView.setCurrentItem(mCurMinute);
        
    
        oneMinuteAdapter = new YMDAdapter(context, minuteList1, 3);
        oneMinuteAdapter.SetCurrItemId(0);
        oneMinuteAdapter.setLabel("");
        
        
        secondAdapter = new YMDAdapter(context, seconList, 3);
        secondAdapter.SetCurrItemId(mCurSecond);
        secondAdapter.setLabel("");
        secondView.setViewAdapter(secondAdapter);   
        secondView.setCyclic(false);
        secondView.addScrollingListener(secondScrollListener);
        secondView.setCurrentItem(mCurSecond);
        
        
        // Uses the same seconList as secondAdapter but is pinned to item 0 for the top-hour lock.
        oneSecondAdapter = new YMDAdapter(context, seconList, 3);
        oneSecondAdapter.SetCurrItemId(0);
        oneSecondAdapter.setLabel("");

		
        hourView.setVisibleItems(5);
        minuteView.setVisibleItems(5);
        
        setContentView(dateView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.setFocusable(true);
	}
	
	OnWheelScrollListener hourScrollListener = new OnWheelScrollListener(){

		@Override
		public void OnScrolling(WheelView wheel) {
			
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurHour = wheel.getCurrentItem();
            hourAdapter.SetCurrItemId(mCurHour);
            hourView.setViewAdapter(hourAdapter);
            // Keeps the minute index inside the 60-entry list before checkEmpty reads it.
            if(mCurMinute >= minuteList.size()){
            	mCurMinute = minuteList.size() - 1;
            }
            checkEmpty();	
			//1、选中最大小时时，分钟、秒为0
			//2、最小时长为30秒时，0时0分，秒最小为30秒
			//3、最小时长为60秒时，0时0分，分钟最小为1分钟
			//4、最小时长为90秒时，0时0分或0时1分不足30秒，置为1分30秒
		}
		
	};
	
	OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener(){

		@Override
		public void OnScrolling(WheelView wheel) {
			
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurMinute = wheel.getCurrentItem();
			minuteAdapter.SetCurrItemId(mCurMinute);
			minuteView.setViewAdapter(minuteAdapter);	
			checkEmpty();	
		}
		
	};
	
	OnWheelScrollListener secondScrollListener = new OnWheelScrollListener(){

		@Override
		public void OnScrolling(WheelView wheel) {
			
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurSecond = wheel.getCurrentItem();
			secondAdapter.SetCurrItemId(mCurSecond);
			secondView.setViewAdapter(secondAdapter);		
			checkEmpty();
		}
		
	};
	
	private void checkEmpty(){
    	// At the top hour both lower wheels are forced to 0 and stop scrolling. Below it they
    	// scroll again.
    	minuteView.setScrollable(true);
    	secondView.setScrollable(true);
    	if(mCurHour == max){
			mCurMinute = 0;
			minuteView.setCurrentItem(mCurMinute);
			minuteAdapter.SetCurrItemId(mCurMinute);
			minuteView.setViewAdapter(oneMinuteAdapter);
			minuteView.setScrollable(false);
			mCurSecond = 0;
			secondView.setCurrentItem(mCurSecond);
			secondAdapter.SetCurrItemId(mCurSecond);
			secondView.setViewAdapter(oneSecondAdapter);
			secondView.setScrollable(false);
    	}else if(min == MINSECOND_30
				&& mCurHour == 0 && mCurMinute == 0 && mCurSecond < 6) {
			// Second index 6 is 30 seconds, the smallest allowed at 0 h 0 min under the 30-second
			// rule.
			mCurSecond = 6;
			secondView.setCurrentItem(mCurSecond);
			secondAdapter.SetCurrItemId(mCurSecond);
			secondView.setViewAdapter(secondAdapter);
		}else if(min == MINSECOND_60
				&& mCurHour == 0 && mCurMinute == 0){
			// At 0 h 0 min, the 60-second rule moves the choice to 1 min 0 s, whatever the seconds
			// were.
			mCurMinute = 1;
			minuteView.setCurrentItem(mCurMinute);
			minuteAdapter.SetCurrItemId(mCurMinute);
			minuteView.setViewAdapter(minuteAdapter);
			
			mCurSecond = 0;
			secondView.setCurrentItem(mCurSecond);
			secondAdapter.SetCurrItemId(mCurSecond);
			secondView.setViewAdapter(secondAdapter);
		}else if(min == MINSECOND_90
				&& (mCurHour == 0 && mCurMinute == 0 || mCurHour == 0 && mCurMinute == 1 && mCurSecond < 6)) {
			// Moves to minute 1 and second index 6, i.e. 90 seconds; e.g. 0 h 1 min 10 s becomes 1
			// min 30 s.
			mCurMinute = 1;
			minuteView.setCurrentItem(mCurMinute);
			minuteAdapter.SetCurrItemId(mCurMinute);
			minuteView.setViewAdapter(minuteAdapter);
			mCurSecond = 6;
			secondView.setCurrentItem(mCurSecond);
			secondAdapter.SetCurrItemId(mCurSecond);
			secondView.setViewAdapter(secondAdapter);
		}else{
			// Puts the scrollable minute adapter back, in case the top-hour branch had swapped it
			// out.
			minuteView.setViewAdapter(minuteAdapter);
			// An all-zero choice becomes second index 1, i.e. 5 seconds, so this branch never
			// yields a total of 0.
			if(mCurHour == 0 && mCurMinute == 0 && mCurSecond == 0){
				mCurSecond = 1;
				secondAdapter.SetCurrItemId(mCurSecond);
				secondView.setCurrentItem(mCurSecond);
			}
			minuteView.setScrollable(true);
			secondView.setScrollable(true);
		}
    	// 秒轮每项为5秒
    	totalSecond =  mCurHour* 3600 + mCurMinute * 60 + mCurSecond * 5;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_config:
			// totalSecond starts from the preset values and is recomputed in checkEmpty after a
			// wheel finishes scrolling. A total that is not a multiple of mFrequency shows a toast and keeps
			// the window open, e.g. 90 seconds with a frequency of 60.
			if(totalSecond % mFrequency == 0){
				// The callback receives the duration in seconds, not wheel indices; e.g. 1 h 0 min
				// 0 s gives 3600.
				timeCallBackInterface.setTime(totalSecond);
				dismiss();
			}else{
				Utils.showToast(context,R.string.measure_tiem_note_);
			}
			break;
		case R.id.btn_cancle:
			dismiss();
			break;	
		}
	}
	
	/**
	 * Must be called before confirm is tapped, because onClick uses the callback directly.
	 */
	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBackInterface){
		this.timeCallBackInterface = timeCallBackInterface;
	}
	
	public interface TimeCallBackInterface{
		public void setTime(int totalTime);
	}
	/**
	 * 得到小时list
	 */
	private List<String> getHourList(){
		List<String> hourList = new ArrayList<String>();		
		// Entries run from 0 to max inclusive, so the hour index equals the hour. Each entry is
		// zero-padded and followed by a unit string.
		for(int i = 0;i <= max;i++){
				hourList.add(String.format("%02d", i)+context.getResources().getString(R.string.q21_pre_hrs));
		}		
		return hourList;
	}
	/**
	 * 得到分钟list
	 */
	private List<String> getMinuteList(){
		List<String> minuteList = new ArrayList<String>();	
		// 60 entries, 00 to 59, where the index equals the minute.
		for(int i = 0;i <= 59;i++){
				minuteList.add(String.format("%02d", i)+context.getResources().getString(R.string.q21_pre_mins));
		}
		return minuteList;
	}
	/**
	 * 得到秒list
	 */
	private List<String> getSecondList(){
		List<String> seconList = new ArrayList<String>();	
		for(int i = 0;i <= 55;i++){
				// Only multiples of 5 from 0 to 55 are kept, giving 12 entries where index i means
				// i*5 seconds.
				if(i % 5 == 0){
					seconList.add(String.format("%02d", i)+context.getResources().getString(R.string.s68_second));
				}
		}
		return seconList;
	}
}
