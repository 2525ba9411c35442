/*
 * Plain holder of public fields for one analysis entry, with no base class, accessors or
 * Serializable marker; callers read and write the fields directly. Every value and target range is
 * text, so comparing a value with its range needs parsing first.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DataAnalysis {


    public String recordTime;
    public String category;
    public String type;
    public String startTime;
    public String endTime;
    public String interval;
    public String numericaloneValue;
    public String numericalonedouberValue;
    public String numericaltwoValue;
    public String numericaltwodouberValue;
    public String numericalthreeValue;
    public String targetonerange;
    public String targettworange;
    public String targetthreerange;
    public String targetonedouberrange;
    public String targettwodouberrange;
    /**
     * isOpen is the only field given a starting value, true, so a new entry begins true until a
     * caller changes it.
     */
    public boolean isOpen = true;

    //对比参数
    public String compareoneValue;
    public String comparetwoValue;
    public String comparethreeValue;
    public String compareoneGoal;
    public String comparetwoGoal;
    public String comparethreeGoal;
    public String numericalcomoneValue;
    public String numericalcomonedouberValue;
    public String numericalcomtwoValue;
    public String numericalcomtwodouberValue;
    public String numericalcomthreeValue;

    //最近成功率参数
    public String recentStartTime;
    public String recentEndTime;
    public String successrateContent;
    public String successratekeyword;
}
