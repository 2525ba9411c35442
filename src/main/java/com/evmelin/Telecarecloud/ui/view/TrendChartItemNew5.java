package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Column of the glucose trend rows; same drawing as TrendChartItemNew2 with the time below.
 */
public class TrendChartItemNew5 extends TrendChartItemNew2 {

    public TrendChartItemNew5(Context context) {
        super(context);
    }

    public TrendChartItemNew5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendChartItemNew5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
