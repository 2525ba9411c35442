/*
 * Holds one home data entry as four strings with plain getters and setters, so the values are
 * stored exactly as given.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One home data item: its kind ("BloodSugar" ...), its values and, for glucose, the time slot of
 * the reading.
 */
public class MaindatatwoData implements Serializable {

    /**
     * Each field starts as "" rather than null, so a getter called before its setter returns an
     * empty string; passing null to a setter does store null.
     */
    private String dataType = "";
    private String numericaloneValue = "";
    private String numericalonedouberValue = "";
    private String timeSlot = "";

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getNumericaloneValue() {
        return numericaloneValue;
    }

    public void setNumericaloneValue(String numericaloneValue) {
        this.numericaloneValue = numericaloneValue;
    }

    public String getNumericalonedouberValue() {
        return numericalonedouberValue;
    }

    public void setNumericalonedouberValue(String numericalonedouberValue) {
        this.numericalonedouberValue = numericalonedouberValue;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
