package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * Numeric wheel adapter for one part of a date in the Minguo (ROC) calendar: the year wheel runs
 * over Gregorian years and shows each as its Minguo year (year - 1911), month and day wheels show
 * their numbers. Each item is followed by the label. type says which part this wheel is
 * (1 year, 2 month, 3 day), so that the item picked on that wheel is drawn as selected.
 */
public class DayNumericMGWheelAdapter extends AbstractWheelTextAdapter {

    public static final int YEAR_TYPE = 1;
    public static final int MONTH_TYPE = 2;
    public static final int DAY_TYPE = 3;
    /** Minguo year 1 is 1912. */
    protected static final int MINGUO_OFFSET = 1911;

    protected int minValue;
    protected int maxValue;
    protected String format;
    protected int type;
    protected String label = "";

    protected int currYearId;
    protected int currMonthId;
    protected int currDayId;

    public DayNumericMGWheelAdapter(Context context, int minValue, int maxValue, String format, int type) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The wheel indices picked on the year, month and day wheels.
     */
    public void SetCurrData(int yearId, int monthId, int dayId) {
        currYearId = yearId;
        currMonthId = monthId;
        currDayId = dayId;
    }

    /**
     * Shortens (or lengthens) the wheel to end at maxValue, e.g. the days of the chosen month.
     */
    public void setCurrentMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    protected int getValue(int index) {
        return minValue + index;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getValue(index);
        if (type == YEAR_TYPE) {
            value -= MINGUO_OFFSET;
        }
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1 < 0 ? 0 : maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText((text == null ? "" : text) + (label == null ? "" : label));
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
            setCurrentItemStyle(textView, index);
        }
        return convertView;
    }

    private int getSelectedId() {
        switch (type) {
            case YEAR_TYPE:
                return currYearId;
            case MONTH_TYPE:
                return currMonthId;
            default:
                return currDayId;
        }
    }

    /**
     * The picked item gets the picker colour; the others 16dip in the hint colour.
     */
    private void setCurrentItemStyle(TextView textView, int index) {
        if (getSelectedId() == index) {
            textView.setTextColor(context.getResources().getColor(R.color.time_picker_text_color));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
    }
}
