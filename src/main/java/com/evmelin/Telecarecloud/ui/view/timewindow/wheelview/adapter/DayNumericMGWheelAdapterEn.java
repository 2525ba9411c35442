package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.content.Context;

/**
 * The same date wheel as DayNumericMGWheelAdapter, for screens in the Gregorian calendar: the year
 * wheel shows the year itself.
 */
public class DayNumericMGWheelAdapterEn extends DayNumericMGWheelAdapter {

    public DayNumericMGWheelAdapterEn(Context context, int minValue, int maxValue, String format, int type) {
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
