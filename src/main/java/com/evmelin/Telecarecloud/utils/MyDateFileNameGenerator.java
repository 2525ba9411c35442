/*
 * Names XLog files after each record's timestamp, formatted in the device's default time zone, so
 * records of one local day share a file.
 */
package com.evmelin.Telecarecloud.utils;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the XLog file of each day: "log_yyyy-MM-dd.txt".
 */
public class MyDateFileNameGenerator implements FileNameGenerator {

	@Override
	public boolean isFileNameChangeable() {
		return true;
	}

	@Override
	public String generateFileName(int logLevel, long timestamp) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return "log_" + format.format(new Date(timestamp)) + ".txt";
	}
}
