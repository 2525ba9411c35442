/*
 * Reply for a health report: a weekTime string plus one holder object per category (pressure,
 * glucose, lipid, uric acid, weight, sport and rest). Each accessor stores and returns the
 * reference unchanged. No field has a default, so any category left unset reads back as null and
 * callers should check before use.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.HealthReportGlucose;
import com.evmelin.Telecarecloud.model.HealthReportLipid;
import com.evmelin.Telecarecloud.model.HealthReportPressure;
import com.evmelin.Telecarecloud.model.HealthReportRest;
import com.evmelin.Telecarecloud.model.HealthReportSport;
import com.evmelin.Telecarecloud.model.HealthReportUricacid;
import com.evmelin.Telecarecloud.model.HealthReportWeight;

public class HealthreportReturn extends BaseReturn {
    /**
     * Kept as a string; nothing here parses it into a date.
     */
    private String weekTime;
    /**
     * Spelled presureData, with accessors getPresureData and setPresureData, so any code matching
     * this category by name must use that spelling.
     */
    private HealthReportPressure presureData;
    private HealthReportGlucose glucoseData;
    private HealthReportLipid lipidData;
    private HealthReportUricacid uricacidData;
    private HealthReportWeight weightData;
    private HealthReportSport sportData;
    private HealthReportRest restData;

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public HealthReportPressure getPresureData() {
        return presureData;
    }

    public void setPresureData(HealthReportPressure presureData) {
        this.presureData = presureData;
    }

    public HealthReportGlucose getGlucoseData() {
        return glucoseData;
    }

    public void setGlucoseData(HealthReportGlucose glucoseData) {
        this.glucoseData = glucoseData;
    }

    public HealthReportLipid getLipidData() {
        return lipidData;
    }

    public void setLipidData(HealthReportLipid lipidData) {
        this.lipidData = lipidData;
    }

    public HealthReportUricacid getUricacidData() {
        return uricacidData;
    }

    public void setUricacidData(HealthReportUricacid uricacidData) {
        this.uricacidData = uricacidData;
    }

    public HealthReportWeight getWeightData() {
        return weightData;
    }

    public void setWeightData(HealthReportWeight weightData) {
        this.weightData = weightData;
    }

    public HealthReportSport getSportData() {
        return sportData;
    }

    public void setSportData(HealthReportSport sportData) {
        this.sportData = sportData;
    }

    public HealthReportRest getRestData() {
        return restData;
    }

    public void setRestData(HealthReportRest restData) {
        this.restData = restData;
    }
}
