/*
 * Single-slot variant: one range pair and the lower, match and higher goal strings, all public
 * fields with no accessors.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class GetGlucoseDistributeddataReturn3 extends BaseReturn {
    public String glucoserange;

    public String mmolglucoserange;

    public String higherGoalGlucose;

    public String matchGoalGlucose;

    public String lowerGoalGlucose;


}
