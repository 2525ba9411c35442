/*
 * Adds a TrendData list to BaseReturn, plus seven strings: systolic and diastolic values, their
 * goal comparisons and ranges, and beatrate.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.TrendData;

import java.util.ArrayList;
import java.util.List;

public class hcGetInterestingRankingdataReturn extends BaseReturn {

    /**
     * The list is initialized empty, so getTrendData returns non-null unless setTrendData is given
     * null. The string fields have no initializer and read null until set.
     */
    private List<TrendData> trendData=new ArrayList<>();

    /**
     * Readings are kept as strings, so callers must parse them and handle null or non-numeric
     * text. For example, a null systolic passed to Integer.parseInt throws NumberFormatException.
     */
    private String systolic;
    private String diastolic;
    private String compareSystolicGoal;
    private String compareDiastolicGoal;
    private String beatrate;
    /**
     * The range fields are plain strings, and this class neither splits nor validates them.
     */
    private String systolicRange;
    private String diastolicRange;


    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getCompareSystolicGoal() {
        return compareSystolicGoal;
    }

    public void setCompareSystolicGoal(String compareSystolicGoal) {
        this.compareSystolicGoal = compareSystolicGoal;
    }

    public String getCompareDiastolicGoal() {
        return compareDiastolicGoal;
    }

    public void setCompareDiastolicGoal(String compareDiastolicGoal) {
        this.compareDiastolicGoal = compareDiastolicGoal;
    }

    public String getBeatrate() {
        return beatrate;
    }

    public void setBeatrate(String beatrate) {
        this.beatrate = beatrate;
    }

    public String getSystolicRange() {
        return systolicRange;
    }

    public void setSystolicRange(String systolicRange) {
        this.systolicRange = systolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public void setDiastolicRange(String diastolicRange) {
        this.diastolicRange = diastolicRange;
    }

    public List<TrendData> getTrendData() {
        return trendData;
    }

    public void setTrendData(List<TrendData> trendData) {
        this.trendData = trendData;
    }
}
