/*
 * Holds shared string constants: the display names of health measurement kinds, such as blood
 * glucose, blood pressure, uric acid and cholesterol, and the terminal type codes that the
 * business server receives.
 */
package com.evmelin.Telecarecloud;

public class Common {

    /* The name of health kit. */
    public static final String BLOOD_GLUCOSE = "Blood Glucose";
    public static final String BLOOD_PRESSURE = "Blood Pressure";
    public static final String URIC_ACID = "Uric Acid";
    public static final String TOTAL_CHOLESTEROL = "Total Cholesterol";
    public static final String CONTINUE_HOME_MEASURE = "Continue Home Measure";

    public static final String FITBIT = "";

    //the terminal type received by businesss server;
    public static final String U88 = "U88";
    public static final String S68 = "S68";
    public static final String Q21 = "Q21";
    public static final String H882 = "";


}
