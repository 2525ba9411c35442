/*
 * Shows a bottom sheet with two non-cyclic wheels: hours 0 to 24 and minutes 0 to 59. Confirm
 * reads both wheel positions, builds the duration text, passes it to the registered
 * TimeCallBackInterface and closes the window. Cancel only closes it.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 動態量測時長選擇: an hour wheel (0 to 24) and a minute wheel (0 to 59); confirm gives
 * "H時M分" to the registered callback, e.g. "1時30分".
 */
public class TwoWheelPickerPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * The hour list runs from 0 up to and including this value, so it holds 25 entries.
	 */
	private static final int MAX_HOUR = 24;
	/**
	 * The minute list runs from 0 to 59 inclusive, 60 entries.
	 */
	private static final int MAX_MINUTE = 59;

	private WheelView hourView, minuteView;
	private YMDAdapter hourAdapter;
	private YMDAdapter minuteAdapter;
	private Button btnConfig, btnCancle;
	private TimeCallBackInterface timeCallBackInterface;
	private Context context;

	public TwoWheelPickerPopWindow(Context context) {
		this.context = context;
		initWindow();
	}

	private void initWindow() {
		View dateView = LayoutInflater.from(context).inflate(R.layout.two_wheel_picker, null);
		hourView = (WheelView) dateView.findViewById(R.id.hour);
		minuteView = (WheelView) dateView.findViewById(R.id.minute);
		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		hourAdapter = new YMDAdapter(context, getNumberList(MAX_HOUR), 2);
		hourAdapter.setLabel("時");
		hourView.setViewAdapter(hourAdapter);
		// Not cyclic, so the wheel stops at both ends instead of wrapping from 24 back to 0.
		hourView.setCyclic(false);
		hourView.setVisibleItems(5);

		minuteAdapter = new YMDAdapter(context, getNumberList(MAX_MINUTE), 3);
		minuteAdapter.setLabel("分");
		minuteView.setViewAdapter(minuteAdapter);
		minuteView.setCyclic(false);
		minuteView.setVisibleItems(5);

		// The window is full width and as tall as its content. Being focusable, it takes key input
		// while it is shown.
		setContentView(dateView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 確定
		case R.id.btn_config:
			if (timeCallBackInterface != null) {
				// getCurrentItem is an index, and each list starts at 0, so the index equals the
				// shown number. For example, hour index 1 and minute index 30 give "1時30分". With
				// no callback registered the choice is dropped and the window still closes.
				timeCallBackInterface.setTime(hourView.getCurrentItem() + "時" + minuteView.getCurrentItem() + "分");
			}
			dismiss();
			break;
		// 取消
		case R.id.btn_cancle:
			dismiss();
			break;
		}
	}

	/**
	 * Replaces any earlier callback; only one receiver is kept at a time.
	 */
	public void RigisterTimeCallBack(TimeCallBackInterface timeCallBackInterface1) {
		this.timeCallBackInterface = timeCallBackInterface1;
	}

	public interface TimeCallBackInterface {
		public void setTime(String time);
	}

	/**
	 * Inclusive of max: a max of 3 gives "0", "1", "2", "3".
	 */
	private List<String> getNumberList(int max) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i <= max; i++) {
			list.add("" + i);
		}
		return list;
	}
}
