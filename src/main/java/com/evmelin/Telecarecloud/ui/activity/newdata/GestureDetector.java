/*
 * Turns a stream of MotionEvents into gesture callbacks on one OnGestureListener. onTouchEvent
 * keeps a copy of the first down event, a velocity tracker and tap and long-press flags. A Handler
 * on the main looper delivers the delayed show-press and long-press messages, which are cancelled
 * by leaving the touch slop, a second finger, or the end of the gesture. Moves are reported as
 * scroll steps measured from the last reported point. A release becomes a single tap, a fling or
 * neither, and is always followed by onUp. Every event of the view must go through onTouchEvent,
 * in order, for this state to stay right.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The chart views' gesture detector: like android.view.GestureDetector (down, show press, single
 * tap, scroll, long press, fling), and it also tells when a second finger goes down (onDown2) or
 * up (onUp2) and when the last finger leaves (onUp). A long press does not end the scroll
 * reports, so a finger held and then moved drags the selection.
 */
public class GestureDetector {

    public interface OnGestureListener {
        boolean onDown(MotionEvent e);

        void onShowPress(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onLongPress(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onDown2(MotionEvent e);

        boolean onUp2(MotionEvent e);

        boolean onUp(MotionEvent e);
    }

    private static final int SHOW_PRESS = 1;
    private static final int LONG_PRESS = 2;

    private final OnGestureListener mListener;
    private final Handler mHandler;
    /**
     * The slop is squared, so the slop test can compare squared distances without a square root.
     */
    private final int mTouchSlopSquare;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    /**
     * A copy of the first down event, kept because the framework reuses event objects. It is
     * recycled when the next down replaces it.
     */
    private MotionEvent mCurrentDownEvent;
    /**
     * The last point passed to onScroll. Scroll distances are measured from here, not from the
     * first down.
     */
    private float mLastX;
    private float mLastY;
    /**
     * True until the finger leaves the slop circle, a second finger lands or a long press fires.
     * On release it decides between a tap and a fling.
     */
    private boolean mInTapRegion;
    /**
     * Set by the long-press message. It blocks both the single tap and the fling on release.
     */
    private boolean mInLongPress;
    private VelocityTracker mVelocityTracker;

    public GestureDetector(Context context, OnGestureListener listener) {
        mListener = listener;
        // Messages are handled on the main looper, so onShowPress and onLongPress run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SHOW_PRESS) {
                    // Before any down event there is nothing to report, so a message at that point
                    // is ignored.
                    if (mCurrentDownEvent != null) {
                        mListener.onShowPress(mCurrentDownEvent);
                    }
                } else if (msg.what == LONG_PRESS) {
                    if (mCurrentDownEvent != null) {
                        mInLongPress = true;
                        mInTapRegion = false;
                        mListener.onLongPress(mCurrentDownEvent);
                    }
                }
            }
        };
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        // For example, a slop of 8 px gives 64, so a move of 6 px across and 6 px down (36 + 36 =
        // 72) leaves the tap region.
        mTouchSlopSquare = touchSlop * touchSlop;
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on the first event after endGesture has released it, so each
        // gesture measures velocity from a fresh start.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                // The event is copied because ev belongs to the framework and may be reused after
                // dispatch.
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mLastX = ev.getX();
                mLastY = ev.getY();
                mInTapRegion = true;
                mInLongPress = false;
                mHandler.removeMessages(SHOW_PRESS);
                mHandler.removeMessages(LONG_PRESS);
                // Both delays count from this down: show press fires after the tap timeout, and
                // long press after the tap timeout plus the long-press timeout.
                mHandler.sendEmptyMessageDelayed(SHOW_PRESS, ViewConfiguration.getTapTimeout());
                mHandler.sendEmptyMessageDelayed(LONG_PRESS, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout());
                handled = mListener.onDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends any tap or long press that is still pending.
                cancelTaps();
                handled = mListener.onDown2(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handled = mListener.onUp2(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentDownEvent == null) {
                    break;
                }
                // Distances are last minus current, so moving right gives a negative distanceX, as
                // in the platform detector.
                float scrollX = mLastX - ev.getX();
                float scrollY = mLastY - ev.getY();
                if (mInTapRegion) {
                    int dx = (int) (ev.getX() - mCurrentDownEvent.getX());
                    int dy = (int) (ev.getY() - mCurrentDownEvent.getY());
                    // The first scroll is reported only once the finger leaves the slop circle, so
                    // smaller jitter reports nothing.
                    if (dx * dx + dy * dy > mTouchSlopSquare) {
                        mInTapRegion = false;
                        // After a long press, both messages have already been handled.
                        // mInLongPress stays true, so later moves still scroll but the release
                        // gives no tap or fling.
                        if (!mInLongPress) {
                            cancelTaps();
                        }
                        handled = mListener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                        mLastX = ev.getX();
                        mLastY = ev.getY();
                    }
                } else if (Math.abs(scrollX) >= 1 || Math.abs(scrollY) >= 1) {
                    handled = mListener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mInTapRegion && !mInLongPress) {
                    handled = mListener.onSingleTapUp(ev);
                } else if (!mInLongPress && mCurrentDownEvent != null) {
                    // Velocity is in pixels per second, capped at the system maximum. A fling
                    // needs either axis above the minimum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.abs(vx) > mMinFlingVelocity || Math.abs(vy) > mMinFlingVelocity) {
                        handled = mListener.onFling(mCurrentDownEvent, ev, vx, vy);
                    }
                }
                // onUp is called on every release, after any tap or fling, and its result is OR-ed
                // into the return value.
                handled |= mListener.onUp(ev);
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel still reports onUp, so the listener can finish what it started. It
                // gives no tap or fling, and its return value is ignored.
                mListener.onUp(ev);
                endGesture();
                break;
            default:
                break;
        }
        return handled;
    }

    private void cancelTaps() {
        mHandler.removeMessages(SHOW_PRESS);
        mHandler.removeMessages(LONG_PRESS);
        mInTapRegion = false;
    }

    /**
     * The stored down event stays in place here; the next down recycles and replaces it.
     */
    private void endGesture() {
        cancelTaps();
        mInLongPress = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
