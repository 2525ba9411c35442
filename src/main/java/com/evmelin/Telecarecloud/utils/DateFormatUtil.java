/*
 * Turns millisecond timestamps and Date objects into display strings, and parses strings back,
 * using pattern constants that callers pass in. The Date and no-argument overloads forward to the
 * long overloads, so each format path reaches a single formatting call. Almost every method builds
 * a new SimpleDateFormat or Calendar per call; only the shared full-date formatter is reused,
 * under a lock. Locale comes from the device default or from Utils.isChineseLanguage(), and the
 * zone-offset helpers work in GMT plus an offset given in seconds. The week and month range
 * builders shift a Calendar to the Monday of the week before they format.
 */
package com.evmelin.Telecarecloud.utils;

import android.annotation.SuppressLint;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化
 *
 */
public class DateFormatUtil {
	
	/**
	 * 时间格式说明 pattern
	 */
	public final static String FORMAT_SHORT_DATE = "M/d";
	public final static String FORMAT_TIME = "yyyy/MM/dd HH:mm";
	public final static String DATE_MONTH = "yyyy年MM月";
	public final static String DATE_TIME = "yyyy年MM月dd日";
	public final static String MONTH = "M月";
	public final static String MOON_MONTH = "MM月";
	public final static String DATE_NUMBER_STRING = "yyMMddHHmmss";
	
	public final static String DATE_INT_TIME = "yyyyMMdd";
	public final static String FORMAT_TIME_ALL = "yyyy年M月d日 HH:mm:ss";
	public final static String FORMAT_TIME_ALL_EN = "MMM. dd, yyyy HH:mm:ss";
	public final static String JOURNAL_ORDER_STRING = "yyyyMMddHHmmss";
	public final static String FORMAT_TIME_ALL_LESS = "yyyy年M月d日 HH:mm";
	public final static String FORMAT_TIME_ALL_LESS_EN = "MMM. dd, yyyy HH:mm";
	public final static String EXPORT_FILE_NAME = "yyMMddHHmmss";
	public final static String EXPORT_FILE_NAME_LESS = "yyMMddHHmm";
	
    // 年月
	public final static String YEAR_MONTH = "yyyy/MM";
	public final static String YEAR_MONTH_CN = "yyyy年M月";
	public final static String YEAR_MONTH_EN = "MMM. yyyy";
	
	public final static String CHART_DATE = "MM/dd";
	public final static String CHART_DATE_EN = "MMM. dd,";
	public final static String CHAT_DIARY_TIME = "yyyy/MM/dd（E）";
	public final static String CHAT_DIARY_TIME_EN = "yyyy/MM/dd（E.）";
	
	/**
	 * 当前时间按指定格式输出  格式如："yyyy/MM/dd HH:mm"
	 * @return
	 */
	public static String customDateTime(String pattern) {
		// Current time is read once here, so the output reflects the moment of the call in the
		// device's default time zone.
		return customDateTime(pattern, System.currentTimeMillis());
	}
	
	/**
	 * 获取前一天  格式如："yyyy/MM/dd HH:mm"
	 * @return
	 */
	public static String getPreDay(String pattern){
	    // Calendar.DATE moves back one calendar day and keeps the clock time, so 10:30 today
	    // becomes 10:30 yesterday.
	    Calendar c = Calendar.getInstance();  
	    c.add(Calendar.DATE, -1);
	    Date date = c.getTime();
		return customDateTime(pattern, date.getTime());
	}
	
	/**
	 * 指定的时间按指定格式输出   格式如："yyyy/MM/dd HH:mm"
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String customDateTime(String pattern, Date date) {
		return customDateTime(pattern, date.getTime());
	}

     /**
     * 指定的时间按指定格式和语言输出   格式如："MMM. dd, yyyy"
     * @param pattern
     * @param mlocal
     * @param time
     * @return
     */
    public static String customDateTime(String pattern, Locale mlocal, long time) {
        // The locale controls name fields: with Locale.ENGLISH, "MMM" prints an abbreviated month
        // name such as "Jan" rather than a localized form.
        SimpleDateFormat format = new SimpleDateFormat(pattern, mlocal);
        return format.format(time);
    }
	
