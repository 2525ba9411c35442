/*
 * After every scroll change, checks whether the bottom of the first child is in view and, if so,
 * calls the registered listener. The listener can be called again on each scroll event while the
 * view stays at the bottom.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener when it has been scrolled to the bottom of its content.
 */
public class ScrollBottomScrollView extends ScrollView {

	public interface OnScrollBottomListener {
		void srollToBottom();
	}

	private OnScrollBottomListener mListener;

	public ScrollBottomScrollView(Context context) {
		super(context);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
		mListener = listener;
	}

	public void unRegisterOnScrollViewScrollToBottom() {
		mListener = null;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		// t is the scroll offset. With a child 2000 px tall and the view 800 px tall, any t from
		// 1200 calls the listener.
		if (mListener != null && child != null && t + getHeight() >= child.getMeasuredHeight()) {
			mListener.srollToBottom();
		}
	}
}
