/*
 * After every scroll change, compares the bottom of the visible area with the page height and
 * calls the registered listener when they meet. This happens on each such scroll event.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that tells a listener when the page has been scrolled to its bottom.
 */
public class ScrollBottomWebView extends WebView {

	public interface ScrollInterface {
		void onScrollBottom();
	}

	private ScrollInterface mScrollInterface;

	public ScrollBottomWebView(Context context) {
		super(context);
	}

	public ScrollBottomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollBottomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void registerOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
		mScrollInterface = scrollInterface;
	}

	public void unregisterOnCustomScrollChangeListener() {
		mScrollInterface = null;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// getContentHeight is in CSS pixels; multiplying by density gives view pixels, so 1000 at
		// density 2 becomes 2000.
		float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
		// The 1 px allowance absorbs rounding. With a view height of 800 and a content height of
		// 2000, any t from 1199 calls the listener.
		if (mScrollInterface != null && t + getHeight() >= contentHeight - 1) {
			mScrollInterface.onScrollBottom();
		}
	}
}
