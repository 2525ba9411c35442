package com.evmelin.Telecarecloud.model;

/**
 * One blood glucose reading of the C21 meter.
 */
public class C21BloodGlucose extends C21Reading {
    private int glucoseValue;

    public int getGlucoseValue() {
        return glucoseValue;
    }

    public void setGlucoseValue(int glucoseValue) {
        this.glucoseValue = glucoseValue;
    }

}
