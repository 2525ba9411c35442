/*
 * Holds a weight and a BMI value with their diff fields, all Strings that are stored unchanged and
 * are null until set.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportWeight {

    private String weight;
    private String diffWeight;

    private String diffBMI;
    private String BMI;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDiffWeight() {
        return diffWeight;
    }

    public void setDiffWeight(String diffWeight) {
        this.diffWeight = diffWeight;
    }

    /**
     * The upper-case name survives bean introspection, so getBMI reports the property as BMI, not
     * bMI.
     */
    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getDiffBMI() {
        return diffBMI;
    }

    public void setDiffBMI(String diffBMI) {
        this.diffBMI = diffBMI;
    }

}
