package com.evmelin.Telecarecloud.model;

/**
 * One uric acid reading of the C21 meter.
 */
public class C21Uric extends C21Reading {
    private int uricValue;

    public int getUricValue() {
        return uricValue;
    }

    public void setUricValue(int uricValue) {
        this.uricValue = uricValue;
    }

}
