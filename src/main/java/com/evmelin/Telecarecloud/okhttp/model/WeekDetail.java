/*
 * Holds one day's entry of a weekly plan as two public strings.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class WeekDetail {
    public String stagedayTime;
    public String doit;
   /* "stagedayTime"---星期日
    "doit"---星期日-是否完成内容*/
}
