/*
 * A popup with five wheels (year, month, day, hour, minute) lets the user pick a date and time,
 * and hands it back as text through TimeCallBackInterface when the confirm button is tapped.
 * Construction inflates a Chinese or English layout, fills each wheel from zero-padded string
 * lists and attaches a scroll listener to each wheel. When a wheel stops, its listener stores the
 * new index in the static mCur*Id fields. ChangeAdapter then trims the month, day, hour and minute
 * lists to valid ranges, and setDiaryTime turns the rebuilt date string back into wheel positions.
 * Unless maxTime is set, the year list ends at the current year and ChangeAdapter keeps the
 * selection from going past the present moment.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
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
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiaryTimePickerPopWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private String address;
	private View dateView;
	private LayoutInflater mInflater;

	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private WheelView hourView;
	private WheelView minuteView;

	private Button btnConfig;
	private Button btnCancle;

	private YMDAdapter yearAdapter;
	private YMDAdapter monthAdapter;
	private YMDAdapter dayAdapter;
	private YMDAdapter hourAdapter;
	private YMDAdapter minuteAdapter;

	private List<String> yearList;
	private List<String> monthList;
	private List<String> dayList;
	private List<String> hourList;
	private List<String> minuteList;

	/**
	 * Indexes into the five lists for the current selection. Being static, they are shared by
	 * every instance of this picker and keep their values from one popup to the next.
	 */
	public static int mCurYearId; // 记录当前的年份坐标
	public static int mCurMonthId; // 记录当前的月份坐标
	public static int mCurDayId; // 记录当前的天数坐标
	public static int mCurHourId; // 记录当前的小时坐标
	public static int mCurMinuteId; // 记录当前的分钟坐标

	private TimeCallBackInterface timeCallBackInterface;

	/**
	 * Holds the time last given to setDiaryTime, in the yyyy/MM/dd HH:mm form that the splitting
	 * code there needs.
	 */
	private String mDiaryString;

	/**
	 * When true, the picker reaches about ten years ahead and ChangeAdapter leaves the lists full;
	 * when false, nothing later than the current moment can be chosen.
	 */
	private boolean maxTime = false;
	/**
	 * Last year offered on the year wheel, as a four-digit string; it starts as the current year
	 * and setMaxYear can raise it.
	 */
	private String maxYear = DateFormatUtil.customDateTime("yyyy", (System.currentTimeMillis()));

	private SimpleDateFormat simpleDateFormat;

	public DiaryTimePickerPopWindow(Context context) {
		this.context = context;
		initWindow();
	}

	public DiaryTimePickerPopWindow(Context context, boolean maxTime) {
		this.context = context;
		this.maxTime = maxTime;
		if (maxTime) {
			setMaxYear();
		}
		initWindow();
	}

	public void setMaxYear() {
		// The (long) cast keeps the product in long arithmetic: 1000*60*60*24*365*10 =
		// 315,360,000,000 ms, far above the int limit of about 2.1 billion. Leap days are not
		// counted, so this is 3650 days ahead.
		long MAX_TIME = (long) 1000 * 60 * 60 * 24 * 365 * 10;
		long curTime = System.currentTimeMillis();
		this.maxYear = DateFormatUtil.customDateTime("yyyy", (curTime + MAX_TIME));
	}

	private List<String> getYearList() {
		List<String> years = new ArrayList<String>();
		// Years run from 2000 up to maxYear inclusive, so index i holds year 2000+i and a maxYear
		// of Y gives Y-1999 entries.
		for (int i = 2000; i <= Integer.valueOf(maxYear); i++) {
			years.add(i + "");
		}
		return years;
	}

	/**
	 * Moves every wheel to the time in banner and records the indexes in the static fields. In
	 * Chinese the text must already be yyyy/MM/dd HH:mm; otherwise it is parsed with the English
	 * pattern MMM. dd, yyyy HH:mm and reformatted into that slash form, so the code below handles
	 * only one shape.
	 */
	public void setDiaryTime(String banner) {
		String diaryString = null;
		if (Utils.isChineseLanguage()) {
			diaryString = banner;
			this.mDiaryString = diaryString;
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM. dd, yyyy HH:mm", Locale.ENGLISH);
			Date date;
			// A ParseException is swallowed here and nothing is assigned, so mDiaryString keeps
			// the value it held before.
			try {
				date = simpleDateFormat.parse(banner);
				long diff = date.getTime();
				this.mDiaryString = DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Locale.CHINESE, diff);
			} catch (ParseException e) {
			}
		}

		// Splitting on '/' gives year, month and 'dd HH:mm'; the third part is split on a space
		// and then on ':' to get day, hour and minute.
		String[] yearAndOther = this.mDiaryString.split("/");
		String[] monthHrsMin = yearAndOther[2].split(" ");
		String[] hourAndMin = monthHrsMin[1].split(":");

		// The year index comes from a text match against yearList and stays 0, which is year 2000,
		// when no entry matches.
		int yinx = 0;
		for (int index = 0; index < yearList.size(); index++) {
			if (yearAndOther[0].equals(yearList.get(index))) {
				yinx = index;
				break;
			}
		}
		yearAdapter.SetCurrItemId(yinx);
		yearView.setCurrentItem(yinx);

		// Months and days are 1-based in the text but 0-based in the lists, hence the -1; for
		// example month 03 becomes index 2.
		monthAdapter.SetCurrItemId(Integer.valueOf(yearAndOther[1]) - 1);
		monthView.setCurrentItem(Integer.valueOf(yearAndOther[1]) - 1);

		dayAdapter.SetCurrItemId(Integer.valueOf(monthHrsMin[0]) - 1);
		dayView.setCurrentItem(Integer.valueOf(monthHrsMin[0]) - 1);

		// The hour and minute lists start at 00, so their values are used directly as indexes.
		hourAdapter.SetCurrItemId(Integer.valueOf(hourAndMin[0]));
		hourView.setCurrentItem(Integer.valueOf(hourAndMin[0]));

		minuteAdapter.SetCurrItemId(Integer.valueOf(hourAndMin[1]));
		minuteView.setCurrentItem(Integer.valueOf(hourAndMin[1]));

		mCurYearId = yinx;
		mCurMonthId = Integer.valueOf(yearAndOther[1]) - 1;
		mCurDayId = Integer.valueOf(monthHrsMin[0]) - 1;
		mCurHourId = Integer.valueOf(hourAndMin[0]);
		mCurMinuteId = Integer.valueOf(hourAndMin[1]);

	}

	/**
	 * 初始化窗口
	 */
	private void initWindow() {
		// Utils.isChineseLanguage picks the layout, and either layout must contain the five wheels
		// and two buttons looked up below.
		mInflater = LayoutInflater.from(context);
		if (Utils.isChineseLanguage()) {
			dateView = mInflater.inflate(R.layout.journal_time_wheel_picker, null);
		} else {
			dateView = mInflater.inflate(R.layout.journal_time_wheel_picker_en, null);
		}

		yearView = (WheelView) dateView.findViewById(R.id.year);
		monthView = (WheelView) dateView.findViewById(R.id.month);
		dayView = (WheelView) dateView.findViewById(R.id.day);
		hourView = (WheelView) dateView.findViewById(R.id.hour);
		minuteView = (WheelView) dateView.findViewById(R.id.minute);

		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);

		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		// initWheel uses the wheel views found above, so it has to run last.
		initWheel();
	}

	/**
	 * 初始化，填充Wheel adapter
	 */
	private void initWheel() {
		// The lists start at full range: 12 months, days 01 to 31, hours 00 to 23 and minutes 00
		// to 59. ChangeAdapter narrows them later.
		yearList = getYearList();
		monthList = getMonthList(12);
		dayList = getListFromMaxToOne(31);
		hourList = getListFromMax(23);
		minuteList = getListFromMax(59);

		yearAdapter = new YMDAdapter(context, yearList, 1);
		yearAdapter.setLabel(context.getString(R.string.log_year));
		yearView.setViewAdapter(yearAdapter);
		yearView.setCyclic(false);
		yearView.addScrollingListener(yearScrollListener);

		monthAdapter = new YMDAdapter(context, monthList, 1);
		monthAdapter.setLabel(context.getString(R.string.log_month));
		monthView.setViewAdapter(monthAdapter);
		monthView.setCyclic(false);
		monthView.addScrollingListener(monthScrollListener);

		dayAdapter = new YMDAdapter(context, dayList, 1);
		dayAdapter.setLabel(context.getString(R.string.log_day));
		dayView.setViewAdapter(dayAdapter);
		dayView.setCyclic(false);
		dayView.addScrollingListener(dayScrollListener);

		hourAdapter = new YMDAdapter(context, hourList, 1);
		hourAdapter.setLabel(context.getString(R.string.log_hrs_1));
		hourView.setViewAdapter(hourAdapter);
		hourView.setCyclic(false);
		hourView.addScrollingListener(hourScrollListener);

		minuteAdapter = new YMDAdapter(context, minuteList, 1);
		minuteAdapter.setLabel(context.getString(R.string.log_mins_1));
		minuteView.setViewAdapter(minuteAdapter);
		minuteView.setCyclic(false);
		minuteView.addScrollingListener(minuteScrollListener);

		yearView.setVisibleItems(5);
		monthView.setVisibleItems(5);
		dayView.setVisibleItems(5);
		hourView.setVisibleItems(5);
		minuteView.setVisibleItems(5);

		this.setContentView(dateView);

		// In portrait the popup spans the full width; any other orientation uses a fixed 360 dp,
		// converted to pixels by DensityUtil.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setWidth(LayoutParams.MATCH_PARENT);
		} else {
			this.setWidth(DensityUtil.dip2px(context, 360));
		}
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.setFocusable(true);
	}

	// 滑动完成時
	// 年
	OnWheelScrollListener yearScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheelView) {

		}

		@Override
		public void OnScrolling(WheelView wheelView) {
		}

		@Override
		public void onScrollingFinished(WheelView wheelView) {
			// Runs once the year wheel stops. It stores and marks the new index, then lets
			// ChangeAdapter clamp the month, day, hour and minute indexes for that year before the
			// text is built from them.
			mCurYearId = wheelView.getCurrentItem();
			yearAdapter.SetCurrItemId(mCurYearId);
			yearView.setViewAdapter(yearAdapter);
			ChangeAdapter();
			String diaryDate = null;
			// The text has the same layout the confirm button produces. Passing it to setDiaryTime
			// moves every wheel to the clamped indexes.
			if (Utils.isChineseLanguage()) {
				diaryDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				diaryDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			setDiaryTime(diaryDate);
		}
	};

	// 月
	OnWheelScrollListener monthScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheelView) {

		}

		@Override
		public void OnScrolling(WheelView wheelView) {
		}

		@Override
		public void onScrollingFinished(WheelView wheelView) {
			// Same steps as the year listener. A new month can shrink the day list, so day index
			// 30 (the 31st) falls to 29 when a 30-day month is chosen.
			mCurMonthId = wheelView.getCurrentItem();
			monthAdapter.SetCurrItemId(mCurMonthId);
			monthView.setViewAdapter(monthAdapter);
			ChangeAdapter();
			String diaryDate = null;
			if (Utils.isChineseLanguage()) {
				diaryDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				diaryDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			setDiaryTime(diaryDate);
		}
	};

	// 日
	OnWheelScrollListener dayScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheelView) {

		}

		@Override
		public void OnScrolling(WheelView wheelView) {
		}

		@Override
		public void onScrollingFinished(WheelView wheelView) {
			// The chosen day may be today, in which case ChangeAdapter limits hours and minutes
			// unless maxTime is set.
			mCurDayId = wheelView.getCurrentItem();
			dayAdapter.SetCurrItemId(mCurDayId);
			dayView.setViewAdapter(dayAdapter);
			ChangeAdapter();
			String diaryDate = null;
			if (Utils.isChineseLanguage()) {
				diaryDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				diaryDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			setDiaryTime(diaryDate);
		}
	};

	// 时
	OnWheelScrollListener hourScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheelView) {

		}

		@Override
		public void OnScrolling(WheelView wheelView) {

		}

		@Override
		public void onScrollingFinished(WheelView wheelView) {
			// Moving to the current hour of today limits the minute list when maxTime is false.
			mCurHourId = wheelView.getCurrentItem();
			hourAdapter.SetCurrItemId(mCurHourId);
			hourView.setViewAdapter(hourAdapter);
			ChangeAdapter();
			String diaryDate = null;
			if (Utils.isChineseLanguage()) {
				diaryDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				diaryDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			setDiaryTime(diaryDate);
		}
	};

	// 分
	OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheelView) {

		}

		@Override
		public void OnScrolling(WheelView wheelView) {
		}

		@Override
		public void onScrollingFinished(WheelView wheelView) {
			// Minutes constrain no other wheel, so this listener skips ChangeAdapter and only
			// rebuilds the text and moves the wheels.
			mCurMinuteId = wheelView.getCurrentItem();
			minuteAdapter.SetCurrItemId(mCurMinuteId);
			minuteView.setViewAdapter(minuteAdapter);
			String diaryDate = null;
			if (Utils.isChineseLanguage()) {
				diaryDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				diaryDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			setDiaryTime(diaryDate);
		}
	};

	@Override
	public void onClick(View v) {
		// Cancel just closes the popup. Confirm formats the current indexes for the active
		// language and hands the text to the registered callback before closing.
		switch (v.getId()) {
		case R.id.btn_cancle:
			this.dismiss();
			break;

		case R.id.btn_config:
			String currSeltDate = null;
			if (Utils.isChineseLanguage()) {
				currSeltDate = yearList.get(mCurYearId) + "/" + monthList.get(mCurMonthId) + "/" + dayList.get(mCurDayId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			} else {
				currSeltDate = monthList.get(mCurMonthId) + " " + dayList.get(mCurDayId) + ", " + yearList.get(mCurYearId)
						+ " " + hourList.get(mCurHourId) + ":" + minuteList.get(mCurMinuteId);
			}
			// A callback has to be registered through RigisterTimeCallBack before confirm is
			// tapped, because it is called here directly.
			timeCallBackInterface.setTime(currSeltDate);
			this.dismiss();
			break;

		}
	}

	/**
	 * Receives the chosen time as text: yyyy/MM/dd HH:mm in Chinese, otherwise the month label,
	 * day, comma, year and HH:mm.
	 */
	public interface TimeCallBackInterface {

		public void setTime(String time);

	}

	/**
	 * 注册时间选择的回调接口
	 */
	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBackInterface) {
		this.timeCallBackInterface = timeCallBackInterface;
	}

	/**
	 * Builds day labels 1 to i padded to two digits; 31 gives '01' to '31', so index = day - 1.
	 * Both language branches add the same text.
	 */
	private List<String> getListFromMaxToOne(int i) {
		List<String> list = new ArrayList<String>();
		if (i < 10) {
			for (int index = 1; index <= i; index++) {
				if (Utils.isChineseLanguage()) {
					list.add("0" + index);
				} else {
					list.add("0" + index);
				}
			}
		} else {
			for (int index = 1; index < 10; index++) {
				if (Utils.isChineseLanguage()) {
					list.add("0" + index);
				} else {
					list.add("0" + index);
				}
			}
			for (int index = 10; index <= i; index++) {
				list.add("" + index);
			}
		}
		return list;
	}

	/**
	 * Builds labels for months 1 to i: padded numbers in Chinese, otherwise Utils.month2En of the
	 * same padded number. Index = month - 1, so passing Time.month + 1 offers the months up to the
	 * current one.
	 */
	private List<String> getMonthList(int i) {
		List<String> list = new ArrayList<String>();
		if (i < 10) {
			for (int index = 1; index <= i; index++) {
				if (Utils.isChineseLanguage()) {
					list.add("0" + index);
				} else {
					list.add(Utils.month2En("0" + index));
				}
			}
		} else {
			for (int index = 1; index <= 9; index++) {
				if (Utils.isChineseLanguage()) {
					list.add("0" + index);
				} else {
					list.add(Utils.month2En("0" + index));
				}
			}
			for (int index = 10; index <= i; index++) {
				if (Utils.isChineseLanguage()) {
					list.add("" + index);
				} else {
					list.add(Utils.month2En(index + ""));
				}
			}
		}
		return list;
	}

	/**
	 * Builds labels 0 to i padded to two digits, giving i+1 entries whose index equals their
	 * value; 23 gives '00' to '23'.
	 */
	private List<String> getListFromMax(int i) {
		List<String> list = new ArrayList<String>();
		if (i < 10) {
			for (int index = 0; index <= i; index++) {
				list.add("0" + index);
			}
		} else {
			for (int index = 0; index < 10; index++) {
				list.add("0" + index);
			}
			for (int index = 10; index <= i; index++) {
				list.add(index + "");
			}
		}
		return list;
	}

	// 根据当前的年月计算当前月的天数
	private int getDay(int year, int month) {
		// month is 1-based. A year divisible by 4 gives February 29 days and any other year 28;
		// months 1, 3, 5, 7, 8, 10 and 12 give 31, and the rest give 30.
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
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;

	}

	/**
	 * Rebuilds the month, day, hour and minute lists for the selected year and month, clamps the
	 * stored indexes into them and pushes the result to the wheels; the year wheel is left alone.
	 * Time.month runs 0-11 like mCurMonthId, while monthDay runs 1-31, hence the -1 when comparing
	 * it with mCurDayId.
	 */
	public void ChangeAdapter() {
		Time time = new Time();
		time.setToNow();
		// Only the current year is limited, and each nested check goes one level deeper while the
		// selection matches now. Example without maxTime, with Time.month 5, monthDay 15, hour 9
		// and minute 40: month index 5 keeps 6 months, day index 20 drops to 14, which is today,
		// so hours become 00 to 09, hour index 11 drops to 9 and minutes become 00 to 40.
		if (time.year == Integer.valueOf(yearList.get(mCurYearId))) {
			// 设置月限定
			if (maxTime) {
				monthList = getMonthList(12);
			} else {
				if (mCurMonthId > time.month) {
					mCurMonthId = time.month;
				}
				monthList = getMonthList((time.month + 1));
			}
			// 设置日限定
			if (mCurMonthId == time.month) {
				if (maxTime) {
					// With maxTime the current month keeps all its days; month + 1 turns Time's
					// 0-based month into the 1-based month that getDay takes.
					dayList = getListFromMaxToOne(getDay(time.year, time.month + 1));
				} else {
					dayList = getListFromMaxToOne(time.monthDay);
					if (mCurDayId > (time.monthDay - 1)) {
						mCurDayId = (time.monthDay - 1);
					}
				}
				// 设置小时限定
				if (mCurDayId == (time.monthDay - 1)) {
					if (maxTime) {
						hourList = getListFromMax(23);
					} else {
						hourList = getListFromMax(time.hour);
						if (mCurHourId > (time.hour)) {
							mCurHourId = time.hour;
						}
					}
					// 设置分钟限定
					if (mCurHourId == (time.hour)) {
						if (maxTime) {
							minuteList = getListFromMax(59);
						} else {
							minuteList = getListFromMax(time.minute);
							if (mCurMinuteId > (time.minute)) {
								mCurMinuteId = time.minute;
							}
						}
					} else {
						minuteList = getListFromMax(59);
					}
				} else {
					hourList = getListFromMax(23);
					minuteList = getListFromMax(59);
				}
			} else {
				// 天为31，30，29或28天
				dayList = getListFromMaxToOne(getDay(Integer.valueOf(yearList.get(mCurYearId)),
						Integer.valueOf(Utils.isChineseLanguage() ? monthList.get(mCurMonthId)
								: Utils.month2Ch(monthList.get(mCurMonthId)))));
				hourList = getListFromMax(23);
				minuteList = getListFromMax(59);
			}
		} else {
			// Any other year, past or future, offers all twelve months with full hours and
			// minutes.
			monthList = getMonthList(12);

			// In English, Utils.month2Ch turns the month label back into a numeric string so that
			// Integer.valueOf and getDay can use it.
			dayList = getListFromMaxToOne(getDay(Integer.valueOf(yearList.get(mCurYearId)),
					Integer.valueOf((Utils.isChineseLanguage() ? monthList.get(mCurMonthId)
							: Utils.month2Ch(monthList.get(mCurMonthId))))));
			// 设置时间及分钟限定
			hourList = getListFromMax(23);
			minuteList = getListFromMax(59);
		}

		// After the lists change, the day index is kept inside the chosen month: with the 31st
		// selected (index 30) and a 30-day month, it becomes 29.
		String monthStr = (Utils.isChineseLanguage()) ? monthList.get(mCurMonthId)
				: Utils.month2Ch(monthList.get(mCurMonthId));

		if (mCurDayId > (getDay(Integer.valueOf(yearList.get(mCurYearId)), Integer.valueOf(monthStr)) - 1)) {
			mCurDayId = (getDay(Integer.valueOf(yearList.get(mCurYearId)),
					Integer.valueOf((Utils.isChineseLanguage() ? monthList.get(mCurMonthId)
							: Utils.month2Ch(monthList.get(mCurMonthId)))))
					- 1);
		}

		// Each wheel gets its new list first, then its index, and then the adapter is set again so
		// the wheel redraws with both.
		monthAdapter.updataDataNotify(monthList);
		monthAdapter.SetCurrItemId(mCurMonthId);
		monthView.setCurrentItem(mCurMonthId);
		monthView.setViewAdapter(monthAdapter); // 重设月份adapter

		// 设置天限定
		dayAdapter.updataDataNotify(dayList);
		dayAdapter.SetCurrItemId(mCurDayId);
		dayView.setCurrentItem(mCurDayId);
		dayView.setViewAdapter(dayAdapter); // 重设日adapter

		hourAdapter.updataDataNotify(hourList);
		hourAdapter.SetCurrItemId(mCurHourId);
		hourView.setCurrentItem(mCurHourId);
		hourView.setViewAdapter(hourAdapter); // 重设小时adapter

		minuteAdapter.updataDataNotify(minuteList);
		minuteAdapter.SetCurrItemId(mCurMinuteId);
		minuteView.setCurrentItem(mCurMinuteId);
		minuteView.setViewAdapter(minuteAdapter); // 重设分钟adapter
	}
}
