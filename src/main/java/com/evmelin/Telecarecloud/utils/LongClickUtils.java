/*
 * Turns raw touch events on one view into a press, hold and release sequence with its own
 * long-click delay. A press posts a delayed runnable on the caller's Handler and tells the
 * ShortLongClick at once. Moving out of the view's bounds, releasing or cancelling removes the
 * runnable. A plain click follows release only if the runnable never ran and the finger never left
 * the view. Both flags belong to this view's listener and are reset on every press.
 */
package com.evmelin.Telecarecloud.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A press on a view that becomes a long click after a chosen time (longer than Android's): while
 * held the ShortLongClick hears of the press, on release of it; a release before the time is a
 * plain click.
 */
public class LongClickUtils {

    public interface ShortLongClick {
        void onShortLongClick(View v);

        void onShortLongRelease(View v);
    }

    public static void setLongClick(final Handler handler, final View view, final long delayMillis,
                                    final View.OnLongClickListener longClickListener,
                                    final View.OnClickListener clickListener,
                                    final ShortLongClick shortLongClick) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Set by the runnable and read on release, so a press that already became a long click
            // does not also click.
            private boolean longFired;
            private boolean inside;
            private final Runnable longRunnable = new Runnable() {
                @Override
                public void run() {
                    longFired = true;
                    if (longClickListener != null) {
                        longClickListener.onLongClick(view);
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        longFired = false;
                        inside = true;
                        // Clears any runnable still pending from an earlier press before the new
                        // delay starts.
                        handler.removeCallbacks(longRunnable);
                        handler.postDelayed(longRunnable, delayMillis);
                        if (shortLongClick != null) {
                            shortLongClick.onShortLongClick(v);
                        }
                        // Consuming the down event makes later MOVE and UP events come to this
                        // listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Coordinates are relative to the view; once outside, inside stays false
                        // until the next press, even if the finger returns.
                        if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                            inside = false;
                            handler.removeCallbacks(longRunnable);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longRunnable);
                        if (shortLongClick != null) {
                            shortLongClick.onShortLongRelease(v);
                        }
                        // With a delay of 1500 ms, release at 800 ms inside gives a click; release
                        // at 1600 ms does not. CANCEL reports the release but never clicks.
                        if (event.getAction() == MotionEvent.ACTION_UP && !longFired && inside && clickListener != null) {
                            clickListener.onClick(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Keeps performClick (e.g. accessibility) working as a plain click.
        view.setOnClickListener(clickListener);
    }
}
