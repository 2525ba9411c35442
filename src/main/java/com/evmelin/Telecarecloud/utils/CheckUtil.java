package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.HC1Application;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks on values and entered text.
 */
public class CheckUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * True for a null or empty array.
	 */
	public static boolean isEmptyContent(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Digits only, no sign or point.
	 */
	public static boolean isInteger(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * A number with an optional decimal part: "18", "18.5".
	 */
	public static boolean isDigit(String str) {
		return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
	}

	/**
	 * A number with a decimal point: "18.5".
	 */
	public static boolean isFloat(String str) {
		return str != null && str.matches("[0-9]+\\.[0-9]+");
	}

	/**
	 * True when the text matches one of the app's sensitive patterns (script or tag openings, SQL
	 * "' or", "../", two special characters in a row ...).
	 */
	public static boolean isSensitiveWords(String str) {
		if (str == null) {
			return false;
		}
		String[] formats = {HC1Application.sensitiveWordsFormat1, HC1Application.sensitiveWordsFormat2,
				HC1Application.sensitiveWordsFormat3, HC1Application.sensitiveWordsFormat4,
				HC1Application.sensitiveWordsFormat5, HC1Application.sensitiveWordsFormat6,
				HC1Application.sensitiveWordsFormat7};
		for (String format : formats) {
			if (format != null && Pattern.compile(format, Pattern.DOTALL).matcher(str).matches()) {
				return true;
			}
		}
		return false;
	}
}
