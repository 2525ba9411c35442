package com.evmelin.Telecarecloud.utils;

/**
 * 常量
 */
public class Constant {

    /** Uric acid units, indexed by the user's uric acid unit setting (0 mg/dL, 1 umol/L). */
    public static final String[] units_ua = {"mg/dL", "umol/L"};
}
