/*
 * Each v, d, i, w and e call passes one level bit to print; the one-argument forms use the tag
 * "HC1". print drops a message whose bit is not set in sLevel, tries XLog, and on
 * IllegalStateException sends the same level and tag to android.util.Log.
 */
package com.evmelin.Telecarecloud.log;

import com.elvishew.xlog.XLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's logging facade. Messages go to XLog (console and log file) once HC1Application has
 * initialised it, else straight to android.util.Log. setLevel takes a bit mask of the levels to
 * print: VERBOSE 1, DEBUG 2, INFO 4, WARN 8, ERROR 16 (31 prints all).
 */
public class Log {

	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 4;
	public static final int WARN = 8;
	public static final int ERROR = 16;

	public static final String TAG = "HC1";

	/**
	 * All five bits set, 31, so everything is printed until setLevel changes it.
	 */
	private static int sLevel = VERBOSE | DEBUG | INFO | WARN | ERROR;

	/**
	 * For example setLevel(WARN | ERROR), which is 24, prints only warnings and errors; 0 prints
	 * nothing.
	 */
	public static void setLevel(int level) {
		sLevel = level;
	}

	public static int getLevel() {
		return sLevel;
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		print(VERBOSE, tag, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		print(DEBUG, tag, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		print(INFO, tag, msg);
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		print(WARN, tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		// The stack trace follows the message after a newline; a null throwable adds an empty
		// string.
		print(WARN, tag, msg + '\n' + getStackTraceString(tr));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		print(ERROR, tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		print(ERROR, tag, msg + '\n' + getStackTraceString(tr));
	}

	public static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			// Empty for null, so callers can pass a throwable that may be null.
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * The throwable's class and message, then its stack trace.
	 */
	public static String getThrowableDetail(Throwable tr) {
		if (tr == null) {
			return "";
		}
		return tr.toString() + '\n' + getStackTraceString(tr);
	}

	private static void print(int level, String tag, String msg) {
		// Bitwise test: with sLevel 24 a DEBUG call gives 24 & 2 = 0 and is dropped.
		if ((sLevel & level) == 0) {
			return;
		}
		// A null message becomes the text "null" instead of failing.
		String text = String.valueOf(msg);
		try {
			switch (level) {
				case VERBOSE: XLog.tag(tag).v(text); break;
				case DEBUG: XLog.tag(tag).d(text); break;
				case INFO: XLog.tag(tag).i(text); break;
				case WARN: XLog.tag(tag).w(text); break;
				// Catches ERROR and any other value passed as level.
				default: XLog.tag(tag).e(text); break;
			}
		} catch (IllegalStateException notInitialized) {
			switch (level) {
				case VERBOSE: android.util.Log.v(tag, text); break;
				case DEBUG: android.util.Log.d(tag, text); break;
				case INFO: android.util.Log.i(tag, text); break;
				case WARN: android.util.Log.w(tag, text); break;
				default: android.util.Log.e(tag, text); break;
			}
		}
	}
}
