/*
 * Four public string fields, used directly without accessors; each starts null and stays unparsed
 * text.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DailyWaterReturn extends BaseReturn {

    public String waterrange;
    public String currentwater;
    public String achievedRate;//饮水达标率
    public String comparewaterGoal;//饮水量目标
}
