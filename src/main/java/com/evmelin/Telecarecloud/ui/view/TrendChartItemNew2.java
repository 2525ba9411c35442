/*
 * setData stores the column's list, its index in that list, the value range, a goal band and an
 * average, then invalidates the view. onDraw maps values to y through y() and draws, in this
 * order: the band, the average line, the selection tint, the line halves to the neighbours, the
 * point and its time. Neighbours come from the same list at position ±1, so adjacent columns given
 * the same list and range join into one line. The size is fixed by the constants, which use the
 * system density read when the class loads.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * One column of a trend line chart: the goal band, the line from the middle of the previous
 * column through this value to the middle of the next one, the point and its time below.
 */
public class TrendChartItemNew2 extends View {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int ITEM_WIDTH = (int) (40 * DENSITY);
    public static final int BODY_HEIGHT = (int) (150 * DENSITY);
    public static final int PADDING = (int) (10 * DENSITY);
    public static final int TIME_TOP = (int) (20 * DENSITY);
    public static final int TIME_BOTTOM = (int) (20 * DENSITY);

    /**
     * A value at or below 0 counts as no measurement. isMedicine colours the point red, and the
     * last five characters of recordTime are drawn as its time.
     */
    public static class TreadChartData {
        public float value;
        public boolean isMedicine;
        public String timeSlot;
        public String recordTime;
    }

    private List<? extends TreadChartData> mList;
    private int mPosition;
    private float mMax = 1;
    private float mMin = 0;
    private float[] mRange;
    private float mAverage = -1;
    private boolean mTimeOnTop;
    private int mLineColor = 0xFF1DA3E8;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrendChartItemNew2(Context context) {
        super(context);
    }

    public TrendChartItemNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendChartItemNew2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * list may be null (an empty column). range is "low-high" (or "low~high"); average a number.
     */
    public void setData(List<? extends TreadChartData> list, int position, float min, float max, String range, String average, boolean timeOnTop) {
        mList = list;
        mPosition = position;
        mMin = min;
        // Keeps mMax above mMin so y() never divides by zero: a min of 5 and a max of 5 give a max
        // of 6.
        mMax = max > min ? max : min + 1;
        mRange = parseRange(range);
        // A missing or unreadable average becomes -1, and only averages above 0 are drawn.
        mAverage = parseFloat(average, -1);
        mTimeOnTop = timeOnTop;
        invalidate();
    }

    static float[] parseRange(String range) {
        if (range == null) {
            return null;
        }
        // Example: "3.9-7.8" and "7.8~3.9" both give {3.9, 7.8}. "abc", or a string with more than
        // one separator, gives null and no band.
        String[] parts = range.split("[-~]");
        if (parts.length != 2) {
            return null;
        }
        float low = parseFloat(parts[0], Float.NaN);
        float high = parseFloat(parts[1], Float.NaN);
        if (Float.isNaN(low) || Float.isNaN(high)) {
            return null;
        }
        return new float[]{Math.min(low, high), Math.max(low, high)};
    }

    static float parseFloat(String s, float def) {
        if (s == null) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs and always uses ITEM_WIDTH by the body, both paddings and one time
        // slot. The slot goes above or below the body according to mTimeOnTop.
        setMeasuredDimension(ITEM_WIDTH, BODY_HEIGHT + PADDING * 2 + TIME_TOP);
    }

    private float y(float value) {
        // Higher values get smaller y, and values are clamped to min..max. Example at density 2
        // with the time below: top 20, body 300, min 0, max 20 and value 5 give 20 + 300 × 0.75 =
        // 245.
        float top = (mTimeOnTop ? TIME_TOP : 0) + PADDING;
        float v = Math.max(mMin, Math.min(mMax, value));
        return top + BODY_HEIGHT * (1 - (v - mMin) / (mMax - mMin));
    }

    private float valueAt(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            // Returns -1 for a missing list or an out-of-range index. onDraw treats this like a
            // value of 0 or less: no point and no segment.
            return -1;
        }
        return mList.get(position).value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float cx = w / 2f;
        if (mRange != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x3325C06D);
            // y(mRange[1]) lies above y(mRange[0]), so the rectangle runs from the high bound down
            // to the low one.
            canvas.drawRect(0, y(mRange[1]), w, y(mRange[0]), mPaint);
        }
        mPaint.setStrokeWidth(2 * DENSITY);
        if (mAverage > 0) {
            mPaint.setColor(0xFFF0AD4E);
            canvas.drawLine(0, y(mAverage), w, y(mAverage), mPaint);
        }
        float value = valueAt(mPosition);
        if (isSelected()) {
            mPaint.setColor(0x221DA3E8);
            // The tint is drawn even on a column without a value.
            canvas.drawRect(0, 0, w, getHeight(), mPaint);
        }
        if (value <= 0) {
            return;
        }
        mPaint.setColor(mLineColor);
        float prev = valueAt(mPosition - 1);
        float next = valueAt(mPosition + 1);
        if (prev > 0) {
            // Each half ends at the column edge, midway between the two points' y values, where
            // the neighbour's own half starts. A previous point at y 100 and this one at 200 meet
            // at 150.
            canvas.drawLine(0, (y(prev) + y(value)) / 2, cx, y(value), mPaint);
        }
        if (next > 0) {
            canvas.drawLine(cx, y(value), w, (y(next) + y(value)) / 2, mPaint);
        }
        TreadChartData data = mList.get(mPosition);
        mPaint.setColor(data.isMedicine ? Color.RED : mLineColor);
        canvas.drawCircle(cx, y(value), 3 * DENSITY, mPaint);
        if (data.recordTime != null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(9 * DENSITY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            String time = data.recordTime.length() > 5 ? data.recordTime.substring(data.recordTime.length() - 5) : data.recordTime;
            // The baseline sits at 70% of the time slot, whether the slot is above or below the
            // body.
            float ty = mTimeOnTop ? TIME_TOP * 0.7f : BODY_HEIGHT + PADDING * 2 + TIME_BOTTOM * 0.7f;
            canvas.drawText(time, cx, ty, mPaint);
        }
    }
}
