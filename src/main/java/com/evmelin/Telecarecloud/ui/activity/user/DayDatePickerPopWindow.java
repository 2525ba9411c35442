package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Context;

import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericMGWheelAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericWheelAdapter;

/**
 * Date picker (year, month, day wheels) with Gregorian years from 1900, like DayDatePickerMGPopWindow.
 */
public class DayDatePickerPopWindow extends DayDatePickerMGPopWindow {

    /**
     * year, month and day are wheel indices, not calendar values: year 124, month 4, day 9 mean
     * 2024-05-10.
     */
    public DayDatePickerPopWindow(Context context, String startTime, final Integer year, final Integer month, final Integer day) {
        super(context, startTime, year, month, day, 1900);
    }

    @Override
    protected String yearText(int year) {
        return String.valueOf(year);
    }

    @Override
    protected DayNumericMGWheelAdapter newAdapter(Context context, int minValue, int maxValue, String format, int type) {
        return new DayNumericWheelAdapter(context, minValue, maxValue, format, type);
    }
}
