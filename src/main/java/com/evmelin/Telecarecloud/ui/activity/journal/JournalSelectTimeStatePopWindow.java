/*
 * Shows eight tappable entries in a popup and reports the tapped one to a host as a string code
 * from "1" to "8". The host constructs it, registers a CallBackInterface through RigisterCallBack,
 * and can call setTimeState to mark the current choice before showing it. setTimeState stores the
 * code in mSelectTimeState and repaints all entries so that only the matching one is highlighted.
 * A tap stores the new code, passes it to the callback and dismisses the window. The width is
 * chosen once, from the orientation at construction time.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.DensityUtil;

public class JournalSelectTimeStatePopWindow extends PopupWindow implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater mInflater;
	private View mSelectedView;
	
	private TextView   tvText1;
	private TextView   tvText2;
	private TextView   tvText3;
	private TextView   tvText4;
	private TextView   tvText5;
	private TextView   tvText6;
	private TextView   tvText7;
	private TextView   tvText8;
	
	private CallBackInterface callBackInterface;
	
	/**
	 * Code of the highlighted entry. The empty default matches no case in setUI, so nothing is
	 * highlighted until a code is set.
	 */
	private String mSelectTimeState = "";
	
	/**
	 * Each tap on an entry reports one of "1" to "8" through this method.
	 */
	public interface CallBackInterface {
		void setTimeState(String timeState);
	}
	
	public JournalSelectTimeStatePopWindow(Context context) {
		this.mContext = context;
		initWindow();
	}
	
	/**
	 * The text views are looked up in the constructor, so this repaints right away. A code outside
	 * "1" to "8" leaves every entry unhighlighted. The code must not be null, because setUI
	 * switches on it and a switch on a null String throws a NullPointerException.
	 */
	public void setTimeState(String timeState){
		this.mSelectTimeState = timeState;
		setUI();
	}
	
	/**
	 * The layout is inflated before initView so that findViewById has a view tree to search. The
	 * width is fixed from the orientation seen here: full width in portrait, otherwise the
	 * DensityUtil.dip2px value for 360. A later rotation does not resize an existing instance.
	 */
	private void initWindow() {
		
		mInflater = LayoutInflater.from(mContext);
		mSelectedView = mInflater.inflate(R.layout.journal_selete_time_state_view, null);
		
		initView();
		// 设置PopupWindow的View
		this.setContentView(mSelectedView);
		// 设置弹出窗体的宽和高
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			this.setWidth(LayoutParams.MATCH_PARENT);
		}else{
			this.setWidth(DensityUtil.dip2px(mContext, 360));
		}
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为白色
		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Looks up the eight entries in the inflated view and routes all of their clicks to this
	 * window's onClick.
	 */
	private void initView() {
		tvText1  = (TextView)mSelectedView.findViewById(R.id.tvText1);
		tvText2  = (TextView)mSelectedView.findViewById(R.id.tvText2);
		tvText3  = (TextView)mSelectedView.findViewById(R.id.tvText3);
		tvText4  = (TextView)mSelectedView.findViewById(R.id.tvText4);
		tvText5  = (TextView)mSelectedView.findViewById(R.id.tvText5);
		tvText6  = (TextView)mSelectedView.findViewById(R.id.tvText6);
		tvText7  = (TextView)mSelectedView.findViewById(R.id.tvText7);
		tvText8  = (TextView)mSelectedView.findViewById(R.id.tvText8);
		
		tvText1.setOnClickListener(this);
		tvText2.setOnClickListener(this);
		tvText3.setOnClickListener(this);
		tvText4.setOnClickListener(this);
		tvText5.setOnClickListener(this);
		tvText6.setOnClickListener(this);
		tvText7.setOnClickListener(this);
		tvText8.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		// Each entry maps to its own digit; for example, tvText3 stores "3", sends it to the
		// callback and closes the popup. The callback is called without a check, so
		// RigisterCallBack must run before any tap. This does not repaint; the highlight changes
		// only on the next setTimeState.
		switch (v.getId()) {
		case R.id.tvText1:
			mSelectTimeState = "1";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText2:
			mSelectTimeState = "2";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText3:
			mSelectTimeState = "3";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText4:
			mSelectTimeState = "4";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText5:
			mSelectTimeState = "5";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText6:
			mSelectTimeState = "6";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText7:
			mSelectTimeState = "7";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		case R.id.tvText8:
			mSelectTimeState = "8";
			callBackInterface.setTimeState(mSelectTimeState);
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds a single listener; a second call replaces the first.
	 */
	public void RigisterCallBack(CallBackInterface callBackInterface){
		this.callBackInterface = callBackInterface;
	}
	
	/**
	 * First resets all eight entries to the unselected background and edit_color text, which
	 * clears any earlier highlight. Then it gives only the entry matching mSelectTimeState the
	 * selected background and white text. For "4", entries 1 to 3 and 5 to 8 end unselected and
	 * tvText4 ends selected.
	 */
	private void setUI(){
		
		tvText1.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText1.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText2.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText2.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText3.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText3.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText4.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText4.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText5.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText5.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText6.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText6.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText7.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText7.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		tvText8.setBackgroundResource(R.drawable.journal_screen_selected_not_white);
		tvText8.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		switch (mSelectTimeState) {
		case "1":
			tvText1.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText1.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "2":
			tvText2.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText2.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "3":
			tvText3.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText3.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "4":
			tvText4.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText4.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "5":
			tvText5.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText5.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "6":
			tvText6.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText6.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "7":
			tvText7.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText7.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case "8":
			tvText8.setBackgroundResource(R.drawable.journal_screen_selected);
			tvText8.setTextColor(mContext.getResources().getColor(R.color.white));
			break;	
		default:
			break;
		}
		
	}

}
