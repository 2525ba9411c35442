/*
 * Builds, bounds and decomposes millisecond timestamps and validates yyyy-MM-dd date parts.
 * Field-based construction, day boundaries and the same-day and same-month checks default to the
 * fixed zone in TIME_ZONE_ID. isTheSameYear, addDays, getWeeks, getMonthOffset, getDaySlot,
 * timeStampToDate and its field getters use the device default zone, so the same timestamp can
 * fall on different days in the two groups. judgeDateValid uses the string getters to find today's
 * date, and jointDate relies on judgeDateValid before it builds a string.
 */
package com.evmelin.Telecarecloud.utils;

import android.annotation.SuppressLint;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 * 
 */
public class DateUtil {

    /**
     * This is the default zone for getTime, getDayMinTime, getDayMaxTime, isTheSameDay and
     * isTheSameMonth.
     */
    public static final String TIME_ZONE_ID = "Asia/Shanghai";

    public static long getTime(int year, int month, int day) {
        return getTime(year, month, day, 0, 0, 0);
    }

    /***
     * 获取指定时间  时间戳
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @return
     */
    public static long getTime(int year, int month, int day, int hour, int minute, int second) {
        return getTime(year, month, day, hour, minute, second, 0);
    }

    public static long getTime(int year, int month, int day, int hour, int minute, int second,
                               int millisecond) {
        return getTime(year, month, day, hour, minute, second, millisecond, TIME_ZONE_ID);
    }

