/*
 * A popup that inflates a time-selector layout with five rows, each a container, a wheel and a
 * label, and shows some of them according to the type string given at construction. Type "2" shows
 * two columns labelled hour and minute, and "3" shows all five from year to minute. Anything else,
 * null included, shows year, month and day. Each branch also builds the SimpleDateFormat that
 * matches its columns, and a SelectorListener can be registered to receive a chosen time as a
 * string.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ModuleTimeSelectWindow extends PopupWindow {

	private Context context;
	private LayoutInflater mInflater;
	private View poupView;
	private RelativeLayout layout1,layout2,layout3,layout4,layout5;
	private WheelView mWheelView1,mWheelView2,mWheelView3,mWheelView4,mWheelView5;
	private DayNumericWheelAdapter mNumericWheelAdapter1,mNumericWheelAdapter2,mNumericWheelAdapter3,mNumericWheelAdapter4,mNumericWheelAdapter5;
	private TextView tvChioceDate,tv1,tv2,tv3,tv4,tv5;
	private Button btnConfig,btnCancle;
	private Date date;
	private Calendar mCalendarTemp;
	private SimpleDateFormat simpleDateFormat;
	private int curMonth,curDay,curHour,curMinute;
	
	private String startTime;
	private String type;
	private int[] timeInt;
	//默认一,1,只选择年，月，日 2只选择时分 3可选择年月日时分
	private final int YEAR_TYPE = 1,MONTH_TYPE = 2,DAY_TYPE = 3,HOUR_TYPE = 4,MINUTE_TYPE = 5;
	/**
	 * These ids are static, so every instance of the window shares one value for each of them.
	 */
	public static int mCurrentSelect1Id,mCurrentSelect2Id,mCurrentSelect3Id,mCurrentSelect4Id,mCurrentSelect5Id;
	private long curTimeMillis;
	
	private SelectorListener selectorListener;
	/**
	 * The type must be stored before initWindow runs, because initWindow picks the visible columns
	 * and the date format from it.
	 */
	public ModuleTimeSelectWindow(Context context,String type){
		this.context = context;
		this.type = type;
		initWindow();
	}
	
	private void initWindow() {
		mInflater = LayoutInflater.from(context);
		poupView = mInflater.inflate(R.layout.layout_module_time_selector, null);
		
		// Each of the five columns is looked up as layoutN, viewN and tvN, so the three views of a
		// column stay paired by their suffix.
		layout1 = (RelativeLayout) poupView.findViewById(R.id.layout1);
		mWheelView1 = (WheelView) poupView.findViewById(R.id.view1);
		tv1 = (TextView) poupView.findViewById(R.id.tv1);
		
		layout2 = (RelativeLayout) poupView.findViewById(R.id.layout2);
		mWheelView2 = (WheelView) poupView.findViewById(R.id.view2);
		tv2 = (TextView) poupView.findViewById(R.id.tv2);
		
		layout3 = (RelativeLayout) poupView.findViewById(R.id.layout3);
		mWheelView3 = (WheelView) poupView.findViewById(R.id.view3);
		tv3 = (TextView) poupView.findViewById(R.id.tv3);
		
		layout4 = (RelativeLayout) poupView.findViewById(R.id.layout4);
		mWheelView4 = (WheelView) poupView.findViewById(R.id.view4);
		tv4 = (TextView) poupView.findViewById(R.id.tv4);
		
		layout5 = (RelativeLayout) poupView.findViewById(R.id.layout5);
		mWheelView5= (WheelView) poupView.findViewById(R.id.view5);
		tv5 = (TextView) poupView.findViewById(R.id.tv5);
		
		// Comparing from the literal keeps a null type from throwing; a null type falls through to
		// the default year-month-day branch.
		if("2".equals(type)){
			// In this mode the first two columns hold hour and minute, so a column's position does
			// not match the YEAR_TYPE to MINUTE_TYPE constants.
			simpleDateFormat = new SimpleDateFormat("HH/mm");
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			layout4.setVisibility(View.GONE);
			layout5.setVisibility(View.GONE);
			tv1.setText(context.getString(R.string.hour));
			tv2.setText(context.getString(R.string.minute));
		}else if("3".equals(type)){
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.VISIBLE);
			layout4.setVisibility(View.VISIBLE);
			layout5.setVisibility(View.VISIBLE);
			tv1.setText(context.getString(R.string.year));
			tv2.setText(context.getString(R.string.month));
			tv3.setText(context.getString(R.string.day));
			tv4.setText(context.getString(R.string.hour));
			tv5.setText(context.getString(R.string.minute));
			simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		}else{
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.VISIBLE);
			layout4.setVisibility(View.GONE);
			layout5.setVisibility(View.GONE);
			tv1.setText(context.getString(R.string.year));
			tv2.setText(context.getString(R.string.month));
			tv3.setText(context.getString(R.string.day));
			simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		}
		
	}
	
	/**
	 * Callback for the chosen time, which is passed as a string rather than a Date.
	 */
	public interface SelectorListener{
		public void confirm(String time);
	}

	/**
	 * Replaces any earlier listener; only one is held at a time.
	 */
	public void setSelectorListener(SelectorListener selectorListener) {
		this.selectorListener = selectorListener;
	}
	
	
}
