/*
 * Closes the input method for a view's window. The Activity form uses the focused view, or the
 * decor view when nothing has focus.
 */
package com.evmelin.Telecarecloud.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class SoftKeyboardUtil {

	public static void hide(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view == null) {
			// The decor view holds the same window token, so the keyboard can still be closed when
			// no view has focus.
			view = activity.getWindow().getDecorView();
		}
		hide(activity, view);
	}

	public static void hide(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
