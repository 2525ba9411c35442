/*
 * Draws a countdown as a ring whose arc shrinks with the time left, with the remaining whole
 * seconds in its centre. start posts a tick on the main thread every interval. Each tick lowers
 * the time left, redraws and calls onTick, until zero, where it calls onFinish and stops. stop and
 * detaching from the window both drop any pending tick.
 */
package com.evmelin.Telecarecloud.mio3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round count down: a ring that empties and the seconds left in its middle. setInterval sets
 * the time left and the tick length (ms); the listener hears each tick and the end.
 */
public class CountDownView extends View {

    public interface CountDownListener {
        void onTick();

        void onFinish();
    }

    /**
     * Time left in ms. Each tick lowers it by mInterval.
     */
    private int mRemainFuture = 5000;
    /**
     * Full-ring value. It only grows through setInterval and never goes below 5000, so a shorter
     * time left starts as a part ring.
     */
    private int mTotal = 5000;
    private int mInterval = 1000;
    private boolean mRunning = false;
    private CountDownListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(8);
        mRingPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
    }

    public void setCountDownListener(CountDownListener listener) {
        mListener = listener;
    }

    /**
     * Set before start. interval must be positive for the count to reach zero. For example,
     * (10000, 1000) raises mTotal to 10000 and gives ten ticks.
     */
    public void setInterval(int remainFuture, int interval) {
        mRemainFuture = remainFuture;
        // Math.max(remainFuture, 1) keeps mTotal above zero, so the arc never divides by zero.
        mTotal = Math.max(mTotal, Math.max(remainFuture, 1));
        mInterval = interval;
        invalidate();
    }

    public int getRemainFuture() {
        return mRemainFuture;
    }

    public void start() {
        // Removing the pending tick first means a second start does not run two tick chains at
        // double speed.
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mHandler.postDelayed(mTick, mInterval);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after stop set the flag.
            if (!mRunning) return;
            // The time is clamped at 0. For example, 1500 with an interval of 1000 goes to 500 and
            // then to 0, not -500.
            mRemainFuture = Math.max(0, mRemainFuture - mInterval);
            invalidate();
            // onTick also fires on the last tick, just before onFinish.
            if (mListener != null) mListener.onTick();
            if (mRemainFuture <= 0) {
                mRunning = false;
                if (mListener != null) mListener.onFinish();
            } else {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks so the handler stops posting to, and holding, a view that is gone.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring sits 8px inside the smaller side; the stroke width is also 8.
        float size = Math.min(getWidth(), getHeight()) - 16;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        // The arc starts at 12 o'clock (-90 degrees). For example, 2500 of 5000 draws 180 degrees.
        canvas.drawArc(mRect, -90, 360f * mRemainFuture / mTotal, false, mRingPaint);
        // Rounds up to whole seconds: 4500 shows 5, 1000 shows 1 and 0 shows 0.
        canvas.drawText(String.valueOf((mRemainFuture + 999) / 1000), getWidth() / 2f,
                getHeight() / 2f + mTextPaint.getTextSize() / 3, mTextPaint);
    }
}
