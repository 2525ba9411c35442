/*
 * Wraps a private SharedPreferences file of its own, separate from SharedPreferencesUtil's, with
 * typed string and long getters and setters. The PREFERENCE_KEY constants name the entries callers
 * use.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the app update download: the DownloadManager id of the apk being downloaded and the
 * path it is saved to.
 */
public class SharedPreferencesSettings {

	public static final String PREFERENCES_NAME = "telecarecloud_settings";
	public static final String PREFERENCE_KEY_APK_DOWNLOAD_ID = "apk_download_id";
	public static final String PREFERENCE_KEY_APK_PATH = "apk_path";

	private final SharedPreferences mPreferences;

	public SharedPreferencesSettings(Context context) {
		// The application context is used so that an instance kept past an activity does not hold
		// on to it.
		mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setPreferenceValue(String key, String value) {
		// apply writes to disk in the background, but a read made right after already sees the new
		// value.
		mPreferences.edit().putString(key, value).apply();
	}

	public void setPreferenceValue(String key, long value) {
		mPreferences.edit().putLong(key, value).apply();
	}

	public String getPreferenceValue(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public long getPreferenceValue(String key, long defValue) {
		return mPreferences.getLong(key, defValue);
	}
}
