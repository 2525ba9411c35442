package com.evmelin.Telecarecloud.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.Telecarecloud.Env;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.AbnormalDataRemindPostData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * General helpers: toasts and simple dialogs, language, network state, unit conversions,
 * identity card checks, date texts and small view and file tasks.
 */
public class Utils {

	private static Toast sToast;
	private static long sLastClickTime;

	private static final String[] WEEKS_CH = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static final String[] WEEKS_EN = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private static final String[] MONTHS_EN = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec"};

	// ---------------------------------------------------------------- toasts and dialogs

	/**
	 * Shows the message, replacing the toast still on screen. Callers on worker threads get it
	 * shown on the main thread.
	 */
	public static void showToast(final Context context, final String message) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(context, message);
				}
			});
			return;
		}
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		sToast.show();
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		showToast(context, context.getString(resId));
	}

	/**
	 * Shows the message for a long time.
	 */
	public static void showToast2(Context context, String message) {
		if (context == null) {
			return;
		}
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		sToast.show();
	}

	/**
	 * Shows a string resource as a new toast of its own.
	 */
	public static void showOwerToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void cancelToast() {
		if (sToast != null) {
			sToast.cancel();
			sToast = null;
		}
	}

	public static void showBPExceptionToast(Context context) {
		showToast(context, R.string.toast_bp_out_of_range);
	}

	public static void showBGExceptionToast(Context context) {
		showToast(context, R.string.toast_bg_out_of_range);
	}

	public static void showBFExceptionToast(Context context) {
		showToast(context, R.string.toast_bf_out_of_range);
	}

	public static void showUAExceptionToast(Context context) {
		showToast(context, R.string.toast_ua_out_of_range);
	}

	public static void showHWWExceptionToast(Context context) {
		showToast(context, R.string.toast_hww_out_of_range);
	}

	public static void showWaterExceptionToast(Context context) {
		showToast(context, R.string.toast_water_out_of_range);
	}

	/**
	 * A modal progress dialog with the message; the caller shows it.
	 */
	public static Dialog getProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context) {
			@Override
			protected void onCreate(android.os.Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// The loading image (R.id.load_image) that some screens animate while it shows.
				android.widget.ImageView loadImage = new android.widget.ImageView(getContext());
				loadImage.setId(R.id.load_image);
				addContentView(loadImage, new android.view.ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		};
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * A two-button dialog; each button closes it, then runs its callback (either may be null).
	 */
	public static void showProtocalChoiceDialog(Context context, String title, String message, String leftButton,
			String rightButton, final MyDialogClickInterface leftClick, final MyDialogClickInterface rightClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNegativeButton(leftButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (leftClick != null) {
					leftClick.onClick();
				}
			}
		});
		builder.setPositiveButton(rightButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (rightClick != null) {
					rightClick.onClick();
				}
			}
		});
		builder.create().show();
	}

	// ---------------------------------------------------------------- language

	/**
	 * True when the device language is Chinese (simplified or traditional).
	 */
	public static boolean isChineseLanguage() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	/**
	 * Chinese in simplified script: mainland China and Singapore, or an explicit Hans script.
	 */
	public static boolean isSimplifiedChinese() {
		Locale locale = Locale.getDefault();
		if (!"zh".equals(locale.getLanguage())) {
			return false;
		}
		if ("Hans".equals(locale.getScript())) {
			return true;
		}
		if ("Hant".equals(locale.getScript())) {
			return false;
		}
		String country = locale.getCountry();
		return "CN".equals(country) || "SG".equals(country);
	}

	/**
	 * Chinese in traditional script (Taiwan, Hong Kong, Macao).
	 */
	public static boolean isChineseLanguageTW() {
		return isChineseLanguage() && !isSimplifiedChinese();
	}

	/**
	 * The language code sent to the server: "1" simplified Chinese, "2" traditional Chinese, "0"
	 * anything else.
	 */
	public static String getLanguage() {
		return isChineseLanguage() ? (isSimplifiedChinese() ? "1" : "2") : "0";
	}

	/**
	 * The newer language code of the server: "0" traditional Chinese, "1" English (any non-Chinese
	 * language), "2" simplified Chinese.
	 */
	public static String getNewLanguage() {
		if (!isChineseLanguage()) {
			return "1";
		}
		return isSimplifiedChinese() ? "2" : "0";
	}

	/**
	 * Points HttpConfig.BASE_URL at the server of the current environment, the mainland server for
	 * simplified Chinese and the Taiwan one otherwise.
	 */
	public static void initBaseUrl() {
		boolean zh = isSimplifiedChinese();
		if (Env.isDevelop()) {
			HttpConfig.BASE_URL = zh ? HttpConfig.BASE_URL_ZH_DEV : HttpConfig.BASE_URL_TW_DEV;
		} else if (Env.isTest()) {
			HttpConfig.BASE_URL = zh ? HttpConfig.BASE_URL_ZH_TEST : HttpConfig.BASE_URL_TW_TEST;
		} else if (Env.isAWS()) {
			HttpConfig.BASE_URL = zh ? HttpConfig.BASE_URL_AWS_TEST_ZH : HttpConfig.BASE_URL_AWS_TEST_TW;
		} else {
			HttpConfig.BASE_URL = zh ? HttpConfig.BASE_URL_ZH : HttpConfig.BASE_URL_TW;
		}
	}

	// ---------------------------------------------------------------- device and app state

	public static boolean getNetWorkStatus(Context context) {
		return isNetWorkConnect(context);
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetWorkConnect(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getAPKVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("exception", Log.getStackTraceString(e));
			return "";
		}
	}

	/**
	 * A value of the manifest's application meta-data; null when absent.
	 */
	public static String getMetaValue(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object value = ai.metaData.get(key);
				return value == null ? null : String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return null;
	}

	public static boolean isPackageIntalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when the app may install packages (always before Android 8).
	 */
	public static boolean isHaveInstallPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return context.getPackageManager().canRequestPackageInstalls();
		}
		return true;
	}

	/**
	 * True when the app's process is in the foreground.
	 */
	public static boolean isForeground(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * True when the activity of the given class is at the top of the app's task.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isActivityTop(Class<?> cls, Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return false;
		}
		ComponentName top = tasks.get(0).topActivity;
		return top != null && cls.getName().equals(top.getClassName());
	}

	/**
	 * True when called again within half a second of the last call.
	 */
	public static boolean isDoubleClick() {
		long now = System.currentTimeMillis();
		boolean doubleClick = now - sLastClickTime < 500;
		sLastClickTime = now;
		return doubleClick;
	}

	public static void closeSoftInput(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	// ---------------------------------------------------------------- units

	/**
	 * True when the user's blood pressure unit is kPa (unit 1; 0 is mmHg).
	 */
	public static boolean isKpa() {
		return User.getInstance().getPressureUnit() == 1;
	}

	/**
	 * True when the user's glucose unit is mmol/L (unit 1; 0 is mg/dL).
	 */
	public static boolean isMmolL() {
		return User.getInstance().getGlucoseUnit() == 1;
	}

	/**
	 * True when the user's uric acid unit is μmol/L (unit 1; 0 is mg/dL).
	 */
	public static boolean isμmolL() {
		return User.getInstance().getUricacidUnit() == 1;
	}

	/**
	 * Glucose: type 0 turns mg/dL into mmol/L (two decimals), type 1 mmol/L into mg/dL (whole).
	 */
	public static String glucoseUnitExchange(int type, double value) {
		if (type == 0) {
			return round(value / 18.0, 2);
		}
		return round(value * 18.0, 0);
	}

	/**
	 * Uric acid: type 0 turns mg/dL into μmol/L (whole), type 1 μmol/L into mg/dL (one decimal).
	 */
	public static String uaUnitExchange(int type, double value) {
		if (type == 0) {
			return round(value * 59.48, 0);
		}
		return round(value / 59.48, 1);
	}

	/**
	 * Cholesterol: type 0 turns mg/dL into mmol/L (two decimals), type 1 mmol/L into mg/dL (whole).
	 */
	public static String cholesterolExchange(int type, double value) {
		if (type == 0) {
			return round(value / 38.67, 2);
		}
		return round(value * 38.67, 0);
	}

	/**
	 * Blood pressure: type 0 turns mmHg into kPa (one decimal), type 1 kPa into mmHg (whole).
	 */
	public static String preasureUnitExchange(int type, double value) {
		if (type == 0) {
			return round(value * 0.1333, 1);
		}
		return round(value / 0.1333, 0);
	}

	private static String round(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * A rating rounded to the nearest half star.
	 */
	public static float getRatingBarValue(float value) {
		return Math.round(value * 2) / 2f;
	}

	// ---------------------------------------------------------------- identity cards

	/**
	 * "0" (male) or "1" (female) from an identity number: the second character of a Taiwan number
	 * (1 male, 2 female; 8/9 of a new residence permit likewise by its letter rules), the
	 * seventeenth digit of an 18-digit mainland number (odd male). "" when it can't be told.
	 */
	public static String getGenderFromIdcard(String idcard) {
		if (StringUtil.isEmpty(idcard)) {
			return "";
		}
		String id = idcard.trim().toUpperCase(Locale.US);
		if (id.length() == 10 && Character.isLetter(id.charAt(0))) {
			char c = id.charAt(1);
			if (c == '1' || c == '8' || c == 'A' || c == 'C') {
				return "0";
			}
			if (c == '2' || c == '9' || c == 'B' || c == 'D') {
				return "1";
			}
			return "";
		}
		if (id.length() == 18 && Character.isDigit(id.charAt(16))) {
			return (id.charAt(16) - '0') % 2 == 1 ? "0" : "1";
		}
		if (id.length() == 15 && Character.isDigit(id.charAt(14))) {
			return (id.charAt(14) - '0') % 2 == 1 ? "0" : "1";
		}
		return "";
	}

	private static final String TW_LETTERS = "ABCDEFGHJKLMNPQRSTUVXYWZIO";

	/**
	 * The two-digit value of a Taiwan area letter (A=10 ... Z=33 by the official table).
	 */
	private static int twLetterValue(char c) {
		int index = TW_LETTERS.indexOf(c);
		return index < 0 ? -1 : index + 10;
	}

	private static boolean twChecksum(int letterValue, int[] digits) {
		int sum = letterValue / 10 + (letterValue % 10) * 9;
		for (int i = 0; i < 8; i++) {
			sum += digits[i] * (8 - i);
		}
		sum += digits[8];
		return sum % 10 == 0;
	}

	/**
	 * A Taiwan national identity number: a letter, 1 or 2, seven digits and a check digit.
	 */
	public static boolean IDCardTwValidate(String id) {
		if (id == null) {
			return false;
		}
		String s = id.trim().toUpperCase(Locale.US);
		if (!s.matches("[A-Z][12][0-9]{8}")) {
			return false;
		}
		int[] digits = new int[9];
		for (int i = 0; i < 9; i++) {
			digits[i] = s.charAt(i + 1) - '0';
		}
		return twChecksum(twLetterValue(s.charAt(0)), digits);
	}

	/**
	 * A Taiwan resident certificate number: the old form (two letters, eight digits) or the new
	 * form (a letter, 8 or 9, eight digits), each with its check digit.
	 */
	public static boolean residencePermitTwValidate(String id) {
		if (id == null) {
			return false;
		}
		String s = id.trim().toUpperCase(Locale.US);
		int[] digits = new int[9];
		if (s.matches("[A-Z][A-D][0-9]{8}")) {
			digits[0] = twLetterValue(s.charAt(1)) % 10;
		} else if (s.matches("[A-Z][89][0-9]{8}")) {
			digits[0] = s.charAt(1) - '0';
		} else {
			return false;
		}
		for (int i = 1; i < 9; i++) {
			digits[i] = s.charAt(i + 1) - '0';
		}
		return twChecksum(twLetterValue(s.charAt(0)), digits);
	}

	/**
	 * A mainland resident identity number: 18 characters, a valid birth date and the ISO 7064
	 * check character.
	 */
	public static boolean IDCardValidate(String id) {
		if (id == null) {
			return false;
		}
		String s = id.trim().toUpperCase(Locale.US);
		if (!s.matches("[0-9]{17}[0-9X]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			Date birth = format.parse(s.substring(6, 14));
			if (birth.getTime() > System.currentTimeMillis()) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * weights[i];
		}
		return checks[sum % 11] == s.charAt(17);
	}

	// ---------------------------------------------------------------- texts and dates

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/**
	 * True for an http or https url (else it is a path on the app's server).
	 */
	public static boolean isAbsoluteUrlPath(String path) {
		if (path == null) {
			return false;
		}
		String p = path.trim().toLowerCase(Locale.US);
		return p.startsWith("http://") || p.startsWith("https://");
	}

	public static String MD5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return "";
		}
	}

	private static Calendar calendarOf(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return c;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The Chinese weekday ("星期一") of a "yyyy-MM-dd" date; "" for another text.
	 */
	public static String getWeeks(Context context, String date) {
		Calendar c = calendarOf(date);
		return c == null ? "" : WEEKS_CH[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * The English weekday ("Mon") of a "yyyy-MM-dd" date; "" for another text.
	 */
	public static String getWeeksInEnglish(Context context, String date) {
		Calendar c = calendarOf(date);
		return c == null ? "" : WEEKS_EN[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * An English month name ("Jan." or "Jan") as its number ("1"); other text is returned as it is.
	 */
	public static String month2Ch(String month) {
		if (month == null) {
			return null;
		}
		String name = month.trim();
		if (name.endsWith(".")) {
			name = name.substring(0, name.length() - 1);
		}
		for (int i = 0; i < MONTHS_EN.length; i++) {
			if (MONTHS_EN[i].equalsIgnoreCase(name)) {
				return String.valueOf(i + 1);
			}
		}
		return month;
	}

	/**
	 * A month number ("1" or "01") as its English label ("Jan."), the "MMM." of the journal's
	 * "MMM. dd, yyyy HH:mm" texts; other text is returned as it is.
	 */
	public static String month2En(String month) {
		try {
			int m = Integer.parseInt(month.trim());
			if (m >= 1 && m <= 12) {
				return MONTHS_EN[m - 1] + ".";
			}
		} catch (Exception e) {
			// not a month number
		}
		return month;
	}

	public static boolean isSameYear(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
	}

	/**
	 * Age in whole years today of someone born on a "yyyy-MM-dd" date; 0 for another text.
	 */
	public static int getAge(String birthday) {
		Calendar birth = calendarOf(birthday);
		if (birth == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * "yyyy/MM/dd HH:mm".
	 */
	public static String getDateFormat17(long time) {
		return format("yyyy/MM/dd HH:mm", time);
	}

	/**
	 * "HH:mm".
	 */
	public static String getDateFormat25(long time) {
		return format("HH:mm", time);
	}

	/**
	 * "yyyyMMddHHmmss", for file names.
	 */
	public static String getDateFormat27(long time) {
		return format("yyyyMMddHHmmss", time);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getDateFormat28(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	/**
	 * "MM/dd", the label of a day on a week chart.
	 */
	public static String getWeekOrdinateViewTime(long time) {
		return format("MM/dd", time);
	}

	// ---------------------------------------------------------------- views

	public static void setUnderLine(TextView textView) {
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);
	}

	/**
	 * Makes a grid inside a scrolling parent as tall as all its rows.
	 */
	public static void setListViewHeightBasedOnChildren2(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i += numColumns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	/**
	 * A picture of the web view's whole page.
	 */
	public static Bitmap scapWebView(WebView webView) {
		int width = Math.max(webView.getWidth(), 1);
		int height = Math.max((int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density),
				Math.max(webView.getHeight(), 1));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		webView.draw(canvas);
		return bitmap;
	}

	/**
	 * The bitmap as PNG bytes, recycling it when asked.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return result;
	}

	// ---------------------------------------------------------------- files

	public static void mkdir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Copies the stream into dir/fileName, making the folder first.
	 */
	public static void writeToSdcard(InputStream in, String dir, String fileName) {
		mkdir(dir);
		writeToSdcard(in, new File(dir, fileName).getAbsolutePath());
	}

	/**
	 * Copies the stream into the file at path.
	 */
	public static void writeToSdcard(InputStream in, String path) {
		OutputStream out = null;
		File file = new File(path);
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (IOException e) {
			Log.e("exception", Log.getStackTraceString(e));
			if (out != null) {
				try {
					out.close();
				} catch (IOException closeError) {
					Log.e("exception", Log.getStackTraceString(closeError));
				}
				out = null;
			}
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
	}

	/**
	 * Asks the server to explain the abnormal reading described by postData, then shows its answer
	 * in the abnormal-data dialog.
	 */
	public static void showExceptionDataRemind(final Activity activity, final AbnormalDataRemindPostData postData) {
		if (activity == null || postData == null) {
			return;
		}
		new UiTask() {
			GetMainAbnormalDataRemindReturn mReturn;

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("uid", postData.uid);
				post.putParam("sortType", postData.sortType);
				post.putParam("timeType", postData.timeType);
				post.putParam("recordTime", postData.recordTime);
				post.putParam("dateStart", postData.dateStart);
				post.putParam("dateEnd", postData.dateEnd);
				post.putParam("glucoseUnit", postData.glucoseUnit);
				post.putParam("pressureUnit", postData.pressureUnit);
				post.putParam("datastring", postData.datastring);
				post.putParam("twodatastring", postData.twodatastring);
				post.putParam("rang", postData.rang);
				post.putParam("tworang", postData.tworang);
				post.putParam("diaryId", postData.diaryId);
				post.putParam("abnormaltype", postData.abnormaltype);
				mReturn = HttpUtils.getAbnormalDataRemindNew(post);
			}

			@Override
			public void onUiRun() {
				if (activity.isFinishing()) {
					return;
				}
				if (mReturn == null) {
					showToast(activity, activity.getString(R.string.error_code_message_network_exception));
					return;
				}
				DialogUtils.showExceptionRemindDialog(activity, mReturn, postData);
			}
		}.execute();
	}
}
