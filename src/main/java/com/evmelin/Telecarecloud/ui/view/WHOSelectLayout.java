/*
 * A two-choice form row (left and right checkboxes kept mutually exclusive) with an optional
 * question and hint, and labels taken from XML attributes. Either side can be flagged in XML as
 * the abnormal answer. When that side is ticked it gets a red button and red text, and isNormal
 * reports false. Each box's checked-change listener unticks the other box, restyles both and
 * reports the change to an optional listener. setWhichCheck and getCheck translate between the
 * boxes and the codes 1 (left), 2 (right) and 3 (none).
 */
package com.evmelin.Telecarecloud.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 *	是否的选项 左右选项 
 */
public class WHOSelectLayout extends LinearLayout {

	public static final int NONE_CHECKED = 3;
	public static final int LEFT_CHECKED = 1;
	public static final int RIGHT_CHECKED = 2;
	
	private View mRootView;
	private TextView tvQuestion;
	private TextView tvQuestionHint;
	private CheckBox cbLeft;
	private CheckBox cbRight;
	
	private Context mContext;
	private TypedArray typedArray;
	/**
	 * Set once from attributes 0 and 1, defaulting to false, and read by both checked-change
	 * listeners and by isNormal.
	 */
	private boolean mLeftRed, mRightRed;

	public WHOSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOSelectLayout);
		
		initView(context);
		
	}
	
	public WHOSelectLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		mContext = context;
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOSelectLayout);
		
		initView(context);

	}
	
	private void initView(Context context) {

		mContext = context;
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_who_select, this);
		
		tvQuestion = (TextView) mRootView.findViewById(R.id.tvQuestion);
		tvQuestionHint = (TextView) mRootView.findViewById(R.id.tvQuestionHint);
		cbLeft = (CheckBox) mRootView.findViewById(R.id.cbLeft);
		cbRight = (CheckBox) mRootView.findViewById(R.id.cbRight);
		
		// styleable index 0/1: left/right answer marked red, 2/5: left/right text, 3: question, 4: question hint
		tvQuestion.setText(typedArray.getString(3));
		tvQuestionHint.setText(typedArray.getString(4));
		// An empty or missing attribute leaves the label that the inflated layout already gives
		// the box.
		if (!StringUtil.isEmpty(typedArray.getString(2))) {
			cbLeft.setText(typedArray.getString(2));
		} 
		if (!StringUtil.isEmpty(typedArray.getString(5))) {
			cbRight.setText(typedArray.getString(5));
		} 
		if(StringUtil.isEmpty(typedArray.getString(3))){
			tvQuestion.setVisibility(View.GONE);
		}else{
			tvQuestion.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(typedArray.getString(4))){
			tvQuestionHint.setVisibility(View.GONE);
		}else{
			tvQuestionHint.setVisibility(View.VISIBLE);
		}
		mLeftRed = typedArray.getBoolean(0, false);
		mRightRed = typedArray.getBoolean(1, false);
		// All attributes are read above; the array must not be used after this point.
		typedArray.recycle();
		
		
		cbLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requires an Activity context; with any other context the cast throws when the
				// box is clicked.
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		cbRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		
		cbLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (mSelectChangeListener != null) {
					// Passes this layout's id rather than the box's, so a receiver can tell left
					// from right only through getCheck.
					mSelectChangeListener.onSelectChangeListener(getId(),isChecked);
				}
				if (cbLeft.isChecked()) {
					// Here isChecked is true, so this unticks the right box. If the right box was
					// ticked, that fires the right listener's reset branch, which paints both
					// labels in the normal colour. Only after that is the left box styled below,
					// so its red is not overwritten.
					cbRight.setChecked(!isChecked);
					if (mLeftRed) {
						cbLeft.setButtonDrawable(R.drawable.bg_radio_red);
						cbLeft.setTextColor(mContext.getResources().getColor(R.color.who_red));
						cbRight.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					}
					else {
						cbLeft.setButtonDrawable(R.drawable.bg_radio_black);
						cbLeft.setTextColor(mContext.getResources().getColor(R.color.edit_color));
						cbRight.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					}
					
				}else{
					// Reached when the left box is tapped off or cleared by the right listener; in
					// the second case the right listener styles its own box after this returns.
					cbLeft.setButtonDrawable(R.drawable.bg_radio_black);
					cbLeft.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					cbRight.setTextColor(mContext.getResources().getColor(R.color.edit_color));
				} 
				
			}
		});
		cbRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (mSelectChangeListener != null) {
					mSelectChangeListener.onSelectChangeListener(getId(),isChecked);
				}
				if (cbRight.isChecked()) {
					// Mirrors the left listener: unticking the left box runs its reset branch
					// first, and the red styling below is applied after it.
					cbLeft.setChecked(!isChecked);
					
					if (mRightRed) {
						cbRight.setButtonDrawable(R.drawable.bg_radio_red);
						cbRight.setTextColor(mContext.getResources().getColor(R.color.who_red));
						cbLeft.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					}else{
						cbRight.setButtonDrawable(R.drawable.bg_radio_black);
						cbRight.setTextColor(mContext.getResources().getColor(R.color.edit_color));
						cbLeft.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					}
					
				}else{
					cbRight.setButtonDrawable(R.drawable.bg_radio_black);
					cbRight.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					cbLeft.setTextColor(mContext.getResources().getColor(R.color.edit_color));
				} 
				
			}
		});
	}

	/**
	 * Ticking one side already unticks the other through its listener, so the second setChecked in
	 * each branch usually changes nothing.
	 */
	public void setWhichCheck(int which){
		if(which==LEFT_CHECKED){
			cbLeft.setChecked(true);
			cbRight.setChecked(false);
		}else if (which==RIGHT_CHECKED) {
			cbLeft.setChecked(false);
			cbRight.setChecked(true);
		}else{
			cbLeft.setChecked(false);
			cbRight.setChecked(false);
		}
	}
	
	public int getCheck(){
		// Left is tested first; both boxes are never left ticked together because each listener
		// clears the other.
		if(cbLeft.isChecked()){
			return LEFT_CHECKED;
		}
		if(cbRight.isChecked()){
			return RIGHT_CHECKED;
		}
		return NONE_CHECKED;
	}
	
	public boolean isNormal() {
		// Example: with mLeftRed true and the left box ticked this returns false. With nothing
		// ticked it returns true whatever the flags are.
		if (mLeftRed && getCheck() == LEFT_CHECKED) {
			return false;
		}
		if (mRightRed && getCheck() == RIGHT_CHECKED) {
			return false;
		}
		return true;
		
	}
	
	public interface SelectChangeListener {
        public void onSelectChangeListener(int viewId,
                boolean checked);
    }
	
	/**
	 * Single listener slot; a later setOnSelectChangeListener call replaces it, and changes made
	 * before it is set are not reported.
	 */
	private SelectChangeListener mSelectChangeListener;
	public void setOnSelectChangeListener(SelectChangeListener selectChangeListener) {
		this.mSelectChangeListener = selectChangeListener;
    }
}
