/*
 * Keeps the server base addresses as mutable static strings: a default BASE_URL plus regional,
 * test, development and AWS variants.
 */
package com.evmelin.Telecarecloud;

public class HttpConfig {
    public static String BASE_URL = "https://www.telecare.example/";

    public static String BASE_URL_TW = "https://www.telecare.example/";
    public static String BASE_URL_ZH = "https://www.telecare.example/";
    public static String BASE_URL_TW_TEST = "https://test.telecare.example/";
    public static String BASE_URL_TW_DEV = "https://dev.telecare.example/";
    public static String BASE_URL_ZH_TEST = "https://test.telecare.example/";
    public static String BASE_URL_ZH_DEV = "https://dev.telecare.example/";

    /**
     * Built once, when the class is first initialized, from the value BASE_URL has at that moment;
     * assigning BASE_URL later leaves this string unchanged.
     */
    public static String BASE_URL_APP_PROTOTAL = HttpConfig.BASE_URL + "protocolYun";

    public static String BASE_URL_AWS_TEST_TW = "http://aws.telecare.example/";
    public static String BASE_URL_AWS_TEST_ZH = "http://aws.telecare.example/";
}
