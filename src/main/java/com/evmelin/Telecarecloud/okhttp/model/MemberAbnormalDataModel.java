/*
 * Holds one measured item against its reference range, all as strings. Nothing here parses or
 * compares them, so checking whether the actual value lies between the lower and upper limits
 * needs the caller to convert all three. For actual "10.2" and upper "6.1", a string comparison
 * would rank "10.2" below "6.1", so the values must be compared as numbers.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class MemberAbnormalDataModel {

    private String itemType;
    private String itemUnit;
    private String actualMeasuredValue;
    private String standardValueLowerLimit;
    private String standardValueUpperLimit;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getActualMeasuredValue() {
        return actualMeasuredValue;
    }

    public void setActualMeasuredValue(String actualMeasuredValue) {
        this.actualMeasuredValue = actualMeasuredValue;
    }

    public String getStandardValueLowerLimit() {
        return standardValueLowerLimit;
    }

    public void setStandardValueLowerLimit(String standardValueLowerLimit) {
        this.standardValueLowerLimit = standardValueLowerLimit;
    }

    public String getStandardValueUpperLimit() {
        return standardValueUpperLimit;
    }

    public void setStandardValueUpperLimit(String standardValueUpperLimit) {
        this.standardValueUpperLimit = standardValueUpperLimit;
    }



}
