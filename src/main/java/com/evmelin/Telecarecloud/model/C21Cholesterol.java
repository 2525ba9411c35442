package com.evmelin.Telecarecloud.model;

/**
 * One cholesterol reading of the C21 meter.
 */
public class C21Cholesterol extends C21Reading {
    private int cholesterolValue;

    public int getCholesterolValue() {
        return cholesterolValue;
    }

    public void setCholesterolValue(int cholesterolValue) {
        this.cholesterolValue = cholesterolValue;
    }

}
