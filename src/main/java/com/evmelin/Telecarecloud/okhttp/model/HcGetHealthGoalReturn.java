/*
 * Holds the user's goals and normal ranges as nine String fields with plain accessors and no
 * initializers, so any field the reply omits reads back as null. Ranges stay as text and are not
 * split into bounds here, so a caller parses each one. Blood pressure comes in pairs, a plain
 * field and a kPa field, and glucose likewise has a plain and an mmol field; a caller picks the
 * field that matches the unit it shows.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthGoal: the health goals and normal ranges set for the user, kept by
 * DietTarget.
 */
public class HcGetHealthGoalReturn extends BaseReturn {

    private String systolicRange;
    private String kPasystolicRange;
    private String diastolicRange;
    private String kPadiastolicRange;
    private String pulseRange;
    private String glucoseRange;
    private String mmolglucoseRange;
    private String weightGoal;
    private String bodyfatRange;

    public String getSystolicRange() {
        return systolicRange;
    }

    public void setSystolicRange(String systolicRange) {
        this.systolicRange = systolicRange;
    }

    /**
     * The lower-case k after get and set follows the field name, and callers use these exact
     * accessor names, so keep them when renaming.
     */
    public String getkPasystolicRange() {
        return kPasystolicRange;
    }

    public void setkPasystolicRange(String kPasystolicRange) {
        this.kPasystolicRange = kPasystolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public void setDiastolicRange(String diastolicRange) {
        this.diastolicRange = diastolicRange;
    }

    public String getkPadiastolicRange() {
        return kPadiastolicRange;
    }

    public void setkPadiastolicRange(String kPadiastolicRange) {
        this.kPadiastolicRange = kPadiastolicRange;
    }

    public String getPulseRange() {
        return pulseRange;
    }

    public void setPulseRange(String pulseRange) {
        this.pulseRange = pulseRange;
    }

    public String getGlucoseRange() {
        return glucoseRange;
    }

    public void setGlucoseRange(String glucoseRange) {
        this.glucoseRange = glucoseRange;
    }

    public String getMmolglucoseRange() {
        return mmolglucoseRange;
    }

    public void setMmolglucoseRange(String mmolglucoseRange) {
        this.mmolglucoseRange = mmolglucoseRange;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getBodyfatRange() {
        return bodyfatRange;
    }

    public void setBodyfatRange(String bodyfatRange) {
        this.bodyfatRange = bodyfatRange;
    }
}
