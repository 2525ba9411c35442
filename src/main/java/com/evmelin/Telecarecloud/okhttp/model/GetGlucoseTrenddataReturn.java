/*
 * Holds glucose trend figures: overall ranges, a per-slot average and range for seven time slots,
 * and the point list itself. Each slot has a plain and an mmol-named value, while hemoglobin has
 * one range and one average. The string fields are public and read directly; only glucoseTrendData
 * goes through a getter and setter and is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.GlucoseModel;

import java.util.List;

public class GetGlucoseTrenddataReturn extends BaseReturn {
    public String glucoseRange;
    public String mmolglucoseRange;
    public String hemoglobinRange;

    /**
     * Only one hemoglobin average exists; there is no mmol-named twin as the glucose slots have.
     */
    public String averagehemoglobin;

    public String averagegetupglucose;
    public String averagegetupmmolglucose;
    public String averageaftermealglucose;
    public String averageaftermealmmolglucose;
    public String averagebeforebedglucose;
    public String averagebeforebedmmolglucose;
    public String averagebeforedinnerglucose;
    public String averagebeforedinnermmolglucose;
    public String averagebeforelunchglucose;
    public String averagebeforelunchmmolglucose;
    public String averagebeforebreakfastglucose;
    public String averagebeforebreakfastmmolglucose;
    public String averageotherglucose;
    public String averageothermmolglucose;

    public String getupglucoserange;
    public String getupmmolglucoserange;
    public String aftermealglucoserange;
    public String aftermealmmolglucoserange;
    public String beforebedglucoserange;
    public String beforebedmmolglucoserange;
    public String beforedinnerglucoserange;
    public String beforedinnermmolglucoserange;
    public String beforelunchglucoserange;
    public String beforelunchmmolglucoserange;
    public String beforebreakfastglucoserange;
    public String beforebreakfastmmolglucoserange;
    public String otherglucoserange;
    public String othermmolglucoserange;

    /**
     * The setter stores the given list itself, so changes the caller makes to it afterwards are
     * visible here.
     */
    private List<GlucoseModel> glucoseTrendData;

    public List<GlucoseModel> getGlucoseTrendData() {
        return glucoseTrendData;
    }

    public void setGlucoseTrendData(List<GlucoseModel> glucoseTrendData) {
        this.glucoseTrendData = glucoseTrendData;
    }
}
