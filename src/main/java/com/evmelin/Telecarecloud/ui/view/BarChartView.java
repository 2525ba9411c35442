/*
 * Draws one bar per value, scaled so the larger of the tallest value and the goal band's upper end
 * fills the body height, with the band painted first behind the bars. Scrolling is an offset
 * mScrollX kept between 0 and the amount the bars overflow the view width; scrollX and
 * handleTouchEvent change it and setDataList resets it. Nothing is drawn for an empty list or when
 * every value and band end is 0 or less.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Bar chart of single readings (time type 0): one bar per reading, the goal band behind them,
 * scrolled sideways by touch or by scrollX.
 */
public class BarChartView extends View {

    /**
     * System display density, so sizes follow the screen rather than this view's resources.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int BODY_HEIGHT = (int) (150 * DENSITY);
    public static final int PADDING = (int) (10 * DENSITY);
    public static final int TIME_TOP = (int) (20 * DENSITY);
    public static final int BAR_WIDTH = (int) (20 * DENSITY);

    public static class Data {
        public float value;
    }

    private List<Data> mDataList;
    private float[] mRange;
    private int mBarColor = 0xFF1DA3E8;
    private boolean mShowTopTime;
    private int mScrollX;
    private float mLastX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context) {
        super(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    public void showTopTime(boolean show) {
        mShowTopTime = show;
    }

    public void setTargetRange(String range) {
        mRange = TrendChartItemNew2.parseRange(range);
    }

    public void setDataList(List<Data> dataList) {
        mDataList = dataList;
        // A new list starts scrolled to its first bar.
        mScrollX = 0;
    }

    public void update() {
        invalidate();
    }

    private int getMaxScrollX() {
        int count = mDataList == null ? 0 : mDataList.size();
        // Each bar takes a slot twice its width. Example: 10 bars of 40 px need 800 px, so in a
        // 600 px wide view the scroll can reach 200.
        return Math.max(0, count * BAR_WIDTH * 2 - getWidth());
    }

    public boolean isStart() {
        return mScrollX <= 0;
    }

    public boolean isEnd() {
        return mScrollX >= getMaxScrollX();
    }

    public void scrollX(int dx) {
        mScrollX = Math.max(0, Math.min(getMaxScrollX(), mScrollX + dx));
        invalidate();
    }

    public void handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollX((int) (mLastX - ev.getX()));
                // Moves the last X by the same whole pixels that were scrolled, so the dropped
                // fraction carries into the next move.
                mLastX -= (int) (mLastX - ev.getX());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        float max = 0;
        for (Data data : mDataList) {
            max = Math.max(max, data.value);
        }
        if (mRange != null) {
            // The band's index-1 end is drawn as its upper edge, so the scale must reach it for
            // the band to fit.
            max = Math.max(max, mRange[1]);
        }
        // Avoids dividing by a zero scale below.
        if (max <= 0) {
            return;
        }
        // With the top time shown, the body moves down by TIME_TOP to leave room above it.
        float top = (mShowTopTime ? TIME_TOP : 0);
        float bottom = top + BODY_HEIGHT;
        if (mRange != null) {
            mPaint.setColor(0x3325C06D);
            canvas.drawRect(0, bottom - BODY_HEIGHT * mRange[1] / max, getWidth(), bottom - BODY_HEIGHT * mRange[0] / max, mPaint);
        }
        mPaint.setColor(mBarColor);
        for (int i = 0; i < mDataList.size(); i++) {
            // Each bar is centred in its slot, with half a bar width of space on each side.
            float left = i * BAR_WIDTH * 2 + BAR_WIDTH / 2f - mScrollX;
            float value = mDataList.get(i).value;
            if (value > 0) {
                // Example: scale 10, value 5 and a 300 px body give a bar 150 px tall up from the
                // body bottom; values of 0 or less get no bar.
                canvas.drawRect(left, bottom - BODY_HEIGHT * value / max, left + BAR_WIDTH, bottom, mPaint);
            }
        }
    }
}
