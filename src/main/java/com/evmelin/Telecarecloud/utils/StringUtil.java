package com.evmelin.Telecarecloud.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * True for null, "" and text of blanks only.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when a reading holds no value: empty, "null", or not a number.
	 */
	public static boolean isNoData(String str) {
		if (isEmpty(str) || "null".equalsIgnoreCase(str.trim())) {
			return true;
		}
		try {
			Double.parseDouble(str.trim());
			return false;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * The text as a Float; 0 when it is empty or not a number.
	 */
	public static Float string2Float(String str) {
		if (isEmpty(str)) {
			return 0f;
		}
		try {
			return Float.valueOf(str.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * The text as an int (decimals dropped); 0 when it is empty or not a number.
	 */
	public static int string2Int(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(str.trim());
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}

	/**
	 * Groups the integer part of a number in thousands ("12345.6" gives "12,345.6"). Text that is
	 * not a number is returned as it is.
	 */
	public static String formatWithComma(String str) {
		if (isEmpty(str)) {
			return str;
		}
		String s = str.trim();
		if (!s.matches("-?\\d+(\\.\\d+)?")) {
			return str;
		}
		int point = s.indexOf('.');
		String integer = point >= 0 ? s.substring(0, point) : s;
		String fraction = point >= 0 ? s.substring(point) : "";
		boolean negative = integer.startsWith("-");
		if (negative) {
			integer = integer.substring(1);
		}
		StringBuilder sb = new StringBuilder();
		int len = integer.length();
		for (int i = 0; i < len; i++) {
			if (i > 0 && (len - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(integer.charAt(i));
		}
		return (negative ? "-" : "") + sb + fraction;
	}

	/**
	 * The number grouped in thousands: 12345 gives "12,345".
	 */
	public static String addComma(int value) {
		return new DecimalFormat("#,##0").format(value);
	}

	/**
	 * Sets the value of one query parameter of a url, adding it when the url lacks it.
	 */
	public static String replaceUrlParam(String url, String name, String value) {
		if (isEmpty(url) || isEmpty(name)) {
			return url;
		}
		Matcher m = Pattern.compile("([?&]" + Pattern.quote(name) + "=)[^&#]*").matcher(url);
		if (m.find()) {
			return url.substring(0, m.start()) + m.group(1) + value + url.substring(m.end());
		}
		return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
	}

	/**
	 * Spreads the characters of a short label with spaces so that it takes the width of length
	 * characters; a label of that length or longer is returned as it is.
	 */
	public static String justifyString(String str, int length) {
		if (str == null || str.length() >= length || str.length() < 2) {
			return str;
		}
		int gaps = str.length() - 1;
		int spaces = (length - str.length()) * 2;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			sb.append(str.charAt(i));
			if (i < gaps) {
				int n = spaces / gaps + (i < spaces % gaps ? 1 : 0);
				for (int j = 0; j < n; j++) {
					sb.append(' ');
				}
			}
		}
		return sb.toString();
	}
}