	/**
	 * 指定的时间按指定格式输出   格式如："yyyy/MM/dd HH:mm"
	 * @param pattern
	 * @param time
	 * @return
	 */
	public static String customDateTime(String pattern, long time) {
		// A fresh formatter is created on every call, so concurrent callers share no formatter
		// state.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(time);
	}
	
	
	/**
	 * This single instance is shared by all callers, and SimpleDateFormat keeps internal state
	 * while it formats, so every use goes through the synchronized block in fullDateTime(long).
	 * Its pattern is written out separately from FORMAT_FULL_DATE_TIME, so changing one does not
	 * change the other.
	 */
	private static DateFormat $fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
	public static final String FORMAT_FULL_DATE_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
	
	/**
	 * 当前完整的时间，包括毫秒
	 * @return yyyy-MM-dd HH:mm:ss.SSS
	 */
	public static String fullDateTime() {
		return fullDateTime(System.currentTimeMillis());
	}
	
	/**
	 * 日期的完整格式，包括毫秒
	 * @param date
	 * @return yyyy-MM-dd HH:mm:ss.SSS
	 */
	public static String fullDateTime(Date date) {
		return fullDateTime(date.getTime());
	}
	/**
	 * 日期的完整格式，包括毫秒
	 * @param time
	 * @return
	 */
	public static String fullDateTime(long time) {
		// The lock serializes access to the shared formatter; formatting without it from two
		// threads could mix their fields.
		synchronized ($fullDateFormat) {
			return $fullDateFormat.format(time);
		}
	}
	
	public static final String FORMAT_LONG_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 当前完整时间
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String longDateTime() {
		return longDateTime(System.currentTimeMillis());
	}
	
	/**
	 * 日期的完整格式
	 * @param date
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String longDateTime(Date date) {
		return longDateTime(date.getTime());
	}
	
	/**
	 * 日期的完整格式
	 * @param time
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String longDateTime(long time) {
		// android.text.format.DateFormat.format returns a CharSequence, which String.valueOf turns
		// into a String.
		return String.valueOf(android.text.format.DateFormat.format(FORMAT_LONG_DATE_TIME, time));
	}

	
	public final static String FORMAT_LONG_DATE = "yyyy-MM-dd";
	public final static String FORMAT_LONG_DATE_EN = "MMM.-dd-yyyy";
	/**
	 * 当前日期
	 * @return yyyy-MM-dd
	 */
	public static String longDate() {
		return longDate(System.currentTimeMillis());
	}
	/**
	 * 日期格式
	 * @param date
	 * @return yyyy-MM-dd
	 */
	public static String longDate(Date date) {
		return longDate(date.getTime());
	}
	
	/**
	 * 日期格式
	 * @param time
	 * @return yyyy-MM-dd
	 */
	public static String longDate(long time) {
		return String.valueOf(android.text.format.DateFormat.format(FORMAT_LONG_DATE, time));
	}
	
	/**
	 * 日期格式
	 * @param time
	 * @return yyyy年MM月dd日
	 */
	public static String textDate(long time) {
		return String.valueOf(android.text.format.DateFormat.format(DATE_TIME, time));
	}
	
	/**
	 * 日期格式
	 * @param time 指定的时间
	 * @param pattern 格式
	 * @return 按pattern格式化的字符串
	 */
	public static String textDate(long time,String pattern) {
		return String.valueOf(android.text.format.DateFormat.format(pattern, time));
	}
	
	/**
	 * 日期格式
	 * @param time
	 * @return yyyy/MM/dd
	 */
	public static String longDate2(long time) {
		return String.valueOf(android.text.format.DateFormat.format("yyyy/MM/dd", time));
	}
	
	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转为日期
	 * @param timeStr
	 * @return 解析失败时为null
	 */
	public static Date stringToDateTime(String timeStr) {
		return stringToDateTime(FORMAT_LONG_DATE_TIME, timeStr);
	}
	
