/*
 * Shows a popup with hour and minute wheels for picking a duration and reports the total in
 * minutes to a registered callback. The hour wheel holds zero-padded text from 00 to maxHour.
 * setDiaryTime and both scroll listeners turn the selection into total minutes, position the
 * wheels, then call changeAdapter, which rebuilds the minute list for the chosen hour and
 * reselects the same minute text. Confirm turns the two wheel indices back into minutes, passes
 * them to the callback set with RigisterTimeCallBack, and dismisses.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *时长选择窗口(小时、分钟)
 */
public class JournalLengthPopWindow extends PopupWindow implements  android.view.View.OnClickListener {
	
	private Context context;
	private TextView tvTitle;
	private String mTitleString;
	
	/** 小时数据 */
	private WheelView hourView;
	/** 分钟数据 */
	private WheelView minuteView;
	private LayoutInflater mInflater;
	private View dateView;
	private Button btnConfig;
	private Button btnCancle;
	private TimeCallBackInterface timeCallBackInterface;
	/** Maximum field value */
	private int maxHour;
	private int maxMinute;
	
	/** adapter */
	private YMDAdapter hourAdapter;
	private YMDAdapter minuteAdapter;

	/** data list */
	private List<String> hourList;
	private List<String> minuteList;

	/** The current value of the Hours,Minutes */
	private int mCurHourId = 0;
	/**
	 * Index into the current minuteList, not a minute value; at hour 0 the list starts at 01, so
	 * there the index and the minute differ by one.
	 */
	private int mCurMinuteId = 0;
	
	public JournalLengthPopWindow(Context context,String title,int maxHour,int maxMinute) {
		super();
		
		this.context = context;
		this.mTitleString = title;
		this.maxHour = maxHour;
		this.maxMinute = maxMinute;
		
		initWindow();
	}

	/**
	 * Positions both wheels for a total of length minutes, e.g. 90 gives hour index 1 and minute
	 * text "30". For length 0 or less the wheels stay where they are, but changeAdapter still
	 * runs.
	 */
	public void setDiaryTime(int length) {
		if(length>0){
			mCurHourId=length/60;
			int minutes = length % 60;
			String  curstr = minutes < 10 ? ("0" + minutes) : ("" + minutes);
			// Matches by padded text rather than by index because the list may start at 01; if the
			// text is absent, mCurMinuteId keeps its previous value.
			for(int i=0;i<minuteList.size();i++){
				if(minuteList.get(i).equals(curstr)){
					mCurMinuteId = i;
				}
			}
			hourAdapter.SetCurrItemId(mCurHourId);			
			hourView.setCurrentItem(mCurHourId);
			
			minuteAdapter.SetCurrItemId(mCurMinuteId);	
			minuteView.setCurrentItem(mCurMinuteId);
		}
		changeAdapter();
	}
	
	
	private void initWindow() {
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.journal_length_picker, null);

