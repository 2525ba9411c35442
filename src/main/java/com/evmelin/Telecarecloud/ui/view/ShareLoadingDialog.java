/*
 * Builds its spinner-and-message box in code, once, in init. show, showNoDelay and showWithEmpty
 * set the message, the background and the dimming, and then showDialog shows the window if it is
 * hidden and restarts the timeout. A main-thread handler runs the timeout, which calls dimiss;
 * dimiss also drops any pending timeout. Dialog's own show() is not overridden, so calling it
 * directly skips the message, the dimming and the timeout.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner with an optional message, not cancelable by the user. With a
 * timeout it closes itself that many milliseconds after it was shown. dimiss() closes it.
 */
public class ShareLoadingDialog extends Dialog {

	/**
	 * In milliseconds; 0 or less means the dialog never closes by itself.
	 */
	private final long mTimeout;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TextView mMessageView;
	private LinearLayout mContent;

	private final Runnable mTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			dimiss();
		}
	};

	public ShareLoadingDialog(Context context) {
		this(context, 0L);
	}

	public ShareLoadingDialog(Context context, long timeout) {
		super(context);
		mTimeout = timeout;
		init(context);
	}

	private void init(Context context) {
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setGravity(Gravity.CENTER);
		mContent.setPadding(padding, padding, padding, padding);
		mContent.setBackgroundColor(Color.parseColor("#CC000000"));
		mContent.addView(new ProgressBar(context));
		mMessageView = new TextView(context);
		mMessageView.setTextColor(Color.WHITE);
		mMessageView.setGravity(Gravity.CENTER);
		mContent.addView(mMessageView);
		setContentView(mContent);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		if (window != null) {
			// Clears the window's own background so that only mContent's semi-transparent box
			// shows.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/**
	 * Shows the dialog with the message (none when empty).
	 */
	public void show(String message) {
		// Restores the dark box, which showWithEmpty may have made transparent.
		mContent.setBackgroundColor(Color.parseColor("#CC000000"));
		setMessage(message);
		Window window = getWindow();
		if (window != null) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		showDialog();
	}

	/**
	 * Same as show(message).
	 */
	public void showNoDelay(String message) {
		show(message);
	}

	/**
	 * Shows only the spinner, on a clear background, without dimming the screen.
	 */
	public void showWithEmpty(String message) {
		mContent.setBackgroundColor(Color.TRANSPARENT);
		setMessage(message);
		Window window = getWindow();
		if (window != null) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		showDialog();
	}

	private void setMessage(String message) {
		mMessageView.setText(message);
		mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	private void showDialog() {
		if (!isShowing()) {
			super.show();
		}
		// Each show restarts the timer. With a 10000 ms timeout, showing at 0 and again at 4000
		// closes the dialog at 14000.
		mHandler.removeCallbacks(mTimeoutRunnable);
		if (mTimeout > 0) {
			mHandler.postDelayed(mTimeoutRunnable, mTimeout);
		}
	}

	public void dimiss() {
		// Dropping the pending timeout stops an old timer from closing the dialog after it is
		// shown again later.
		mHandler.removeCallbacks(mTimeoutRunnable);
		if (isShowing()) {
			try {
				dismiss();
			} catch (IllegalArgumentException e) {
				// the window's activity is gone already
			}
		}
	}
}
