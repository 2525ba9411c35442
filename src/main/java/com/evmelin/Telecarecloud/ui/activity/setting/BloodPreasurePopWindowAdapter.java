/*
 * Wheel adapter for the blood pressure unit popup that always reports two rows, labelled kPa and
 * mmHg. getItem builds each row from the bloodtype array plus the label. It styles the row by
 * comparing its index with the static BloodPreasurePopWindow.preHeightCurrentId. The selected row
 * is bold in the picker color, and rows one or two steps away get 16dip text in gray tones with
 * extra padding.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * 血压单位Wheel适配器
 */
public class BloodPreasurePopWindowAdapter extends AbstractWheelTextAdapter {
    private int mMaxValue;
    private int mMinValue;
    private String format;
    private String label;
    /**
     * Row text by index: 0 is kPa and 1 is mmHg; the range set in the constructor keeps every
     * index within these two.
     */
    private static String[] bloodtype = {"kPa", "mmHg"};
    private int type;
    private static String weekInfoList[];

    public BloodPreasurePopWindowAdapter(Context context) {
        // Both shorter constructors end at the three-argument one, with a null format and type 0.
        this(context, weekInfoList);
    }

    public BloodPreasurePopWindowAdapter(Context context, String[] weekInfoList) {
        this(context, null, 0);
    }
    /**
     * Constructor
     *
     * @param context  the current context

     * @param format   The format string
     * @param type
     */
    public BloodPreasurePopWindowAdapter(Context context, String format, int type) {
        super(context);
        this.type = type;
        this.format = format;
        mMinValue = 0;
        // The range is fixed at 0..1, so getItemsCount returns 1 - 0 + 1 = 2.
        mMaxValue = 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Returns null; the row text is set in getItem instead of through this method.
        return null;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..1 return null, so the wheel gets no view for them.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                // A recycled view is reused; a new one is inflated only when none is passed in.
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                // label is appended as it is; the popup sets it to an empty string, so the rows
                // read kPa or mmHg.
                textView.setText(bloodtype[index] + label);

                // configureTextView applies the default text styling only when no custom item
                // layout is in use.
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }

                TextPaint textPaint = textView.getPaint();
                // The selection is read from the popup's static field, so every row is styled
                // against the same current index.
                setCurrentItemStyle(BloodPreasurePopWindow.preHeightCurrentId, textPaint, textView, index);
            }
            return convertView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置选中项的风格
     *
     * @param currentId
     * @param currentTextPaint
     * @param currentTextView
     * @param index
     */
    private void setCurrentItemStyle(int currentId, TextPaint currentTextPaint, TextView currentTextView, int index) {
        // Example with currentId 0: row 0 is bold in the picker color, and row 1 matches currentId
        // + 1 and gets 16dip text in the first gray. No row matches currentId - 1 or currentId -
        // 2, since those checks need a result of at least 0.
        if (currentId == index) {
            currentTextView.setTextColor(context.getResources().getColor(R.color.time_picker_text_color));
            currentTextPaint.setFakeBoldText(true);
        } else {
            currentTextPaint.setFakeBoldText(false);
        }
        // 修改字体大小，显示距离选中项两个的项
        // 向下
        // 当前选中项的+1
        if (currentId + 1 <= getItemsCount() && (currentId + 1) == index) {
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            currentTextView.setTextColor(Color.parseColor("#93989C"));
            // The padding grows from the view's current padding, so the 2 pixels are added to
            // whatever top and bottom padding the view already has.
            currentTextView.setPadding(10, currentTextView.getPaddingTop() + 2, 10, currentTextView.getPaddingBottom() + 2);
        }
        // 当前选中项的+2
        if (currentId + 2 <= getItemsCount() && (currentId + 2) == index) {
            // Rows two steps from the selection get a second gray and 4 pixels of extra top and
            // bottom padding instead of 2.
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            currentTextView.setTextColor(Color.parseColor("#b8b8b8"));
            currentTextView.setPadding(10, currentTextView.getPaddingTop() + 4, 10, currentTextView.getPaddingBottom() + 4);
        }

        //向上
        // 当前选中项的-1
        if (currentId - 1 >= 0 && (currentId - 1) == index) {
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            currentTextView.setTextColor(Color.parseColor("#93989C"));
            currentTextView.setPadding(10, currentTextView.getPaddingTop() + 2, 10, currentTextView.getPaddingBottom() + 2);
        }
        // 当前选中项的-2
        if (currentId - 2 >= 0 && (currentId - 2) == index) {
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            currentTextView.setTextColor(Color.parseColor("#b8b8b8"));
            currentTextView.setPadding(10, currentTextView.getPaddingTop() + 4, 10, currentTextView.getPaddingBottom() + 4);
        }
    }
}
