/*
 * Supplies the rows of QuanjiabaoPopWindow's wheel from the label array given to setDatas. getItem
 * reuses convertView, writes the label plus an optional suffix, and colors the row blue when its
 * index equals QuanjiabaoPopWindow.preHeightCurrentId. setDatas must run before the wheel asks for
 * rows.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

public class QuanjiabaoWindowAdapter extends AbstractWheelTextAdapter {
	
	private static String weekInfoList[] ;
	 String[] labels;
	private String label="";
	private int mMaxValue;
	private int mMinValue;

	public QuanjiabaoWindowAdapter(Context context) {
		this(context, weekInfoList);
	}

	public QuanjiabaoWindowAdapter(Context context, String[] weekInfoList) {
		this(context, null, 0);
	}
	
	/**
	 * Sets the index range 0 to length−1, so 5 labels give a count of 5 and an empty array gives
	 * 0.
	 */
	public void setDatas(String[] weekInfoList )
	{
		labels=weekInfoList;
		mMinValue = 0;
		mMaxValue = labels.length - 1;
	}

	public QuanjiabaoWindowAdapter(Context context, String format, int weekInfoList) {
		super(context);
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Before setDatas both bounds are 0, which gives a count of 1.
		return mMaxValue - mMinValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = getView(itemResourceId, parent);
			}
			TextView textView =  getTextView(convertView, itemTextResourceId);
			if(textView != null)
			{
				// label defaults to "", so without setLabel the row shows the bare entry.
				textView.setText(labels[index]+label);
				if (itemResourceId == -1) {
					configureTextView(textView);
				}
			}
			TextPaint tp = textView.getPaint();
			setCurrentItemStyle(QuanjiabaoPopWindow.preHeightCurrentId,tp,textView,index);		
			return convertView;
		}
		return null;
	}
	public  void setLabel(String label)
	{
		this.label=label;
	}
	/**
	 * Only sets blue on a match; it does not change the color of other rows.
	 */
	private void setCurrentItemStyle(int position,TextPaint tp,TextView textView,int index)
	{
		if(position==index)
		{
			textView.setTextColor(context.getResources().getColor(R.color.text_color_blue));
		}
	}
}
