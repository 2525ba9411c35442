/*
 * Keeps one app-wide copy of the health goals: getInstance creates it on the first call,
 * setAllData overwrites all nine values from an HcGetHealthGoalReturn, and the getters hand them
 * back unchanged. Until setAllData has run, every getter returns null.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalReturn;

/**
 * The signed-in user's health goals and normal ranges, as the last hcGetHealthGoal reply gave them;
 * readings sent to the server carry them as their targets.
 */
public class DietTarget {
    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller shares the same
     * goals.
     */
    private static DietTarget instance;

    private String systolicRange;
    private String kPasystolicRange;
    private String diastolicRange;
    private String kPadiastolicRange;
    private String pulseRange;
    private String glucoseRange;
    private String mmolglucoseRange;
    private String weightGoal;
    private String bodyfatRange;

    /**
     * Synchronized so that two threads calling at once cannot each create a separate instance.
     */
    public static synchronized DietTarget getInstance() {
        if (instance == null) {
            instance = new DietTarget();
        }
        return instance;
    }

    /**
     * Takes every goal of the reply.
     */
    public void setAllData(HcGetHealthGoalReturn goal) {
        // Each field is replaced even when the reply leaves it out, so a missing goal becomes
        // null; goal itself must not be null.
        systolicRange = goal.getSystolicRange();
        kPasystolicRange = goal.getkPasystolicRange();
        diastolicRange = goal.getDiastolicRange();
        kPadiastolicRange = goal.getkPadiastolicRange();
        pulseRange = goal.getPulseRange();
        glucoseRange = goal.getGlucoseRange();
        mmolglucoseRange = goal.getMmolglucoseRange();
        weightGoal = goal.getWeightGoal();
        bodyfatRange = goal.getBodyfatRange();
    }

    public String getSystolicRange() {
        return systolicRange;
    }

    public String getkPasystolicRange() {
        return kPasystolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public String getkPadiastolicRange() {
        return kPadiastolicRange;
    }

    public String getPulseRange() {
        return pulseRange;
    }

    public String getGlucoseRange() {
        return glucoseRange;
    }

    public String getMmolglucoseRange() {
        return mmolglucoseRange;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public String getBodyfatRange() {
        return bodyfatRange;
    }
}
