/*
 * Blocks drag scrolling while the flag is set by refusing both to take touches from children and
 * to handle touches itself.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off (setNoScroll(true)).
 */
public class NoScrollView extends ScrollView {

    private boolean noScroll = false;

    public NoScrollView(Context context) {
        super(context);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When blocked, touches pass to the child views as if there were no ScrollView.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touch is turned off; scrolling set from code is not handled here.
        return !noScroll && super.onTouchEvent(ev);
    }
}