    public static long getTime(int year, int month, int day, int hour, int minute, int second,
                               int millisecond, String timeZoneId) {
        // The instance starts at the current time, so every field down to the millisecond is set
        // explicitly to leave nothing from "now".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        calendar.set(Calendar.YEAR, year);
        // The month is 1-based here and zero-based in Calendar, so 3 becomes MARCH (2). A lenient
        // calendar rolls out-of-range values over, so day 32 lands in the next month.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取每天的开始时间
     * @param timeStamp
     * @return
     */
    public static long getDayMinTime(long timeStamp) {
        return getDayMinTime(timeStamp, TIME_ZONE_ID);
    }

    public static long getDayMinTime(long timeStamp, String timeZoneId) {
        // Midnight is taken in the given zone, so the same instant can map to different day starts
        // in different zones.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        Date d = new Date(timeStamp);
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取每个月的第一天
     * @param timeStamp
     * @param timeZoneId
     * @return
     */
    public static long getMonthMinTime(long timeStamp, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(new Date(timeStamp));
        // Day 1 at 00:00:00.000 in the given zone is shared by every timestamp in that month,
        // which isTheSameMonth relies on.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取每天的结束时间
     * @param timeStamp
     * @return
     */
    public static long getDayMaxTime(long timeStamp) {
        return getDayMaxTime(timeStamp, TIME_ZONE_ID);
    }

    public static long getDayMaxTime(long timeStamp, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(new Date(timeStamp));
        // 23:59:59.999 is the last representable millisecond of that day in the zone.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 判断两个时间戳是不是同一天，使用TIME_ZONE_ID时区 return true：同一天；false：不同一天；
     */
    public static boolean isTheSameDay(long timestamp1, long timestamp2) {
        // Two instants are on the same day exactly when they share a Shanghai-zone midnight,
        // whatever the device zone.
        return getDayMinTime(timestamp1) == getDayMinTime(timestamp2);
    }

    /**
     * 判断两个时间戳是不是同一月，使用TIME_ZONE_ID时区 return true：同一月；false：不同一月；
     */
    public static boolean isTheSameMonth(long timestamp1, long timestamp2) {
        return getMonthMinTime(timestamp1, TIME_ZONE_ID) == getMonthMinTime(timestamp2, TIME_ZONE_ID);
    }

    /**
     * 判断两个时间戳是不是同一年，使用系统默认时区 return true：同一年；false：不同一年
     */
    public static boolean isTheSameYear(long timestamp1, long timestamp2) {

        // Unlike the two checks above, this uses the device default zone.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTimeInMillis(timestamp1);
        cal2.setTimeInMillis(timestamp2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * 获取当前默认时区，返回数据的低八位表示分钟数，高八位表示小时数，小时范围从-12到12 例如 当前时区为+7:30，usTimeZone 0x071e
     * 当前时区为+2:45，usTimeZone 0x022d 当前时区为+8:00，usTimeZone 0x0800
     */
    public static int getTimeZone() {
        // Finds the local zone offset by comparing the same wall-clock midnight in the local zone
        // and in Etc/GMT+12, which is UTC-12.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long localMs = calendar.getTimeInMillis();
        calendar = Calendar.getInstance(TimeZone.getTimeZone("Etc/GMT+12"));
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long gmtMs = calendar.getTimeInMillis();
        // The gap in minutes is the local offset plus 12 hours. At UTC+8, local midnight is 16:00
        // UTC of the day before and GMT-12 midnight is 12:00 UTC, which is 20 h or 1200 min apart.
        int interval = (int) ((gmtMs - localMs) / 1000 / 60);
        // Subtracting 12 gives 20 - 12 = 8 and min 0, so the result is 0x0800. For -3:30 the gap
        // is 510 min, which gives hour -4 and min 30, and the result is negative.
        int hour = interval / 60 - 12;
        int min = interval % 60;
        return (hour << 8) | min;
    }

    /**
     * 获取date表示的时间加days天后的时间
     * 
     * @param date
     * @param days
     * @return
     */
    public static Date addDays(Date date, int days) {
        // Calendar day arithmetic in the default zone keeps the clock time, and a negative days
        // value moves backwards.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * @param year   输入的年。2000 2011等
     * @param month 输入的月。  1表示1月  12表示12月
     * @return 所在月对应的天数
     */
    public static int GetDayNumofMonth(int year, int month)
    {
        // Months outside 1 to 12 leave 0.
        int month_days = 0;
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                month_days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                month_days = 30;
                break;
            // && binds tighter than ||, so a year is a leap year if it is divisible by 4 and not
            // by 100, or divisible by 400: 1900 gives 28 and 2000 gives 29. The case falls through
            // to default, which only breaks, so the value is kept.
            case 2:
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)){
                    month_days = 29;
                } else {
                    month_days = 28;
                }
            default:
                break;
        }
        return month_days;
    }

    /**
     * @param time 传入某月中的时间戳
     * @return 当月的 各个周
     */
    @SuppressLint("SimpleDateFormat")
    public static long[] getWeeks(long time) {
        // Slot 0 holds the first day of the month. Slots 1 to 5 hold each later Monday within the
        // month, or 0 when that Monday falls in the next month. The clock time of the input is
        // kept in every slot.
        long[] weekTimes = new long[6];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int month;
        cal.set(Calendar.DAY_OF_MONTH, 1);
        weekTimes[0] = cal.getTimeInMillis();
        // If the 1st is a Sunday, the next day is the first Monday. Otherwise the calendar jumps a
        // week ahead to the same weekday, and the loop then pulls it back to that week's Monday.
        if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            cal.add(Calendar.DATE, 1);
        }else{
            cal.add(Calendar.DATE, 7);
        }
        month = cal.get(Calendar.MONTH);
        for(int i = 0 ; i < 5 ;i++) {
            // Setting DAY_OF_WEEK moves within the current week. If the 1st is a Wednesday, the
            // calendar is on the 8th, so this gives Monday the 6th, then the 13th, 20th and 27th,
            // and the fifth slot becomes 0.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // Adding 7 days to the 1st always stays in the same month, so month is the input's
            // month.
            if(month == cal.get(Calendar.MONTH)){
                weekTimes[i+1] = cal.getTimeInMillis();
            }
            else{
                weekTimes[i+1] = 0;
            }
            cal.add(Calendar.DATE, 7);
        }
        return weekTimes;
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeStampToDate(long timeStamp) {
        // The fixed-width pattern is what lets the getters below read fields by character
        // position.
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formater = new SimpleDateFormat(format);
        Date date = new Date(timeStamp);
        String time = formater.format(date);
        return time;
    }

    public static int getYearByTimeStamp(long timeStamp) {
        // Positions 0 to 4 of "yyyy-MM-dd HH:mm:ss" hold the year. The following getters read 5 to
        // 7 for the month, 8 to 10 for the day, 11 to 13 for the hour, 14 to 16 for the minute and
        // 17 to 19 for the second, all in the device zone.
        String date = timeStampToDate(timeStamp).substring(0,4);
        return Integer.parseInt(date);
    }

    public static int getMonthByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp).substring(5,7);
        return Integer.parseInt(date);
    }

    public static int getDayByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp).substring(8,10);
        return Integer.parseInt(date);
    }

