/*
 * Two public strings: a monitoring content description and its measurement time.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class Measurement {
    public String content;   // 监测内容描述
    public String measurementTime;   // 监测时间
}