	/**
	 * 按指定格式将字符串转为日期，语言跟随系统
	 * @param pattern
	 * @param timeStr
	 * @return 解析失败时为null
	 */
	public static Date stringToDateTime(String pattern, String timeStr) {
		Date date = null;
		try {
			// The parse locale follows the app language, which matters for patterns with month or
			// weekday names. A ParseException is swallowed and leaves date as null.
			if (Utils.isChineseLanguage()) {
				date = new SimpleDateFormat(pattern, Locale.CHINA).parse(timeStr);
			} else {
				date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(timeStr);
			}
		} catch (ParseException e) {
			// 解析失败时返回null
		}
		return date;
	}
	
	/**
	 * 按指定格式解析时间字符串
	 * @param timeStr
	 * @param pattern
	 * @return 为空或解析失败时为null
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parse(String timeStr, String pattern) {
		// Null or empty input returns null before any formatter is built.
		if (Utils.isNullOrEmpty(timeStr)) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.parse(timeStr);
			format.parse(timeStr);
			// Catching Exception also covers an invalid pattern, which SimpleDateFormat rejects
			// with IllegalArgumentException. Any such failure is logged and yields null.
			return format.parse(timeStr);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
	
	/**
	 * 按指定格式格式化日期
	 * @param date
	 * @param pattern
	 * @return date为null时为空字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public static String format(Date date, String pattern) {
		// A null date gives an empty string rather than an exception.
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
	
	public final static String FORMAT_SHORT_TIME_12 = "hh:mm";
	
	public final static String FORMAT_SHORT_TIME = "HH:mm";
	
	public final static String FORMAT_SHORT_TIME_24_M = "HH:mm:ss";
	public final static String FORMAT_SHORT_TIME_12_M = "hh:mm aa";
	public final static String FORMAT_SHORT_TIME2 = "HH/mm";
	public final static String FORMAT_SHORT_SS = ":ss";
	
	public final static String SIMPLE_FORMAT_DATETIME = "yyyy/MM/dd";
	
    public final static String SIMPLE_FORMAT_DATETIME_EN = "MMM. dd, yyyy";
	
	public final static String FORMAT_MESSAGE_DATETIME = "MM/dd HH:mm";
	
	public final static String DIARY_DATE = "MM/dd";
	public final static String DIARY_TIME = "yyyy/MM/dd HH:mm";
	
    public final static String DIARY_TIME_ALL = "yyyy/MM/dd HH:mm:ss";
    
    public final static String DIARY_DATE_EN = "MMM. dd";
    public final static String DIARY_TIME_EN = "MMM. dd, yyyy HH:mm";
    public final static String DIARY_TIME_ALL_EN = "MMM. dd, yyyy HH:mm:ss";
    public final static String DIARY_TIME_Time_EN = "MMM. dd, HH:mm";
	
    // 时间戳按时间Format转换时间
    // 先把时间戳加上时区偏移，再按GMT和时间Format转换成字符串
    // zone 时区偏移秒数，无效时按28800（东八区）处理
    @SuppressLint("SimpleDateFormat")
	public static String ZoneTimeConvertString(String format,long zoneTime,String zone)
    {
    	Locale local1 = Locale.CHINA;
		String sdfTime;
		// Dashes are removed only for the integer check, so a negative offset such as "-18000"
		// passes. Empty or non-numeric input falls back to 28800 seconds.
		if(StringUtil.isEmpty(zone) || !CheckUtil.isInteger(zone.replace("-", "")))
		{
			zone = "28800";
		}

		// The offset is in seconds and the timestamp in milliseconds. For example, zoneTime 0 with
		// zone "28800" gives 28,800,000 ms, which prints as 08:00 on the first day of the epoch
		// once it is formatted as GMT.
		long temp = zoneTime+(Integer.parseInt(zone))*1000;
		if (!Utils.isChineseLanguage()) {
			local1 = Locale.ENGLISH;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format,local1);
		// Formatting in GMT stops the device's own zone from adding a second offset, so only the
		// passed offset shifts the result.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		sdfTime = sdf.format(temp);
		return sdfTime;
    }
    
    /**
     * 按parse格式解析时间timeStr，并减去时区偏移得到时间戳
     * @param parse
     * @param timeStr
     * @param timeZone 时区偏移秒数
     * @return
     */
    @SuppressLint("SimpleDateFormat")
	public static long StringConvertZoneTime(String parse,String timeStr,String timeZone) {
		// This is the inverse of ZoneTimeConvertString: the text is read as GMT wall time and the
		// offset is then subtracted. "08:00" on the epoch day with "28800" gives back 0. On a
		// ParseException, t stays 0.
		long t = 0;
		if (StringUtil.isEmpty(timeZone) || !CheckUtil.isInteger(timeZone.replace("-", ""))) {
			timeZone = "28800";
		}
		Locale local1 = Locale.CHINA;
		if (!Utils.isChineseLanguage()) {
			local1 = Locale.ENGLISH;
		}
		SimpleDateFormat dsf = new SimpleDateFormat(parse,local1);      
    	dsf.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			Date date = dsf.parse(timeStr);
			t = date.getTime()-(Integer.parseInt(timeZone))*1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return t;
	}
    