    public static int getHourByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp).substring(11,13);
        return Integer.parseInt(date);
    }

    public static int getMinuteByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp).substring(14,16);
        return Integer.parseInt(date);
    }

    public static int getSecondByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp).substring(17,19);
        return Integer.parseInt(date);
    }

    public static int getMonthOffset(long startTime, long endTime) {
        int monthCount = 0;
        Calendar cal1=Calendar.getInstance();
        cal1.setTimeInMillis(startTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(endTime);
        int year1,year2,month1,month2;
        year1=cal1.get(Calendar.YEAR);
        year2=cal2.get(Calendar.YEAR);
        month1=cal1.get(Calendar.MONTH);// 1-12月分别是0-11
        month2=cal2.get(Calendar.MONTH);
        // The count includes both ends: from November (10) to February (1) of the next year gives
        // 12 + (1 - 10) + 1 = 4. Only year and month matter, not the day.
        monthCount = (year2-year1)*12+(month2-month1)+1;
        return monthCount;
    }

    public static int getDayOffset(long startTime, long endTime) {
        // The count includes both ends and uses Shanghai-zone midnights, so two instants on the
        // same day give 1 and consecutive days give 2.
        int dayCount = (int)((getDayMinTime(endTime) - getDayMinTime(startTime))/(24*60*60*1000))+1;
        return dayCount;
    }

    public static String getDaySlot(long timeStamp){
        Calendar cal = Calendar.getInstance();
        Date d = new Date(timeStamp);
        cal.setTime(d);
        // Hours 0 to 11 in the device zone give 上午, and 12 to 23 give 下午.
        int amPm = cal.get(Calendar.HOUR_OF_DAY);
        return amPm<12?"上午":"下午";
    }

    /**
     * 格式化出生日期民國年，例如傳入 1930-01-11  回傳為 民國19年01月11日
     * @param date  (yyyy-mm-dd)日期
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String parseDate2Mg(String date) {
        String result = "";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(df.parse(date));
            StringBuilder sb = new StringBuilder();
            String monthTmp = (cal.get(Calendar.MONTH) + 1) + "";
            String dayTmp = cal.get(Calendar.DATE) + "";
            // Months and days below 10 get a leading zero, so January prints as "01".
            if (cal.get(Calendar.MONTH) + 1 < 10) {
                monthTmp = "0" + (cal.get(Calendar.MONTH) + 1);
            }
            if (cal.get(Calendar.DATE) < 10) {
                dayTmp = "0" + (cal.get(Calendar.DATE));
            }
            // The 民國 year is the Gregorian year minus 1911. If parsing fails, the method logs and
            // returns "".
            sb.append("民國")
            .append(cal.get(Calendar.YEAR) - 1911).append("年")
            .append(monthTmp)
            .append("月")
            .append(dayTmp)
            .append("日");
            result = sb.toString();
        } catch (ParseException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return result;
    }


    /*
     * 验证日期是否合法,1900年以后，不能晚于当前时间
     * @param yearStr  字符型
     * @param monthStr 字符型
     * @param dayStr  字符型
     * @return
     */
    public static boolean judgeDateValid(String yearStr, String monthStr, String dayStr) {
        if(StringUtil.isEmpty(yearStr) || StringUtil.isEmpty(monthStr) || StringUtil.isEmpty(dayStr)){
            return false;
        }
        // Integer.valueOf is unguarded, so non-numeric text throws NumberFormatException instead
        // of returning false.
        int year = Integer.valueOf(yearStr);
        int month = Integer.valueOf(monthStr);
        int day = Integer.valueOf(dayStr);
        //不能小于1900年
        if(year < 1900){
            return false;
        }
        long timeNow = System.currentTimeMillis();
        // Today's year, month and day come from the device-zone string getters. The date counts as
        // later than now if its year, then month, then day, compared in that order, is greater.
        int yearNow = getYearByTimeStamp(timeNow);
        int monthNow = getMonthByTimeStamp(timeNow);
        int dayNow = getDayByTimeStamp(timeNow);
        //不能晚于当前时间
        if (year > yearNow) {
            return false;
        } else if (year == yearNow){
            if(month > monthNow){
                return false;
            } else if(month == monthNow){
                if(day > dayNow){
                    return false;
                }
            }
        }

        // The per-month day table gets February set to 29 or 28 by the same leap rule as
        // GetDayNumofMonth.
        int[] monthDay = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)){
            monthDay[1] = 29;
        } else {
            monthDay[1] = 28;
        }

        // A month outside 1 to 12 or a day outside the month's length fails. For example, February
        // 29 in a non-leap year is rejected.
        if (month > 0 && month < 13) {
            int temMonth = monthDay[month-1];
            if (day > 0 && day <= temMonth) {
                return true;
            }
        }
        return false;
    }

    /*
     * 拼接时间字符串yyyy-MM-dd
     * @param yearStr
     * @param monthStr
     * @param dayStr
     * @return
     */
    public static String jointDate(String yearStr, String monthStr, String dayStr) {
        // An empty or invalid date returns an empty string. A non-numeric part throws
        // NumberFormatException before validation runs.
        StringBuilder date = new StringBuilder();
        if(StringUtil.isEmpty(yearStr) || StringUtil.isEmpty(monthStr) || StringUtil.isEmpty(dayStr)){
            return date.toString();
        }

        int year = Integer.valueOf(yearStr);
        int month = Integer.valueOf(monthStr);
        int day = Integer.valueOf(dayStr);
        if (judgeDateValid(yearStr, monthStr, dayStr)) {
            date.append(year);
            date.append("-");

            // Zero-padding month and day gives the yyyy-MM-dd form, so month 3 and day 5 become
            // "-03-05".
            if (month < 10) {
                date.append("0");
                date.append(month);
            } else {
                date.append(month);
            }
            date.append("-");
            if (day < 10) {
                date.append("0");
                date.append(day);
            } else {
                date.append(day);
            }
        }
        return date.toString();
    }

    /*
     * 拆分时间字符串yyyy-MM-dd
     * @param date
     * @return
     */
    public static String[] splitDate(String date){
        if(StringUtil.isEmpty(date)){
            return new String[]{};
        }
        // String.split treats "-" as a regex, so a yyyy-MM-dd string gives three parts. Empty
        // input returns an empty array instead.
        return date.split("-");
    }
}// ~ end DateUtil.java
