/*
 * Maps a time of day to a situation type numbered 1 to 8, and maps a type to its text from the
 * app's string resources. getSituationByTime renders a timestamp as hours and minutes, reparses it
 * through getDate and compares it with fixed minute ranges parsed the same way, so the date part
 * of the timestamp never counts.
 */
package com.evmelin.Telecarecloud.mio3.C21.model;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SituationUtils {

    /**
     * Maps the time of day of a timestamp to a situation type (1-8), 0 if none matches.
     */
    public static int getSituationByTime(long time) {
        int situation = 0;
        try {
            // Formatting and reparsing drop the seconds and the date: a timestamp at 08:30:59
            // local time becomes 08:30 on the formatter's base day and lands in the 7:46 to 10:15
            // range, giving 2.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String date = format.format(new Date(time));
            Date dateByTime = getDate(date);
            if (dateByTime.getTime() >= getDate("4:45").getTime() && dateByTime.getTime() <= getDate("7:45").getTime()) {
                situation = 1;
            } else if (dateByTime.getTime() >= getDate("7:46").getTime() && dateByTime.getTime() <= getDate("10:15").getTime()) {
                situation = 2;
            } else if (dateByTime.getTime() >= getDate("10:16").getTime() && dateByTime.getTime() <= getDate("12:45").getTime()) {
                situation = 3;
            } else if (dateByTime.getTime() >= getDate("12:46").getTime() && dateByTime.getTime() <= getDate("15:45").getTime()) {
                situation = 4;
            } else if (dateByTime.getTime() >= getDate("15:46").getTime() && dateByTime.getTime() <= getDate("18:45").getTime()) {
                situation = 5;
            } else if (dateByTime.getTime() >= getDate("18:46").getTime() && dateByTime.getTime() <= getDate("21:00").getTime()) {
                situation = 6;
            } else if (dateByTime.getTime() >= getDate("21:01").getTime() && dateByTime.getTime() <= getDate("23:59").getTime()) {
                situation = 7;
            } else if (dateByTime.getTime() >= getDate("00:00").getTime() && dateByTime.getTime() <= getDate("4:44").getTime()) {
                situation = 8;
            }
        } catch (Exception e) {
            Log.e("exception",Log.getStackTraceString(e));
        }
        return situation;
    }


    /**
     * Returns the display text for a situation type; unknown types map to "other".
     */
    public static String getSituationByType(int type) {
        String situation = null;
        // Each call fetches the string from the application context, so it needs HC1Application's
        // instance in place and follows the current locale.
        if (type == 1) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.breakfast_before);
        } else if (type == 2) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.breakfast_after2);
        } else if (type == 3) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.lunch_before);
        } else if (type == 4) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.lunch_after2);
        } else if (type == 5) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.before_dinner);
        } else if (type == 6) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.dinner_after2);
        } else if (type == 7) {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.before_sleep_1);
        } else if (type == 8) {
            // Type 8 and any unmatched type, including 0 from getSituationByTime, share the same
            // "other" text.
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.other);
        } else {
            situation = HC1Application.getInstance().getApplicationContext().getString(R.string.other);
        }
        return situation;
    }


    /**
     * Reads H:mm text onto the formatter's base day in the default time zone, so results compare
     * by hour and minute only; unreadable text throws ParseException.
     */
    public static Date getDate(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.parse(time);
    }
}
