package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.content.Context;

/**
 * Numeric wheel adapter for one part of a date: like DayNumericMGWheelAdapter, but the year wheel
 * shows the Gregorian year itself. type says which part this wheel is (1 year, 2 month, 3 day).
 */
public class DayNumericWheelAdapter extends DayNumericMGWheelAdapter {

    public DayNumericWheelAdapter(Context context, int minValue, int maxValue, String format, int type) {
        super(context, minValue, maxValue, format, type);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getValue(index);
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
