/*
 * Checks typed health readings against fixed numeric ranges, turns height, weight, creatinine and
 * age strings into a rounded BMI and eGFR, reshapes EditText contents as the user types, truncates
 * numeric strings, and tells whether two timestamps fall on the same local day. Every method is
 * static and no state is shared between calls. The validators test the string with CheckUtil
 * before parsing, while calculateBMI and calculateEGFR parse directly, so they expect strings that
 * already passed validation and throw NumberFormatException otherwise. The EditText helpers call
 * setText, which re-fires any TextWatcher on the field, and each leaves its own output unchanged
 * on that second pass.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.widget.EditText;

import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.math.BigDecimal;
import java.util.TimeZone;

public class ChronicDiseasesUtils {

    /**
     * Accepts 60 to 300 inclusive after parsing, so "60" and "300" pass while "59.9" and "300.5"
     * fail; a string CheckUtil.isDigit rejects fails without parsing.
     */
    public static boolean isHeightValid(String heightS) {

        if (CheckUtil.isDigit(heightS)) {
            Float height = Float.parseFloat(heightS);
            if (height > 300 || height < 60)
                return false;
            else
                return true;
        } else
            return false;

    }

    /**
     * Accepts 10 up to 199.9, so "10" passes and "200" or "9.5" fail.
     */
    public static boolean isWeightValid(String weightS) {

        if (CheckUtil.isDigit(weightS)) {
            Float weight = Float.parseFloat(weightS);
            if (weight > 199.9 || weight < 10)
                return false;
            else
                return true;
        } else
            return false;

    }

    /**
     * Both parts must be integers, systolic 50 to 300, diastolic 20 to 250, and systolic strictly
     * above diastolic, so 120/80 passes while 80/80 and 45/30 fail.
     */
    public static boolean isBloodPressureValid(String spS, String dpS) {

        if (CheckUtil.isInteger(spS) && CheckUtil.isInteger(dpS)) {

            int sp = Integer.parseInt(spS);
            int dp = Integer.parseInt(dpS);
            if (sp < 50 || sp > 300 || dp < 20 || dp > 250 || sp <= dp)
                return false;
            else
                return true;

        } else
            return false;

    }

    /**
     * Accepts values above 0 up to 999.9; zero itself fails.
     */
    public static boolean isGlucoseValid(String glucoseS) {
        if (CheckUtil.isDigit(glucoseS)) {
            Float glucose = Float.parseFloat(glucoseS);
            if (glucose <= 0 || glucose > 999.9f)
                return false;
            else
                return true;

        } else
            return false;

    }

    /**
     * Accepts values above 0 up to 100; "0" fails and "100" passes.
     */
    public static boolean isHbAlcValid(String hbAlcS) {
        if (CheckUtil.isDigit(hbAlcS)) {
            Float hbAlc = Float.parseFloat(hbAlcS);
            if (hbAlc <= 0 || hbAlc > 100)
                return false;
            else
                return true;

        } else
            return false;

    }

    /**
     * Accepts values above 0 up to 99.
     */
    public static boolean isCreatinineValid(String creatinineS) {
        if (CheckUtil.isDigit(creatinineS)) {
            float creatinine = Float.parseFloat(creatinineS);
            if (creatinine <= 0 || creatinine > 99)
                return false;
            else
                return true;

        } else
            return false;

    }

    /**
     * Integer only, 1 through 493; "494" and "0" fail.
     */
    public static boolean isLDLValid(String LDLS) {

        if (CheckUtil.isInteger(LDLS)) {
            int LDL = Integer.parseInt(LDLS);
            if (LDL <= 0 || LDL >= 494)
                return false;
            else
                return true;
        } else
            return false;

    }

    public static boolean isPROValid(String PROS) {

        // Only these six exact strings pass; nothing is trimmed or parsed, so " 0000" or a null
        // argument returns false.
        if ("0000".equals(PROS) || "1100".equals(PROS) || "1111".equals(PROS) || "2222".equals(PROS) || "3333".equals(PROS) || "4444".equals(PROS)) {
            return true;
        } else
            return false;

    }

    public static float calculateBMI(String heightStr, String weightStr) {


        float weight = Float.parseFloat(weightStr);
        // Height is divided by 100 before squaring, so height 170 and weight 65 give 65 / 1.7 /
        // 1.7 ≈ 22.49, rounded half up to one decimal as 22.5. A height of 0 makes the quotient
        // infinite, which new BigDecimal rejects with NumberFormatException.
        float height = Float.parseFloat(heightStr) / 100;
        return new BigDecimal(weight / height / height).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

    }

    public static float calculateEGFR(String creatinineStr, String ageStr, String gender) {


        float creatinine = Float.parseFloat(creatinineStr);
        float ageInt = Float.parseFloat(ageStr);
        // Ages below 1 are raised to 1, so a 0 never reaches Math.pow with a negative exponent,
        // which would return infinity.
        if (ageInt < 1) {
            ageInt = 1;
        }
        double age = ageInt;

        // With creatinine 1 and age 1 both powers are 1, giving 186; gender "2" scales that by
        // 0.742 to 138.012, and any other value, null included, keeps 186.
        double EGFR = 186 * Math.pow(creatinine, -1.154) * Math.pow(age, -0.203);
        BigDecimal bg;
        if ("2".equals(gender)) {
            bg = new BigDecimal(EGFR * 0.742);
        } else {
            bg = new BigDecimal(EGFR);
        }
        // Rounded half up to two decimals, so 138.012 becomes 138.01.
        float f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return f1;

    }

    public static void setDecimal(CharSequence s, EditText et, int decimalNum) {
        if (s.toString().contains(".")) {
            // Counts digits after the first point; for "3.456" with decimalNum 2 that is 5 − 1 − 1
            // = 3, so the text is cut to end index 1 + 2 + 1 and becomes "3.45" with the cursor at
            // the end.
            if (s.length() - 1 - s.toString().indexOf(".") > decimalNum) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + decimalNum + 1);
                et.setText(s);
                et.setSelection(s.length());
            }
        }
    }


    public static void setPointValid(CharSequence s, EditText et) {

        // substring(0) is the whole trimmed text, so only a lone point turns into "0." with the
        // cursor after it; ".5" is left alone.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et.setText(s);
            et.setSelection(2);
        }

    }

    public static void avoidRepeatZeroBegin(CharSequence s, EditText et) {

        // A leading zero followed by anything but a point collapses to "0": "05" becomes "0",
        // "0.5" stays. The length check uses trimmed text but the second character is read from
        // the untrimmed text.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et.setText(s.subSequence(0, 1));
                et.setSelection(1);
            }
        }

    }

    public static void avoidZeroBegin(CharSequence s, EditText et) {
        // A lone "0" is cleared; "0." and longer entries are kept.
        if (s.toString().length() == 1 && s.toString().equals("0")) {
            et.setText("");
        }
    }

    public static void avoidOverTen(CharSequence s, EditText et) {
        // A two-character whole number not starting with 0 is cut to its first digit, so "12"
        // becomes "1" and the whole part stays below 10, while "1." and "0.5" are kept.
        if (s.toString().length() == 2) {
            if (!s.toString().startsWith("0")
                    && !s.toString().contains(".")) {
                CharSequence cs = s.toString().substring(0, 1);
                et.setText(cs);
                et.setSelection(cs.length());
            }
        }
    }

    public static void avoidZeroIntegerBegin(CharSequence s, EditText et) {
        // Drops the leading zero of a two-digit whole number, so "05" becomes "5".
        if (s.toString().length() == 2 && s.toString().startsWith("0")
                && !s.toString().contains(".")) {
            CharSequence cs = s.toString().substring(1, 2);
            et.setText(cs);
            et.setSelection(cs.length());
        }
    }

    public static void avoidOverThousand(CharSequence s, EditText et) {
        // A four-character whole number is cut to three digits, so "1234" becomes "123"; "12.3"
        // and "0123" are kept.
        if (s.toString().length() == 4) {
            if (!s.toString().startsWith("0")
                    && !s.toString().contains(".")) {
                CharSequence cs = s.toString().substring(0, 3);
                et.setText(cs);
                et.setSelection(cs.length());
            }
        }
    }

    public static String cutDecimal(String decimalNumS, int decimalNum) {
        if (CheckUtil.isFloat(decimalNumS)) {
            float decimalNumF = Float.parseFloat(decimalNumS);
            // Float.toString feeds BigDecimal the float's shortest decimal form rather than its
            // binary expansion, then ROUND_DOWN truncates toward zero: "3.789" with 2 gives
            // "3.78". The result is rebuilt from a float, so trailing zeros go and whole numbers
            // gain ".0", as "2" gives "2.0". Strings isFloat rejects come back unchanged.
            BigDecimal bg = new BigDecimal(Float.toString(decimalNumF));
            decimalNumF = bg.setScale(decimalNum, BigDecimal.ROUND_DOWN).floatValue();
            decimalNumS = decimalNumF + "";
            return decimalNumS;
        } else {
            return decimalNumS;
        }

    }

    public static String cutInteger(String integerNumS) {
        if (CheckUtil.isFloat(integerNumS)) {
            float integerNumF = Float.parseFloat(integerNumS);
            // The int cast truncates toward zero, so "7.9" gives "7" and "-7.9" gives "-7"; values
            // beyond the int range saturate to Integer.MAX_VALUE or MIN_VALUE.
            integerNumS = (int) integerNumF + "";
            return integerNumS;
        } else {
            return integerNumS;
        }

    }

    /**
     * 是否同一天
     *
     * @param ms1 毫秒数1
     * @param ms2 毫秒数2
     * @param tz  時區
     * @return true:是；false:不是
     */
    public static boolean isSameDay(final long ms1, final long ms2, final TimeZone tz) {
        // Timestamps a full day or more apart are rejected without computing days; closer ones can
        // still differ, as in a UTC+8 zone where 15:00 and 16:00 UTC on one date map to 23:00 and
        // 00:00 local, two different day numbers.
        final long interval = ms1 - ms2;
        return interval < 86400000 && interval > -86400000
                && millis2Days(ms1, tz) == millis2Days(ms2, tz);
    }

    /**
     * 時間(非日期)换算為天数
     * <p>换算的结果是"自公元1970年1月1日"的天数。</p>
     *
     * @param ms 毫秒数
     * @param tz 時區
     * @return 自公元1970年1月1日的天数
     */
    private static long millis2Days(final long ms, final TimeZone tz) {
        // Adds the zone's offset at that instant, daylight saving included, to get local
        // wall-clock milliseconds, then integer-divides by 86,400,000.
        return (ms + tz.getOffset(ms)) / (1000 * 60 * 60 * 24);
    }
}
