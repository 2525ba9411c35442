package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.content.Context;

/**
 * Numeric wheel adapter of the month pickers (BaseTimePicker): the values minValue..maxValue,
 * each followed by the label, the picked one drawn as selected.
 */
public class TimePickerAdapter extends DayNumericWheelAdapter {

    public TimePickerAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue, null, DAY_TYPE);
    }

    /**
     * The index of the picked item.
     */
    public void setCurrData(int index) {
        SetCurrData(index, index, index);
    }

    public int getCurrentMinValue() {
        return minValue;
    }

    /**
     * Makes the wheel start at minValue, e.g. the month of registration.
     */
    public void setCurrentMinValue(int minValue) {
        this.minValue = minValue;
        notifyDataChangedEvent();
    }
}
