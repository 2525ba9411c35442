/*
 * The caller sets an array of values, drawn as right-aligned gray labels from the chart body's
 * bottom to its top at equal steps. Label positions follow the chart's layout through the middle
 * height, a top margin and a top offset, added to the chart's own padding. Each setter redraws.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Value axis beside a trend chart: the values from the bottom to the top of the chart body,
 * evenly spread over its middle height.
 */
public class OrdinateViewNew2 extends View {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private float[] mValues;
    /**
     * Defaults to the chart body height so labels line up without a call to setMiddleHeight.
     */
    private int mMiddleHeight = TrendChartItemNew2.BODY_HEIGHT;
    private int mMarginTop;
    private int mOffsetTop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OrdinateViewNew2(Context context) {
        super(context);
    }

    public OrdinateViewNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrdinateViewNew2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMiddleHeight(int middleHeight) {
        mMiddleHeight = middleHeight;
        invalidate();
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
        invalidate();
    }

    public void setOffsetTop(int offsetTop) {
        mOffsetTop = offsetTop;
        invalidate();
    }

    /**
     * values run from the bottom of the chart to its top.
     */
    public void setOrdinateValues(float[] values) {
        mValues = values;
        invalidate();
    }

    public float[] getOrdinateValues() {
        return mValues;
    }

    static String format(float value) {
        // Whole numbers print without a decimal point, e.g. 5.0 as "5"; others are rounded to one
        // decimal.
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        // English locale so the decimal mark is a dot whatever the device language.
        return String.format(java.util.Locale.ENGLISH, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least two values are needed, since the spacing divides by one less than the count.
        if (mValues == null || mValues.length < 2) {
            return;
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(9 * DENSITY);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Top of the chart body in this view's coordinates.
        float top = mOffsetTop + mMarginTop + TrendChartItemNew2.PADDING;
        for (int i = 0; i < mValues.length; i++) {
            // Example: 5 values over 300 px put labels 75 px apart, the first value at the bottom
            // and the last at the top.
            float y = top + mMiddleHeight * (1 - i / (float) (mValues.length - 1));
            // Right-aligned 2 dp from the right edge; the baseline drops 3 dp so the text sits
            // roughly centred on its level.
            canvas.drawText(format(mValues[i]), getWidth() - 2 * DENSITY, y + 3 * DENSITY, mPaint);
        }
    }
}