    // 获得当前时区与UTC相差的秒数
    public static String getCurTimezonesec()
    {
    	GregorianCalendar gc = new GregorianCalendar();  
    	// getOffset is evaluated at the current instant, so it includes daylight saving. Dividing
    	// by 1000 gives seconds, the same unit the zone parameters above expect; UTC+8 yields
    	// "28800".
    	int tzOffset = gc.getTimeZone().getOffset(System.currentTimeMillis())/1000; 
    	return tzOffset+"";
    }
    
    //获得系统当前时区
    public static String getCurTimezone()
    {
    	// This returns the zone ID string of the device default zone, not an offset.
    	return java.util.TimeZone.getDefault().getID();
    }
    
    /**
     * 通过时间戳来得到时间
     * @param timeStamp
     * @param type 0 时间HH:mm，1 周坐标时间，2 周范围，3 月份MM，其他 MM月dd日
     * @return
     */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeString(String timeStamp, int type) {
		if(StringUtil.isEmpty(timeStamp)){
			return "";
		}
		String time;
		try {
			// Long.valueOf validates the string up front, so non-numeric input goes to the
			// NumberFormatException handler and returns "".
			long nowTime = Long.valueOf(timeStamp);
			if (type == 0) {
				time = DateFormatUtil.customDateTime(
						DateFormatUtil.FORMAT_SHORT_TIME,
						Long.parseLong(timeStamp));
			}else if(type == 1){
				time = Utils.getWeekOrdinateViewTime(Long.parseLong(timeStamp));
			}else if(type == 2){
				// getCurrentWeekScopeEnter returns null for a non-positive time, so "0" with type
				// 2 yields null rather than "".
				time = getCurrentWeekScopeEnter(nowTime);
			}else if(type == 3){
				time = DateFormatUtil.customDateTime("MM",
						Long.parseLong(timeStamp));
			} 
			else {
				// This branch is reached only for types other than 0 to 3, so getTimeFormat always
				// supplies "MM月dd日" here.
				time = new SimpleDateFormat(getTimeFormat(type)).format(new Date(
						nowTime));
			}
		}  catch (NumberFormatException e) {
			Log.e("exception", Log.getStackTraceString(e));
			time = "";

		}
		return time;
	}
	/**
	 * 生成时间显示字符串
	 * @param timeStamp
	 * @param type 0 时间，1 日期，2 日期范围，3 月份，其他按getTimeFormat
	 * @return
	 * 类型0时返回24小时 19:19
	 * 类型1时返回 08月23日 或 23日
	 * 类型2时返回两个日期 08日-12日
	 * 类型3时返回 04月 或 04
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeString(String timeStamp, int type, boolean isSCH) {
		// Here type 2 gives a day range, while in the two-argument overload it gives a week range.
		// isSCH decides whether the 日 and 月 suffixes are added.
		if(StringUtil.isEmpty(timeStamp)){
			return "";
		}
		String time;
		try {
			long nowTime = Long.valueOf(timeStamp);
			if (type == 0) {
				time = DateFormatUtil.customDateTime(
						DateFormatUtil.FORMAT_SHORT_TIME,
						Long.parseLong(timeStamp));
			} else if(type == 2){
				time =getMonthDate(nowTime,isSCH);
			}
			else if(type == 1){
				if(isSCH){
					time =DateFormatUtil.customDateTime("MM月dd日", Long.parseLong(timeStamp));
				}else{
					time =DateFormatUtil.customDateTime("dd日", Long.parseLong(timeStamp));
				}
			}else if(type == 3){
				if(isSCH){
					time =DateFormatUtil.customDateTime("MM月",
							Long.parseLong(timeStamp));
				}else{
					time =DateFormatUtil.customDateTime("MM", Long.parseLong(timeStamp));
				}
			}else {
				time = new SimpleDateFormat(getTimeFormat(type)).format(new Date(
						nowTime));
			}
		}  catch (NumberFormatException e) {
			Log.e("exception", Log.getStackTraceString(e));
			time = "";

		}
		return time;
	}
	
	/**
	 * Both callers in this class reach this method only with types other than 0 and 3, so they
	 * always get "MM月dd日".
	 */
	private static String getTimeFormat(int type){
		switch (type) {
		case 0:
			return "HH:mm";
		case 3:
			return"MM月";
		default:
			return "MM月dd日";
		}
	}
	
