package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and tells the screen size.
 */
public class DensityUtil {

	private final DisplayMetrics mMetrics;

	private DensityUtil(Context context) {
		mMetrics = context.getResources().getDisplayMetrics();
	}

	public static DensityUtil getInstance(Context context) {
		return new DensityUtil(context);
	}

	public int getScreenWidth() {
		return mMetrics.widthPixels;
	}

	public int getScreenHeight() {
		return mMetrics.heightPixels;
	}

	/**
	 * dp to pixels, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * pixels to dp, rounded.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * dp to pixels at the system display's density.
	 */
	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
