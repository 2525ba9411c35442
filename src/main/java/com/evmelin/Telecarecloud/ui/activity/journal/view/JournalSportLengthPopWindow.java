/*
 * Shows a popup with hour and minute wheels for picking an exercise duration, and hands the choice
 * back as text through TimeCallBackInterface. Numbers are zero-padded and followed by unit words
 * from string resources, so a result reads like "02" + hour word + "30" + minute word. After
 * either wheel stops, its listener builds that text and passes it to setDiaryTime. setDiaryTime
 * turns it back into wheel indices and calls changeAdapter, which rebuilds the minute list. Once
 * changeAdapter has run, the minute wheel offers no "00" while the hour is zero.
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

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeYMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动时长选择弹窗
 */
public class JournalSportLengthPopWindow extends PopupWindow implements
		View.OnClickListener {

	private List<String> hourList;
	private WheelView hourView;
	private LifeYMDAdapter hourAdapter;

	private List<String> minuteList;
	private WheelView minuteView;
	private LifeYMDAdapter minuteAdapter;

	private Button btnConfig;
	private Button btnCancle;

	private LayoutInflater mInflater;
	private View dateView;
	/**
	 * Unit words shown on the wheels and appended to the result text; setDiaryTime also splits
	 * incoming text on them.
	 */
	private String recordHour;
	private String recordMin;

	private TimeCallBackInterface timeCallBackInterface;

	private Context context;
	/**
	 * These are wheel indices, not values. For hours the index equals the hour. For minutes it
	 * depends on the current list: index 0 is "01" while the hour is zero.
	 */
	public int mCurHourId = 0;
	public int mCurMinuteId = 0;

	public JournalSportLengthPopWindow(Context context) {
		this.context = context;
		this.recordHour = context.getResources().getString(
				R.string.record_hour);
		this.recordMin = context.getResources().getString(
				R.string.record_minutes);
		// Must run after recordHour and recordMin are read, because initWheel passes them to the
		// adapters as labels.
		initWindow();
	}

	/**
	 * 
	 * 方法功能描述：设置选择好的具体时间
	 */
	public void setDiaryTime(String diaryTime) {
		// Empty text leaves both indices unchanged and only refreshes the minute list. The hour
		// part is the text before the hour word, parsed as a number that is also its index; e.g.
		// "03" plus the hour word gives 3.
		if (!StringUtil.isEmpty(diaryTime)) {
			if (diaryTime.contains(recordHour))
				mCurHourId = Integer.valueOf(diaryTime.split(recordHour)[0]);
			if (diaryTime.contains(recordMin)) {
				String strMin = "";
				if (diaryTime.contains(recordHour))
					strMin = diaryTime.split(recordHour)[1].split(recordMin)[0];
				else
					strMin = diaryTime.split(recordMin)[0];

				// The minute is matched by its zero-padded label in the current list, so "5" would
				// not match "05"; when nothing matches, the old index is kept.
				for (int i = 0; i < minuteList.size(); i++) {
					if (minuteList.get(i).equals(strMin))
						mCurMinuteId = i;
				}

				hourAdapter.SetCurrItemId(mCurHourId);
				hourView.setCurrentItem(mCurHourId);
				minuteAdapter.SetCurrItemId(mCurMinuteId);
				minuteView.setCurrentItem(mCurMinuteId);
			} else {
				// Text with only an hour resets the minute index to 0, and changeAdapter then
				// moves the minute wheel there.
				mCurMinuteId = 0;
				hourAdapter.SetCurrItemId(mCurHourId);
				hourView.setCurrentItem(mCurHourId);
			}
		}
		changeAdapter();
	}

	private void initWindow() {
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.journal_sport_length_picker,
				null);
		hourView = (WheelView) dateView.findViewById(R.id.hour);
		minuteView = (WheelView) dateView.findViewById(R.id.minute);
		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		initWheel();
	}

	private void initWheel() {
		hourList = getListFromMax(23);
		minuteList = getListFromMax(59);

		hourAdapter = new LifeYMDAdapter(context, hourList, 1);
		hourAdapter.setLabel(recordHour);
		hourView.setViewAdapter(hourAdapter);
		hourView.setCyclic(false);
		hourView.addScrollingListener(hourScrollListener);

		minuteAdapter = new LifeYMDAdapter(context, minuteList, 1);
		minuteAdapter.setLabel(recordMin);
		minuteView.setViewAdapter(minuteAdapter);
		minuteView.setCyclic(false);
		minuteView.addScrollingListener(minuteScrollListener);

		hourView.setVisibleItems(5);
		minuteView.setVisibleItems(5);

		setContentView(dateView);
		// The width is fixed once, from the orientation at construction: full width in portrait,
		// otherwise 360 dp converted to pixels.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setWidth(LayoutParams.MATCH_PARENT);
		} else {
			this.setWidth(DensityUtil.dip2px(context, 360));
		}
		setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.setFocusable(true);
	}

	OnWheelScrollListener hourScrollListener = new OnWheelScrollListener() {

		@Override
		public void OnScrolling(WheelView wheel) {

		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The rebuilt text goes back through setDiaryTime, so the minute list is swapped and
			// the minute index remapped whenever the hour moves to or from zero.
			mCurHourId = wheel.getCurrentItem();
			hourAdapter.SetCurrItemId(mCurHourId);
			hourView.setViewAdapter(hourAdapter);

			String CurTimeStr = hourList.get(mCurHourId) + recordHour
					+ minuteList.get(mCurMinuteId) + recordMin;
			setDiaryTime(CurTimeStr);
		}

	};

	OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener() {

		@Override
		public void OnScrolling(WheelView wheel) {

		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mCurMinuteId = wheel.getCurrentItem();
			minuteAdapter.SetCurrItemId(mCurMinuteId);
			minuteView.setViewAdapter(minuteAdapter);

			String CurTimeStr = hourList.get(mCurHourId) + recordHour
					+ minuteList.get(mCurMinuteId) + recordMin;
			setDiaryTime(CurTimeStr);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_config:// 确定
		{
			String timeStr = "";
			// These checks are on indices, and a zero part is left out. E.g. hour index 2 with
			// minute index 0 in the full list gives "02" plus the hour word only. With both
			// indices 0 the hour is zero, so minute index 0 means "01", and the fallback text is
			// that same one minute.
			if (mCurHourId > 0 && mCurMinuteId > 0)
				timeStr = hourList.get(mCurHourId) + recordHour
						+ minuteList.get(mCurMinuteId) + recordMin;
			else if (mCurHourId > 0)
				timeStr = hourList.get(mCurHourId) + recordHour;
			else if (mCurMinuteId > 0)
				timeStr = minuteList.get(mCurMinuteId) + recordMin;
			else {
				if (mCurHourId == 0 && mCurMinuteId == 0)
					timeStr = "01" + recordMin;
			}

			// RigisterTimeCallBack has to be called before confirm is tapped, since the callback
			// is used here directly.
			timeCallBackInterface.setTime(timeStr);
			dismiss();
		}
			break;
		case R.id.btn_cancle:// 关闭
		{
			dismiss();
		}
			break;

		}
	}

	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBackInterface) {
		this.timeCallBackInterface = timeCallBackInterface;
	}

	public interface TimeCallBackInterface {
		/**
		 * 
		 * 方法功能描述：设置时间
		 */
		public void setTime(String timeStr);
	}

	/**
	 * 根据最大（小）数据动态生成adapter
	 */
	private void changeAdapter() {
		// The old minute label is read before the list is replaced, so the same minute can be
		// found again by its text. E.g. the hour moves to 0 while "05" is at index 5; in the "01"
		// to "59" list it is found at index 4. "00" is not in that list, so the index stays 0,
		// which now means "01".
		String strOldMinute = minuteList.get(mCurMinuteId);
		if (mCurHourId == 0)
			minuteList = getListFromMaxMin(59, 1);
		else
			minuteList = getListFromMax(59);
		for (int i = 0; i < minuteList.size(); i++) {
			if (strOldMinute.equals(minuteList.get(i)))
				mCurMinuteId = i;
		}
		minuteAdapter.updataDataNotify(minuteList);

		minuteAdapter.SetCurrItemId(mCurMinuteId);
		minuteView.setCurrentItem(mCurMinuteId);
		minuteView.setViewAdapter(minuteAdapter);
	}

	/**
	 * 根据最大值生成列表
	 */
	private List<String> getListFromMax(int max) {
		// Builds two-digit labels from 00 up to max inclusive, so max 23 gives 24 entries, "00" to
		// "23", and each index equals its value.
		List<String> hourList = new ArrayList<String>();
		if (max < 10) {
			for (int i = 0; i <= max; i++) {
				hourList.add("0" + i);
			}
		} else {
			for (int i = 0; i < 10; i++) {
				hourList.add("0" + i);
			}
			for (int i = 10; i <= max; i++) {
				hourList.add("" + i);
			}
		}
		return hourList;
	}

	/**
	 * 根据最大值最小值生成列表
	 */
	private List<String> getListFromMaxMin(int max, int min) {
		// Same padding, but starting at min. (59, 1) gives 59 entries, "01" to "59", so each index
		// is one less than its minute.
		List<String> hourList = new ArrayList<String>();
		if (max < 10) {
			for (int i = min; i <= max; i++) {
				hourList.add("0" + i);
			}
		} else {
			for (int i = min; i < 10; i++) {
				hourList.add("0" + i);
			}
			for (int i = 10; i <= max; i++) {
				hourList.add("" + i);
			}
		}
		return hourList;
	}
}
