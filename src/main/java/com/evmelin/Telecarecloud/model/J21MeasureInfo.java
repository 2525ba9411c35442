/*
 * Holds one current pressure value as a String; it starts empty and is never null unless null is
 * set.
 */
package com.evmelin.Telecarecloud.model;

public class J21MeasureInfo {
    private String currPressure = "";

    public String getCurrPressure() {
        return currPressure;
    }

    public void setCurrPressure(String currPressure) {
        this.currPressure = currPressure;
    }
}