	/**
	 * Computes the Monday after the week that contains time, formatted as yyyy年MM月dd日, and returns
	 * null for non-positive input.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNextMonday(long time)
	{
		if (time <= 0){
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time); 
		// With Calendar constants, Sunday is 1 and Monday is 2. Stepping a Sunday back to Saturday
		// keeps it in the Monday-started week that it ends.
		if (c.get(c.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DATE, -1);
		}
		// 首周须满7天
		c.setMinimalDaysInFirstWeek(7);
		c.setFirstDayOfWeek(Calendar.MONDAY);

        int day_of_week_num = c.get(c.DAY_OF_WEEK);
		// The offset MONDAY minus DAY_OF_WEEK moves back to that week's Monday. For a Wednesday
		// (4) it is 2 - 4 = -2, and a Sunday, first moved to Saturday (7), gets -5.
		c.add(Calendar.DATE, c.getFirstDayOfWeek() - day_of_week_num);
		c.getTime();
		// One week past that Monday is the following Monday. A Sunday input therefore yields the
		// very next day.
		c.add(Calendar.DATE, 7);
		

		SimpleDateFormat sdfd = new SimpleDateFormat("yyyy年MM月dd日");

		return sdfd.format(c.getTime());
		 
	}
	// 生成周日期， 比如 09月27日 - 09月29日，结束日期不晚于当前时间
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentWeekScope(long time)
	{
		if (time <= 0)
			return null;
		Calendar c = Calendar.getInstance();
		// The current time is captured before the calendar is moved to the requested time, so it
		// can cap the end of the range.
		Date current_date = c.getTime();
		
		c.setTimeInMillis(time);
		if (c.get(c.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DATE, -1);// 周日则取前一天
		}
		c.setMinimalDaysInFirstWeek(7); // 首周须满7天
		c.setFirstDayOfWeek(Calendar.MONDAY);
		int day_of_week_num = c.get(Calendar.DAY_OF_WEEK);

		c.add(Calendar.DATE, c.getFirstDayOfWeek() - day_of_week_num);

		Date startDate = c.getTime();
		c.add(Calendar.DATE, 6);

		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日"); 
		// If the week's Sunday is still in the future, the range ends at today instead. A
		// Wednesday of the current week gives Monday through today.
		if(c.getTimeInMillis()<=current_date.getTime())
		{
			return sdf.format(startDate) + " - " + sdf.format(c.getTime());
		}
		return sdf.format(startDate) + " - " + sdf.format(current_date);
	}
	// 生成周日期，结束日期在前，格式如 09/29\n-\n09/23
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentWeekScopeEnter(long time)
	{
		if (time <= 0)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		if (c.get(c.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DATE, -1);// 周日则取前一天
		}
		c.setMinimalDaysInFirstWeek(7); // 首周须满7天
		c.setFirstDayOfWeek(Calendar.MONDAY);

		int day_of_week_num = c.get(Calendar.DAY_OF_WEEK);

		c.add(Calendar.DATE, c.getFirstDayOfWeek() - day_of_week_num);

		Date startDate = c.getTime();
		c.add(Calendar.DATE, 6);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		// The end date comes before the start, joined by line breaks so the range displays
		// vertically.
		return sdf.format(c.getTime()) + "\n-\n"+ sdf.format(startDate) ;
	}	
	
	// 生成日期范围， 比如 10日-16日，结束日期不超过月末
	@SuppressLint("SimpleDateFormat")
	public static String getMonthDate(long time,boolean isSCH)
	{
		if (time <= 0){
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int day_of_week_num = c.get(Calendar.DAY_OF_WEEK);
		SimpleDateFormat sdf = null;
		if(isSCH){
			sdf = new SimpleDateFormat("dd日"); 
		}
		else{
			sdf = new SimpleDateFormat("dd"); 
		}
		Date startDate;
		String last_of_month ="";
		

		// DAY_OF_WEEK 1 is Sunday, the last day of a Monday-started week, so the range is that
		// single day repeated, for example "16日-16日".
		if (day_of_week_num == 1) {
			startDate = c.getTime();
			
			return sdf.format(startDate) + "-" + sdf.format(startDate);
		} else {
			startDate = c.getTime();
			int firstOfMonth = c.get(c.DAY_OF_MONTH);
			int lastofmonth = c.getActualMaximum(Calendar.DATE);
			// If the coming Sunday (8 - DAY_OF_WEEK days ahead) falls within the month, the range
			// ends on it. For example, Monday the 10th gives 10-16. Otherwise it ends
			// on the month's last day, so Monday the 27th of a 31-day month gives 27-31.
			if (firstOfMonth + 8 - day_of_week_num <= lastofmonth) {
				c.add(Calendar.DATE, 8 - day_of_week_num);
				last_of_month = sdf.format(c.getTime());
			}
			else{
				c.set(Calendar.DATE, lastofmonth);
				last_of_month = sdf.format(c.getTime());
			}
			
			return sdf.format(startDate)  + "-" + last_of_month ;
		}
	}
	
	// 得到符合MM/dd  HH:mm格式的时间
	// 比如 08/20
	//     14:20
	public static String getTime(String timeStamp) {
		if(StringUtil.isEmpty(timeStamp)){
			return "";
		}
		// Long.valueOf is not guarded here, so non-numeric input throws NumberFormatException to
		// the caller.
		long nowtime = Long.valueOf(timeStamp);
		String date = "";
		date = customDateTime(DateFormatUtil.DIARY_DATE,
				nowtime);
		date += "\n";
		date += customDateTime(DateFormatUtil.FORMAT_SHORT_TIME,
				nowtime);
		return date;
	}
	
	/**
	 * 计算生日转年龄
	 * @param strDate
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("SimpleDateFormat")
	public static Integer getAge(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date birthday = df.parse(strDate);
		
        Calendar now  = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        now.setTime(new Date());
        // 传入的时间
        born.setTime(birthday);
        if (born.after(now)){
            return 0;
        }
        // Calendar months are zero-based in both values, so the comparison below is still correct.
        // For someone born in August, in May of the year 34 years later this gives 34 and then 33.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's month and day are still before the
        // birth month and day. A birthday later than now returns 0. Text not matching yyyy-MM-dd
        // throws ParseException.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            return age - 1;
        }
        return age;
    }
}// ~ end DateFormatUtil.java
