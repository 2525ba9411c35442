package com.evmelin.Telecarecloud.utils;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lays out one line of the XLog file: time, level, tag, message.
 */
public class MyLogFlattener implements Flattener2 {

	@Override
	public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		return format.format(new Date(timeMillis)) + " " + LogLevel.getShortLevelName(logLevel)
				+ "/" + tag + ": " + message;
	}
}
