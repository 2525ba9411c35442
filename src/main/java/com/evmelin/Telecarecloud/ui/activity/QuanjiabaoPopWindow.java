/*
 * A popup with a single wheel that lets the user pick one entry from a label array and reports the
 * chosen index to a callback on confirm. The constructor picks the starting index, initWindow
 * inflates the layout and wires the buttons, and initWheel fills the wheel and sets the popup's
 * size and content. When scrolling stops, the selection and the preview text are updated.
 * preHeightCurrentId is static and is shared with QuanjiabaoWindowAdapter, which reads it to
 * highlight the current row, so every instance sees the last value written.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.StringUtil;

public class QuanjiabaoPopWindow extends PopupWindow implements OnClickListener{
	/**
	 * Static and read by QuanjiabaoWindowAdapter.getItem, so opening or scrolling any popup moves
	 * the highlight for all of them.
	 */
	public static int preHeightCurrentId; 
	private LayoutInflater mInflater;
	private View dateView;
	private WheelView yearView;
	private Button btnCancle;
	private Button btnConfig;
	private Context context;
	/**
	 * Held per popup instance. It must be
	 * registered before the confirm button is pressed.
	 */
	private WeekCallBackInterface weekCallBackInterface;//选择回调接口
	private TextView tvChioceDate;
	 String[] labels;//选项数值
	private String titleString;//标题值字符串
	private QuanjiabaoWindowAdapter mNumericWheelAdapter1;
	private TextView tvTitle;
	/**
	 * If label is non-empty, the last entry containing it wins because the loop never breaks. For
	 * example, with labels {"1级","2级","12级"} and label "2", index 1 matches and then index 2
	 * matches, giving 2. If nothing matches, the passed index is kept.
	 */
	public QuanjiabaoPopWindow(Context context ,String[] labels,String titleString,String label,int preHeightCurrentId) {
		this.context = context;
		this.labels = labels;
		this.titleString = titleString;
		this.preHeightCurrentId = preHeightCurrentId;
		if(!StringUtil.isEmpty(label))
		{
			for (int i = 0; i < this.labels.length; i++) {
				if(this.labels[i].contains(label))
				{
					this.preHeightCurrentId=i;
				}
			}
		}
		initWindow();
	}
	private void initWindow(){
		mInflater = LayoutInflater.from(context);
		dateView = mInflater.inflate(R.layout.week_wheel_date_picker, null);
		yearView = (WheelView)dateView.findViewById(R.id.year);
		btnConfig = (Button)dateView.findViewById(R.id.btn_config);
		btnCancle = (Button)dateView.findViewById(R.id.btn_cancle);
		tvChioceDate=(TextView)dateView.findViewById(R.id.chioce_date);
		tvTitle=(TextView)dateView.findViewById(R.id.tv_title);
		tvTitle.setText(titleString);
		btnConfig.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
        initWheel();
	}
	private final int YEAR_TYPE=1;
	private void initWheel()
	{
		// The index must lie within labels, otherwise the lookup throws
		// ArrayIndexOutOfBoundsException.
		tvChioceDate.setText(labels[preHeightCurrentId]);
	    mNumericWheelAdapter1 = new QuanjiabaoWindowAdapter(context);
	    mNumericWheelAdapter1.setDatas(labels);
		yearView.setViewAdapter(mNumericWheelAdapter1);
		yearView.setCyclic(false);
		yearView.addScrollingListener(scrollListener);
		yearView.setCurrentItem(preHeightCurrentId);
		yearView.setVisibleItems(4);
		setContentView(dateView);	 
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// With a background drawable set, a focusable PopupWindow is dismissed by the back key or
		// a touch outside it.
		setFocusable(true);
	}
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {		
		@Override
		public void onScrollingStarted(WheelView wheel) {					
		}		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Setting the adapter again redraws the rows, so the blue highlight follows the new
			// index.
			preHeightCurrentId=yearView.getCurrentItem();
			yearView.setViewAdapter(mNumericWheelAdapter1);
			tvChioceDate.setText(labels[preHeightCurrentId]);
		}		
		@Override
		public void OnScrolling(WheelView wheel) {			
		}
	};	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_config://确定
			// Passes the index into labels, not the label text.
			weekCallBackInterface.WeekCallBackInterface(preHeightCurrentId);
			QuanjiabaoPopWindow.this.dismiss();
			break;
		case R.id.btn_cancle://取消
			QuanjiabaoPopWindow.this.dismiss();
			break;
		}
	}
	public void WeekRigisterOnclick(WeekCallBackInterface weekCallBackInterface){
		this.weekCallBackInterface=weekCallBackInterface;
	}
	//选择回调接口
	public interface WeekCallBackInterface
	{
		public void WeekCallBackInterface(int FinashChioceNumber);
	}
}
