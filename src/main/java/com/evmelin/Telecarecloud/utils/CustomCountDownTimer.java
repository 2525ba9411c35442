package com.evmelin.Telecarecloud.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count down on the main looper that tells a listener each tick, at the end, and when it is
 * cancelled; getStopTimeInFuture gives the time still left (ms), 0 once finished or cancelled.
 */
public class CustomCountDownTimer {

    public interface TimerTickListener {
        void onTick(long millisUntilFinished);

        void onFinish();

        void onCancel();
    }

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final TimerTickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mCancelled = true;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, TimerTickListener listener) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mListener = listener;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            long left = getStopTimeInFuture();
            if (left <= 0) {
                mCancelled = true;
                if (mListener != null) mListener.onFinish();
                return;
            }
            if (mListener != null) mListener.onTick(left);
            mHandler.postDelayed(this, Math.min(mCountdownInterval, left));
        }
    };

    public synchronized CustomCountDownTimer start() {
        mCancelled = false;
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            if (mListener != null) mListener.onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public synchronized void cancel() {
        mHandler.removeCallbacks(mTick);
        if (!mCancelled) {
            mCancelled = true;
            mStopTimeInFuture = SystemClock.elapsedRealtime();
            if (mListener != null) mListener.onCancel();
        }
    }

    /**
     * The time left in ms.
     */
    public long getStopTimeInFuture() {
        if (mCancelled && mStopTimeInFuture == 0) {
            return 0;
        }
        return Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
    }
}
