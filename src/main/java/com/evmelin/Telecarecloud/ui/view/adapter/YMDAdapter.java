package com.evmelin.Telecarecloud.ui.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter of the date and time pickers: a list of strings, each followed by an optional
 * label (year, month, hour ...). The item at mCurrentId gets the highlight colour. The type picks
 * the text size: 1 for wheels side by side in twos or more, 2 and 3 for narrower wheels.
 */
public class YMDAdapter extends AbstractWheelTextAdapter {

    private List<String> dataList = new ArrayList<String>();
    private int mCurrentId = 0;
    private String label;
    private int type;

    public YMDAdapter(Context context, List<String> dataLists, int type) {
        super(context);
        this.type = type;
        dataList.clear();
        dataList.addAll(dataLists);
    }

    /**
     * Replaces the items and notifies the wheel.
     */
    public void notifyDataChange(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataChangedEvent();
    }

    /**
     * Replaces the items without notifying; the caller sets the adapter on the wheel again.
     */
    public void updataDataNotify(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Takes effect the next time getItem builds a view.
     */
    public void SetCurrItemId(int currItem) {
        mCurrentId = currItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        return dataList.get(index);
    }

    @Override
    public int getItemsCount() {
        return dataList.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (cachedView == null) {
            cachedView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(cachedView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            if (text == null) {
                text = "";
            }
            textView.setText(text + (label == null ? "" : label));
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type == 1 ? 18 : 16);
            textView.setTextColor(context.getResources().getColor(
                    mCurrentId == index ? R.color.time_picker_text_color : R.color.hint_color));
        }
        return cachedView;
    }
}
