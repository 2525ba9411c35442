/*
 * Wheel-picker adapter that shows each string of its own copy of a list, with an optional label
 * appended, and colors the row whose index matches mCurrentId differently from the rest. Callers
 * replace the list through notifyDataChange, which also raises the change event, or
 * updataDataNotify, which does not. getItem builds or reuses a row view for each index and styles
 * it through setCurrentItemStyle.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class LifeYMDAdapter extends AbstractWheelTextAdapter {
    // Default
    private static final int DEFAULT_MIN_VALUE = 0;

    // Value
    public static final int DEFAULT_MAX_VALUE = 9;

    private int maxValue;

    private int minValue;
    /**
     * Own copy: the constructor and both update methods clear it and add all given strings, so
     * later changes to the caller's list do not show here.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Index of the highlighted row; it starts at 0 and changes only through SetCurrItemId, which
     * does not itself redraw.
     */
    private int mCurrentId = 0;
    /**
     * Text appended to every item; getItem treats null as an empty string.
     */
    private String label;

    private int type;

    private float DP = context.getResources().getDisplayMetrics().density;//密度

    private LifeYMDAdapter(Context context, List<String> dataLists) {
        this(context, dataLists, 0);
    }

    public LifeYMDAdapter(Context context, List<String> dataLists, int type) {
        super(context);
        this.type = type;
        dataList.clear();
        dataList.addAll(dataLists);
    }

    /**
     * Sets current max value
     *
     * @param maxValue
     */
    public void setCurrentMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void notifyDataChange(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataChangedEvent();
    }

    public void SetCurrItemId(int currItem) {
        mCurrentId = currItem;
    }

    /**
     * Replaces the data without raising the change event, so the wheel keeps its old rows until
     * something else triggers a redraw.
     */
    public void updataDataNotify(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Override
    public CharSequence getItemText(int index) {
        // 此处会出现越界
        return dataList.get(index);
    }

    @Override
    public int getItemsCount() {
        return dataList.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {

        // Indexes outside the list return null instead of a view.
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                // Reuses the recycled view when one is passed, and inflates itemResourceId only
                // when none is.
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);

            if (textView != null) {

                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                if (label == null) {
                    label = "";
                }
                // Example: item "08" with label "h" shows as "08h".
                textView.setText(text + label);
                // Default styling from configureTextView applies only when the built-in text view
                // resource is used, not a custom item layout.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);

                }

            }
            TextPaint paint = textView.getPaint();
            setCurrentItemStyle(mCurrentId, paint, textView, index);
            return cachedView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Both branches set 18dip; only the color differs, with time_picker_text_color for the current
     * row and hint_color for the others.
     */
    private void setCurrentItemStyle(int mCurrentId, TextPaint paint, TextView textView, int index) {
        if (mCurrentId == index) {
            textView.setTextColor(this.context.getResources().getColor(R.color.time_picker_text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView.setTextColor(this.context.getResources().getColor(R.color.hint_color));
        }
    }
}
