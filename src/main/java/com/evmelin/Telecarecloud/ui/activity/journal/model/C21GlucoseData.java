/*
 * Plain text holder for one glucose result (raw and mmol value, time, device MAC, timeslot), with
 * no logic or table mapping.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

public class C21GlucoseData {
    public String bloodGlucose;
    public String mmolBloodGlucose;
    public String mesureGlucoseTime;
    public String sugarMacAddress;
    public String serialNumber;
    public String opendate;
    public String discount;
    public String defaultpaper;
    public String uid;
    public String timeslot;
}
