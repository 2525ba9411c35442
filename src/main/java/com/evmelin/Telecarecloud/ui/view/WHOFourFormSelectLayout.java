/*
 * A form row offering four mutually exclusive answers as checkboxes, with an optional prompt line
 * and option labels taken from XML attributes. Exclusivity is kept in code: ticking a box calls
 * setWhichCheck, which clears the other three, and every change is reported to an optional
 * listener. getCheck maps the state back to the codes 1 to 4, or 5 when nothing is chosen, and
 * setWhichCheck takes the same codes to restore a saved answer. Clicking any box also hides the
 * soft keyboard.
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
 *	四个选项 单选 
 */
public class WHOFourFormSelectLayout extends LinearLayout  implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Returned by getCheck when no box is ticked; setWhichCheck treats this and any other value
	 * outside 1 to 4 as "clear all four".
	 */
	public static final int NONE_CHECKED = 5;
	public static final int CHECKED1 = 1;
	public static final int CHECKED2 = 2;
	public static final int CHECKED3 = 3;
	public static final int CHECKED4 = 4;
	
	private View mRootView;
	private TextView tvText;
	private CheckBox cbNo1;
	private CheckBox cbNo2;
	private CheckBox cbNo3;
	private CheckBox cbNo4;
	
	private Context mContext;
	/**
	 * Held only between the constructor and initView, which recycles it, so it must not be read
	 * after construction.
	 */
	private TypedArray typedArray;
	private FourSelectChangeListener mFourSelectChangeListener;
	
	public WHOFourFormSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOFourFormSelectLayout);
		
		initView(context);
		
	}
	
	public WHOFourFormSelectLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOFourFormSelectLayout);
		
		initView(context);

	}
	
	private void initView(Context context) {

		mContext = context;
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_who_select_four_form, this);
		
		tvText = (TextView) mRootView.findViewById(R.id.tvText);
		cbNo1 = (CheckBox) mRootView.findViewById(R.id.cbNo1);
		cbNo2 = (CheckBox) mRootView.findViewById(R.id.cbNo2);
		cbNo3 = (CheckBox) mRootView.findViewById(R.id.cbNo3);
		cbNo4 = (CheckBox) mRootView.findViewById(R.id.cbNo4);
		
		
		cbNo1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast requires this view to be created with an Activity context; with any
				// other context a click throws ClassCastException.
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		cbNo2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		cbNo3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		cbNo4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftKeyboardUtil.hide((Activity)mContext);
			}
		});
		
		// Checked-change listeners, unlike the click listeners, also see the setChecked calls made
		// by setWhichCheck, so those calls come back through onCheckedChanged.
		cbNo1.setOnCheckedChangeListener(this);
		cbNo2.setOnCheckedChangeListener(this);
		cbNo3.setOnCheckedChangeListener(this);
		cbNo4.setOnCheckedChangeListener(this);
		
		// styleable index 4: hint text, 0-3: texts of the four options
		if(StringUtil.isEmpty(typedArray.getString(4))){
			tvText.setVisibility(View.GONE);
		}else{
			tvText.setVisibility(View.VISIBLE);
			tvText.setText(typedArray.getString(4));
		}
		cbNo1.setText(typedArray.getString(0));
		cbNo2.setText(typedArray.getString(1));
		cbNo3.setText(typedArray.getString(2));
		cbNo4.setText(typedArray.getString(3));
		typedArray.recycle();
	}

	/**
	 * Unticking a box that was ticked fires onCheckedChanged for it with false. Setting a box to
	 * the state it already has fires nothing, so calling this with 2 while box 2 is ticked changes
	 * nothing.
	 */
	public void setWhichCheck(int which){
		if(which==CHECKED1){
			cbNo1.setChecked(true);
			cbNo2.setChecked(false);
			cbNo3.setChecked(false);
			cbNo4.setChecked(false);
		}else if (which==CHECKED2) {
			cbNo1.setChecked(false);
			cbNo2.setChecked(true);
			cbNo3.setChecked(false);
			cbNo4.setChecked(false);
		}else if (which==CHECKED3) {
			cbNo1.setChecked(false);
			cbNo2.setChecked(false);
			cbNo3.setChecked(true);
			cbNo4.setChecked(false);
		}
		else if (which==CHECKED4) {
			cbNo1.setChecked(false);
			cbNo2.setChecked(false);
			cbNo3.setChecked(false);
			cbNo4.setChecked(true);
		}
		else{
			cbNo1.setChecked(false);
			cbNo2.setChecked(false);
			cbNo3.setChecked(false);
			cbNo4.setChecked(false);
		}
	}
	
	/**
	 * 1 2 3 4四种 ，5为没选
	 */
	public int getCheck(){
		// Boxes are tested from 1 to 4 and the first ticked one wins; normally at most one is
		// ticked because onCheckedChanged clears the rest.
		if(cbNo1.isChecked()){
			return CHECKED1;
		}
		if(cbNo2.isChecked()){
			return CHECKED2;
		}
		if(cbNo3.isChecked()){
			return CHECKED3;
		}
		if(cbNo4.isChecked()){
			return CHECKED4;
		}
		return NONE_CHECKED;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (mFourSelectChangeListener != null) {
			// The id passed is this layout's own id, not the box's. Switching from option 1 to
			// option 3 reports true for box 3 first, then false when setWhichCheck unticks box 1.
			mFourSelectChangeListener.onFourSelectChangeListener(getId(),isChecked);
		}
		
		// Only a newly ticked box triggers exclusion. Tapping the current choice again unticks it
		// and leaves all four clear, so getCheck gives NONE_CHECKED.
		switch (buttonView.getId()) {
		 case R.id.cbNo1:
            if (cbNo1.isChecked()) {
                setWhichCheck(CHECKED1);
            }
            break;
        case R.id.cbNo2:
            
            if (cbNo2.isChecked()) {
            	 setWhichCheck(CHECKED2);
            }
            break;
        case R.id.cbNo3:
            
            if (cbNo3.isChecked()) {
            	setWhichCheck(CHECKED3);
            }
            break;
        case R.id.cbNo4:
           
            if (cbNo4.isChecked()) {
            	setWhichCheck(CHECKED4);
            }
            break;
        }
	}

	
	public interface FourSelectChangeListener {
        public void onFourSelectChangeListener(int viewId,
                boolean checked);
    }
	
	public void setOnFourSelectChangeListener(FourSelectChangeListener selectChangeListener) {
		// Only one listener is held: a later call replaces it, and null stops notifications.
		this.mFourSelectChangeListener = selectChangeListener;
    }
}
