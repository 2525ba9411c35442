package com.evmelin.Telecarecloud.adapter;

import android.content.Context;

import com.evmelin.Telecarecloud.ui.view.TrendChartItemNew5;

import java.util.List;

/**
 * Columns of a glucose trend row: also draws the period average, and keeps the top of its scale
 * at most maxValue (the meter's limit).
 */
public class TrendChartAdapterNew5 extends TrendChartAdapterNew2 {

    public TrendChartAdapterNew5(Context context, List<TrendChartItemNew5.TreadChartData> list, String range, String average,
                                 boolean timeOnTop, boolean hasData, int timeType, boolean showMedicine, int showType,
                                 float maxValue, float minValue) {
        super(context, list, range, hasData, timeOnTop, timeType);
        mAverage = average;
        mShowType = showType;
        computeScale(0, maxValue);
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public float[] getGlucoseOrdinateValues(int showType) {
        return getOrdinateValues(showType);
    }

    public List<TrendChartItemNew5.TreadChartData> getList() {
        return mList;
    }
}
