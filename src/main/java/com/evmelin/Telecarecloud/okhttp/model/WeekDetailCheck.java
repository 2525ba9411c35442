package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Adds a per-day count to the inherited stagedayTime and doit. The count is a String, so callers
 * compare text, not numbers.
 */
public class WeekDetailCheck extends WeekDetail {
    /*"dailyquantity":"1",---每日检测次数
      "dailyquantity":
     1---淡蓝色选中,则显示白色,次数红色
     "1"---蓝色选中  未完成
     0---未选中则显示灰色*/
    public String dailyquantity;
}
