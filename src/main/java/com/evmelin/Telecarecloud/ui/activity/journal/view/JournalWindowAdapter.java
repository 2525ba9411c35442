/*
 * Wheel adapter that draws each entry of a label array set through setDatas, followed by an
 * optional unit label. The entry whose index matches JournalPopWindow.preHeightCurrentId is drawn
 * in the blue text colour.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * 日记日期选择adapter
 * 
 */
public class JournalWindowAdapter extends AbstractWheelTextAdapter {

	private static String[] weekInfoList;

	private int mMinValue;

	private int mMaxValue;

	String[] labels;

	private String label = "";

	public JournalWindowAdapter(Context context) {
		this(context, weekInfoList);
	}

	public JournalWindowAdapter(Context context, String[] strArr) {
		this(context, null, 0);
	}

	public JournalWindowAdapter(Context context, String text, int id) {
		super(context);
	}

	/**
	 * Sets the item range. With n labels the indexes run 0 to n-1 and getItemsCount returns n.
	 * Call it before the wheel asks for items, since getItem reads labels.
	 */
	public void setDatas(String[] strArr) {
		this.labels = strArr;
		mMinValue = 0;
		mMaxValue = labels.length - 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return null;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return mMaxValue - mMinValue + 1;
	}

	/**
	 * Indexes outside the range return null. A passed-in view is reused, and a new one is inflated
	 * only when none is given.
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = getView(itemResourceId, parent);
			}
			TextView textView = getTextView(convertView, itemTextResourceId);
			if (textView != null) {
				textView.setText(labels[index] + label);
				// 使用默认的TextView时才配置样式
				if (itemResourceId == -1) {
					configureTextView(textView);
				}
			}

			// The highlight index comes from a static field of JournalPopWindow, not from this
			// adapter, so every instance highlights the same position.
			TextPaint textPaint = textView.getPaint();
			setCurrentItemStyle(JournalPopWindow.preHeightCurrentId, textPaint,
					textView, index);
			return convertView;
		}
		return null;
	}

	/**
	 * 设置label是默认的单位
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 设置选中项的效果
	 */
	private void setCurrentItemStyle(int curItemIndex, TextPaint paint,
			TextView textView, int itemIndex) {
		boolean isCurrentItem = false;
		if (curItemIndex == itemIndex) {
			isCurrentItem = true;
		}

		if (isCurrentItem) {
			textView.setTextColor(context.getResources().getColor(
					R.color.text_color_blue));
		}
	}

}