		hourView = (WheelView) dateView.findViewById(R.id.hour);
		minuteView = (WheelView) dateView.findViewById(R.id.minute);

		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);

		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		
		tvTitle = (TextView) dateView.findViewById(R.id.tvTitle);
	
		if(!StringUtil.isEmpty(mTitleString)){
			tvTitle.setText(mTitleString);
		}

		initWheel();
	}

	private void initWheel() {

		/** 小时、分钟数字 */
		hourList = getListFromMax(maxHour);
		minuteList = getListFromMax(maxMinute);

		hourAdapter = new YMDAdapter(context, hourList, 1);
		hourAdapter.setLabel(context.getString(R.string.journal_unit_hour_1));
		hourView.setViewAdapter(hourAdapter);
		hourView.setCyclic(false);
		hourView.addScrollingListener(hourScrollListener);

		minuteAdapter = new YMDAdapter(context, minuteList, 1);
		minuteAdapter.setLabel(context.getString(R.string.journal_unit_min_1));
		minuteView.setViewAdapter(minuteAdapter);
		minuteView.setCyclic(false);
		minuteView.addScrollingListener(minuteScrollListener);
		
		int visibleNum = 5;
		hourView.setVisibleItems(visibleNum);
		minuteView.setVisibleItems(visibleNum);

		setContentView(dateView);
		/**
		 * 根据屏幕方向指定窗口宽度
		 */
		int screenWidth = context.getResources().getConfiguration().orientation;
		if (screenWidth == Configuration.ORIENTATION_PORTRAIT) {
			setWidth(LayoutParams.FILL_PARENT);
		} else {
			setWidth(DensityUtil.dip2px(context, 360.0F));
		}

		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
	}

	/**
	 * Change event listener hours
	 */
	OnWheelScrollListener hourScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurHourId = wheel.getCurrentItem();

			hourAdapter.SetCurrItemId(mCurHourId);
			hourView.setViewAdapter(hourAdapter);
			
			// Reads the minute from its text, not its index, so the hour-0 list that starts at 01
			// still gives the right minute; e.g. hour 2 with "15" gives 135.
			String m = minuteList.get(mCurMinuteId);
			int target = Integer.valueOf(m);
			int value=mCurHourId*60+target;
			setDiaryTime(value);
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {	
		}

		@Override
		public void OnScrolling(WheelView wheel) {
		}
	};
	/**
	 * Change event listener minute
	 */
	OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurMinuteId = wheel.getCurrentItem();

			minuteAdapter.SetCurrItemId(mCurMinuteId);			
			minuteView.setViewAdapter(minuteAdapter);
			
			String m = minuteList.get(mCurMinuteId);
			int target = Integer.valueOf(m);
			int H=mCurHourId*60+target;
			setDiaryTime(H);
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {	
		}

		@Override
		public void OnScrolling(WheelView wheel) {
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.btn_cancle:
			dismiss();
			break;
		case R.id.btn_config:
			int target = 0;
			// 0小时时分钟列表从01开始,索引需加1
			if(mCurHourId==0){
				// Example: at hour 0, "05" sits at index 4, so 4+1 gives 5. Other hours' lists
				// start at 00, so hour 1 at index 30 gives 90.
				target = mCurMinuteId+1;
			}else{
				target = mCurHourId*60+mCurMinuteId;
			}
			// The callback is used as is, so RigisterTimeCallBack must have been called before
			// confirm is pressed.
			timeCallBackInterface.setTime(target);
			dismiss();
			break;

		default:
			break;
		}
	}	


	/** 回调接口*/
	public interface TimeCallBackInterface {
		public void setTime(int value);
	}

	public void RigisterTimeCallBack(TimeCallBackInterface callback) {
		this.timeCallBackInterface = callback;
	}
	
	private void changeAdapter(){
		// Takes the selected minute text from the old list so the same minute can be reselected
		// after the list is replaced.
		String m = minuteList.get(mCurMinuteId);
		
		// Hour 0 offers 01 to 59, hour 24 offers only 00, and every other hour offers 00 to 59;
		// these bounds replace maxMinute once this has run.
		if(mCurHourId==0){
			minuteList = getListFromMaxMin(59,1);
		}else if(mCurHourId==24){
			minuteList = getListFromMax(0);
		}else{
			minuteList = getListFromMax(59);
		}

		// Falls back to the first entry when the old text is missing, e.g. "30" at hour 24 becomes
		// "00" and "00" at hour 0 becomes "01".
		mCurMinuteId = 0;
		for(int i=0;i<minuteList.size();i++){
			if(m.equals(minuteList.get(i))){
				mCurMinuteId = i;
			}
		}
		
		minuteAdapter.updataDataNotify(minuteList);
		minuteAdapter.SetCurrItemId(mCurMinuteId);
		minuteView.setCurrentItem(mCurMinuteId);
		minuteView.setViewAdapter(minuteAdapter);
		
	}
	
	/**
	 * Builds zero-padded strings from 00 to max inclusive, e.g. 3 gives 00, 01, 02, 03; a negative
	 * max gives an empty list.
	 */
	private List<String> getListFromMax(int max){
		List<String> list=new ArrayList<String>();
		if(max<10){
			for (int i = 0; i <= max; i++) {
				list.add("0"+i);
			}
		}else{
			for (int i = 0; i < 10; i++) {
				list.add("0"+i);
			}
			for(int i=10;i<=max;i++){
				list.add(""+i);
			}
		}
		
		return list;
	}
	
	/**
	 * Same padding as getListFromMax but starting at min; (59, 1) yields 01 to 59, 59 entries.
	 */
	private List<String> getListFromMaxMin(int max,int min){
		List<String> list=new ArrayList<String>();
		if(max<10){
			for (int i = min; i <= max; i++) {
				list.add("0"+i);
			}
		}else{
			for (int i = min; i < 10; i++) {
				list.add("0"+i);
			}
			for(int i=10;i<=max;i++){
				list.add(""+i);
			}
		}
		
		return list;
	}
}
