/*
 * Formats and parses dates with a new SimpleDateFormat per call in the default locale. It compares
 * instants by calendar day in the default time zone, and isToday and isYesterday both come down to
 * isSameDayOfMillis.
 */
package com.evmelin.Telecarecloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与比较
 */
public class TimeUtil {

    public static String date2String(String format, Date date) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * millis is a millisecond timestamp as text; an empty or non-numeric value gives "".
     */
    public static String date2String(String format, String millis) {
        try {
            // Any failure, including a null millis or text that is not a number, is caught and
            // turned into "".
            return date2String(format, new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses time with format; 0 when it cannot be parsed.
     */
    public static long getTimeStamp(String time, String format) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            // parse reads from the start of the text and ignores anything that follows. A bad
            // format pattern throws IllegalArgumentException here rather than returning 0.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ms2);
        // Both the year and the day of the year must match; day of year alone would match the same
        // date in different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** 是否是now当天 */
    public static boolean isToday(long time, long now) {
        return isSameDayOfMillis(time, now);
    }

    /** 是否是now的前一天 */
    public static boolean isYesterday(long time, long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // Subtracting on the calendar rolls back across month and year boundaries, and it steps
        // one calendar day rather than 24 hours.
        c.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDayOfMillis(time, c.getTimeInMillis());
    }
}
