/*
 * Adds calorie and movement strings to a weekly day entry for exercise days.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class WeekDetailExercise extends WeekDetail {
    /*"dailycaloric":"20",——单次消耗热量值
    "dailycaloric":
    <=0---淡蓝色选中,则显示白色,次数红色
    >0---未选中则显示灰色(只显示stagedayTime）*/
    public String dailycaloric;
    public String movement;
}
