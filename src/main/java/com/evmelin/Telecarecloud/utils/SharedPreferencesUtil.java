/*
 * Static typed wrappers around one private SharedPreferences file, kept in a static field that
 * init sets. Every getter and setter goes through preferences(), so init must run before any other
 * call. A later call to init just replaces the held instance.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, over one SharedPreferences file. HC1Application calls init once
 * with the application context.
 */
public class SharedPreferencesUtil {

	private static final String PREFERENCES_NAME = "telecarecloud_preferences";

	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private static SharedPreferences preferences() {
		if (sPreferences == null) {
			// Failing here gives a clear IllegalStateException instead of a NullPointerException
			// inside a save or get.
			throw new IllegalStateException("SharedPreferencesUtil.init was not called");
		}
		return sPreferences;
	}

	public static void saveString(String key, String value) {
		// apply updates memory at once and disk asynchronously, so the value is readable
		// immediately even before it is stored.
		preferences().edit().putString(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static void saveBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public static void saveLong(String key, long value) {
		preferences().edit().putLong(key, value).apply();
	}

	public static long getLong(String key, long defValue) {
		return preferences().getLong(key, defValue);
	}

	public static void saveInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		// Reading a key stored with another type throws ClassCastException; for example, getInt on
		// a key written by saveLong.
		return preferences().getInt(key, defValue);
	}

	public static void remove(String key) {
		preferences().edit().remove(key).apply();
	}
}
