package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.TimePickerAdapter;

import java.util.Calendar;

/**
 * Base of the year/month(/day) pickers: a popup with a title, the chosen date as text and three
 * wheels. A subclass fills the wheels in initWheel and writes the chosen date in resetString;
 * its constructor calls init() once its own fields are set. OK hands mCurrentCalendar to the
 * listener.
 */
public abstract class BaseTimePicker extends PopupWindow implements View.OnClickListener {

	protected Activity mActivity;
	/** The date being picked; the wheels write into it. */
	protected Calendar mCurrentCalendar;
	/** Today's year and month (1 to 12): nothing later can be picked. */
	protected int curYear;
	protected int curMonth;

	protected WheelView yearView;
	protected WheelView monthView;
	protected WheelView dayView;
	protected View dayLayout;
	protected TextView tvChioceDate;
	private TextView tvTitle;

	private OnTimePickListener mListener;

	public BaseTimePicker(Activity activity, Calendar curDate) {
		mActivity = activity;
		mCurrentCalendar = curDate;
		Calendar now = Calendar.getInstance();
		curYear = now.get(Calendar.YEAR);
		curMonth = now.get(Calendar.MONTH) + 1;
	}

	protected void init() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.base_time_picker, null);
		tvTitle = (TextView) view.findViewById(R.id.tv_picker_title);
		tvChioceDate = (TextView) view.findViewById(R.id.chioce_date);
		yearView = (WheelView) view.findViewById(R.id.year);
		monthView = (WheelView) view.findViewById(R.id.month);
		dayView = (WheelView) view.findViewById(R.id.day);
		dayLayout = view.findViewById(R.id.dayLayout);
		Button btnConfig = (Button) view.findViewById(R.id.btn_config);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		yearView.setVisibleItems(5);
		monthView.setVisibleItems(5);
		dayView.setVisibleItems(5);
		initWheel();
		resetString();

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
	}

	protected abstract void initWheel();

	/** Writes the chosen date into tvChioceDate. */
	protected abstract void resetString();

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnTimePickListener(OnTimePickListener listener) {
		mListener = listener;
	}

	public void show() {
		showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_config:
			if (mListener != null) {
				mListener.onTimePick(mCurrentCalendar);
			}
			dismiss();
			break;
		case R.id.btn_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnTimePickListener {
		void onTimePick(Calendar calendar);
	}

	/**
	 * When a wheel settles: marks the item as picked, lets the subclass apply it (onPick), then
	 * rewrites the chosen date.
	 */
	protected abstract class WheelScrollListener implements OnWheelScrollListener {

		private final TimePickerAdapter mAdapter;

		public WheelScrollListener(TimePickerAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void OnScrolling(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int index = wheel.getCurrentItem();
			mAdapter.setCurrData(index);
			wheel.setViewAdapter(mAdapter);
			onPick(index);
			resetString();
		}

		protected abstract void onPick(int index);
	}
}
