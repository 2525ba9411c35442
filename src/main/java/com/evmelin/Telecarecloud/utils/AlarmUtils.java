/*
 * Schedules and cancels weekly repeating alarms through AlarmManager that broadcast to
 * AlarmBroadcastReceiver, and turns a seven-character day mask into display text.
 * setAlarmRepeatWeek sets today's date to the requested time and moves it to the next matching
 * weekday through getStartTime and getDayOfWeek. It then registers a PendingIntent keyed by a
 * request code, which GetRequestCode derives from week and index. CancelAlarm must receive the
 * same request code to remove that alarm. One lazily created instance is shared, and the weekday
 * labels are cached in a static field.
 */
package com.evmelin.Telecarecloud.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.remind.AlarmBroadcastReceiver;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.Calendar;
import java.util.Date;

public class AlarmUtils {
    private static AlarmUtils self = null;
    /**
     * Filled from R.array.weekday on the first dealDayListData call and never reloaded afterwards.
     */
    private static String[] weekday;

    private AlarmUtils() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AlarmUtils getInstance() {
        if (self == null) {
            self = new AlarmUtils();
        }
        return self;
    }

    /**
     * 设置每周重复的闹钟
     *
     * @param context
     * @param alarmId
     * @param week
     */
    public void setAlarmRepeatWeek(Context context, int requestCode, int hour, int minute, int week, String alarmId, String alarmName, String alarmTodo) {
        int second = 0;
        int millisecond = 0;
        // 得到AlarmManager实例
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);

        // The calendar now holds today at hour:minute:00.000; getStartTime moves it forward by
        // whole days to the requested weekday.
        long startTime = getStartTime(calendar, week);
        long weekMillis = DateUtils.DAY_IN_MILLIS * 7;

        Intent myIntent = new Intent(context, AlarmBroadcastReceiver.class);
        myIntent.putExtra("week", "" + week);
        myIntent.putExtra("alarmId", alarmId);
        myIntent.putExtra("alarmName", alarmName);
        myIntent.putExtra("alarmTodo", alarmTodo);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // replaces its extras. As a result, scheduling the same code again replaces the earlier
        // alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, weekMillis, pendingIntent);
        Log.d(startTime + " 设置闹钟时间为：");
        Log.d(hour + "时 " + minute + "分");

    }

    /**
     * 获取即将开始的时间
     *
     * @param calendar
     * @param week     星期一到星期天对应数字 是 1~7
     * @return
     */
    private long getStartTime(Calendar calendar, int week) {
        int curr_week = getDayOfWeek(calendar);
        // Example: today Wednesday (3) and target Monday (1) give -2, which wraps to 5 days ahead;
        // target Friday (5) gives 2.
        int days = week - curr_week;
        if (days < 0) {
            days += 7;
        }
        // Same weekday: if today's time has already passed, for example an alarm for 08:00 set at
        // 10:00, the first firing moves a full week ahead.
        if (days == 0) {
            long current_ms = calendar.getTimeInMillis(); // 闹钟设置的时间
            Date now = new Date();
            long now_ms = now.getTime(); // 当前时间点时间
            if (current_ms < now_ms) {
                days += 7;
            }
        }
        // Adds whole 24-hour days in milliseconds; the long factor keeps the product from
        // overflowing int.
        long startTime = calendar.getTimeInMillis() + days * DateUtils.SECOND_IN_MILLIS * 60 * 60 * 24;
        return startTime;
    }

    /**
     * 获取当前星期几 对应的星期一到星期天对应数字 是 1~7
     *
     * @param calendar
     * @return
     */
    private int getDayOfWeek(Calendar calendar) {
        // Calendar numbers Sunday as 1 through Saturday as 7; this maps Monday..Saturday to 1..6
        // and Sunday to 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    /**
     * 取消闹钟
     *
     * @param context
     * @param requestCode
     */
    public void CancelAlarm(Context context, int requestCode) {

        // PendingIntent matching ignores extras, so this bare intent with the same receiver and
        // request code finds the alarm set by setAlarmRepeatWeek.
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Change the data text prompt
     *
     * @param day
     * @param context
     * @return
     */
    public static String dealDayListData(String day, Context context) {
        String tips = "";
        // Null or any length other than exactly seven characters yields an empty string.
        if (day == null || (day != null && day.length() != 7)) {
            return tips;
        }
        if (weekday == null) {
            weekday = context.getResources().getStringArray(R.array.weekday);
        }
        // Whole-pattern shortcuts return fixed labels (every day, weekend, workdays, never) before
        // the per-day loop runs.
        if (day.equals("1111111")) {
            return "每天";
        } else if (day.equals("1000001")) {
            return "週末";
        } else if (day.equals("0111110")) {
            return "工作日";
        } else if (day.equals("0000000")) {
            return "永不";
        }

        // Positions 1 to 6 are listed first and position 0 last, each as the label at the same
        // index of weekday; "1100000" gives weekday[1] then weekday[0]. The array needs at least
        // seven entries.
        char[] dayChar = day.toCharArray();
        for (int i = 1; i < dayChar.length; i++) {
            if (dayChar[i] == '1') {
                tips = tips + weekday[i] + " ";
            }
        }
        if (dayChar[0] == '1') {
            tips = tips + weekday[0];
        }
        return tips.trim();
    }

    /**
     * 由星期和序号生成请求码
     * @param week
     * @param index
     * @return
     */
    public int GetRequestCode(int week, int index) {
        // Example: week 3 with index 2 gives 1032. Codes stay distinct only while index is 0 to 9,
        // since week 1 with index 10 equals week 2 with index 0.
        return week * 10 + index + 1000;
    }
}
