/*
 * Passes debug and warning messages to the app's Log, either under the fixed tag or under a tag
 * the caller gives.
 */
package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Debug and warning lines through the app's log.
 */
public class LogUtils {

	/**
	 * Tag used by the one-argument overloads.
	 */
	private static final String TAG = "HC1";

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logWarn(String msg) {
		Log.w(TAG, msg);
	}

	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
