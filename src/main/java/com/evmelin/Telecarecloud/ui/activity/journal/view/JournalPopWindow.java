/*
 * Shows a popup with one wheel of the given labels, a text view echoing the current label, and
 * confirm and cancel buttons. The constructor picks the starting index, initWheel fills and
 * positions the wheel, the scroll listener updates the index and echo text when scrolling stops,
 * and confirm passes the selected label string to the callback set with WeekRigisterOnclick before
 * dismissing. The selected index is a static field, so its value is shared by every instance and
 * overwritten by each constructor.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.view;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 
 *选项选择窗口
 */
public class JournalPopWindow extends PopupWindow implements  android.view.View.OnClickListener {
	
	private Context context;
	/** 选项数据 */
	private WheelView yearView;
	private LayoutInflater mInflater;
	private View dateView;
	private Button btnConfig;
	private Button btnCancle;
	private TextView tvChioceDate;
	private TextView tvTitle;
	/** adapter */
	private JournalWindowAdapter mNumericWheelAdapter1;
	/**
	 * Held per popup instance.
	 */
	private WeekCallBackInterface weekCallBackInterface;
	/** 年份id*/
	private final int YEAR_TYPE = 1;
	
	/** 当前选中项 */
	public static int preHeightCurrentId;
	/**
	 * Labels shown on the wheel; the echo text and confirm both index into this array, so the
	 * selected index must stay within it.
	 */
	String[] labels;
	private String titleString;
	
	public JournalPopWindow(Context context, String[] infoArray,String  titleString,String selectStr,int preHeightCurrentId) {
		super();
		
		this.context = context;
		this.labels = infoArray;
		this.titleString = titleString;
		// Starts from the passed index, then the loop overrides it with the last position whose
		// label equals selectStr; e.g. labels {A, B, A} with selectStr A give 2. If nothing
		// matches, the passed index stays.
		this.preHeightCurrentId = preHeightCurrentId;
		for (int j = 0; j < labels.length; j++) {
			if (labels[j].equals(selectStr)) {
				this.preHeightCurrentId = j;
			}
		}
		
		initWindow();
	}
	
	private void initWindow() {

		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.week_wheel_date_picker, null);

		yearView = (WheelView) dateView.findViewById(R.id.year);

		btnConfig = (Button) dateView.findViewById(R.id.btn_config);
		btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
		tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
		tvTitle = (TextView) dateView.findViewById(R.id.tv_title);
		tvTitle.setText(titleString);
		
		
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		initWheel();
	}

	private void initWheel() {
		// labels must be non-empty and the starting index must be inside it, or this lookup throws
		// ArrayIndexOutOfBoundsException.
		tvChioceDate.setText(labels[preHeightCurrentId]);
		mNumericWheelAdapter1 = new JournalWindowAdapter(context);
		mNumericWheelAdapter1.setDatas(labels);

		yearView.setViewAdapter(mNumericWheelAdapter1);
		yearView.setCyclic(false);
		yearView.addScrollingListener(scrollListener);
		yearView.setCurrentItem(preHeightCurrentId);
		int visibleNum=4;
		yearView.setVisibleItems(visibleNum);

		setContentView(dateView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The wheel's position once scrolling stops becomes the value that confirm reports.
			preHeightCurrentId = yearView.getCurrentItem();
			yearView.setViewAdapter(mNumericWheelAdapter1);
			tvChioceDate.setText(labels[preHeightCurrentId]);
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
			// The callback is used as is, so WeekRigisterOnclick must have been called before
			// confirm is pressed.
			weekCallBackInterface.WeekCallBackInterface(labels[preHeightCurrentId]);
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/** 回调接口*/
	public interface WeekCallBackInterface {
		public void WeekCallBackInterface(String value);
	}

	public void WeekRigisterOnclick(WeekCallBackInterface callback) {
		this.weekCallBackInterface = callback;
	}

}
