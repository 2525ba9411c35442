/*
 * Holds settings for blood pressure, blood glucose, cholesterol, weight and waistline: a state, a
 * frequency and one or two range values for each. Values live in plain fields rather than a
 * parameter map, so a getter returns exactly what its setter last stored, or null if it was never
 * set. Every value is a String, and ranges are not parsed here or compared with any reading.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 生理参数
 */
public class PhysiologicalModel {

    /**血压*/
    private String   presureState;           //状态
    /**
     * Frequency is stored as text; no unit or schedule format is enforced.
     */
    private String   presureFrequency;       //频率
    /**
     * Systolic and diastolic ranges are separate strings, and nothing here checks that either is
     * well formed or that they fit together.
     */
    private String   systolicRange;          //收缩
    private String   diastolicRange;         //舒张

    /**血糖*/
    private String  glucoseState;           //状态
    private String  glucoseFrequency;       //频率
    /**
     * Glucose has two ranges, fasting and postprandial, while each metric below has a single range
     * field.
     */
    private String  fastingBloodGlucose;    //空腹
    private String  postprandialBloodGlucose;//餐后

    /**胆固醇*/
    private String cholesterolState;        //状态
    /**
     * Cholesterol, weight and waistline share the same three-field shape of state, frequency and
     * range.
     */
    private String cholesterolFrequency;    //频率
    private String cholesterolRange;        //范围

    /**体重*/
    private String weightState;             //状态
    private String weightFrequency;         //频率
    private String weightRange;             //范围

    /**腰围*/
    private String waistlineState;          //状态
    private String waistlineFrequency;      //频率
    private String waistlineRange;          //范围

    /**
     * All accessors below read or write one field directly with no side effects, so setting one
     * metric's fields never changes another's.
     */
    public String getPresureState() {
        return presureState;
    }

    public void setPresureState(String presureState) {
        this.presureState = presureState;
    }

    public String getPresureFrequency() {
        return presureFrequency;
    }

    public void setPresureFrequency(String presureFrequency) {
        this.presureFrequency = presureFrequency;
    }

    public String getSystolicRange() {
        return systolicRange;
    }

    public void setSystolicRange(String systolicRange) {
        this.systolicRange = systolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public void setDiastolicRange(String diastolicRange) {
        this.diastolicRange = diastolicRange;
    }

    public String getGlucoseState() {
        return glucoseState;
    }

    public void setGlucoseState(String glucoseState) {
        this.glucoseState = glucoseState;
    }

    public String getGlucoseFrequency() {
        return glucoseFrequency;
    }

    public void setGlucoseFrequency(String glucoseFrequency) {
        this.glucoseFrequency = glucoseFrequency;
    }

    /**
     * The fasting and postprandial ranges are independent; setting one leaves the other null if it
     * was never set.
     */
    public String getFastingBloodGlucose() {
        return fastingBloodGlucose;
    }

    public void setFastingBloodGlucose(String fastingBloodGlucose) {
        this.fastingBloodGlucose = fastingBloodGlucose;
    }

    public String getPostprandialBloodGlucose() {
        return postprandialBloodGlucose;
    }

    public void setPostprandialBloodGlucose(String postprandialBloodGlucose) {
        this.postprandialBloodGlucose = postprandialBloodGlucose;
    }

    public String getCholesterolState() {
        return cholesterolState;
    }

    public void setCholesterolState(String cholesterolState) {
        this.cholesterolState = cholesterolState;
    }

    public String getCholesterolFrequency() {
        return cholesterolFrequency;
    }

    public void setCholesterolFrequency(String cholesterolFrequency) {
        this.cholesterolFrequency = cholesterolFrequency;
    }

    /**
     * A single range string, unlike blood pressure's split systolic and diastolic ranges.
     */
    public String getCholesterolRange() {
        return cholesterolRange;
    }

    public void setCholesterolRange(String cholesterolRange) {
        this.cholesterolRange = cholesterolRange;
    }

    public String getWeightState() {
        return weightState;
    }

    public void setWeightState(String weightState) {
        this.weightState = weightState;
    }

    public String getWeightFrequency() {
        return weightFrequency;
    }

    public void setWeightFrequency(String weightFrequency) {
        this.weightFrequency = weightFrequency;
    }

    public String getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }

    public String getWaistlineState() {
        return waistlineState;
    }

    public void setWaistlineState(String waistlineState) {
        this.waistlineState = waistlineState;
    }

    public String getWaistlineFrequency() {
        return waistlineFrequency;
    }

    public void setWaistlineFrequency(String waistlineFrequency) {
        this.waistlineFrequency = waistlineFrequency;
    }

    public String getWaistlineRange() {
        return waistlineRange;
    }

    public void setWaistlineRange(String waistlineRange) {
        this.waistlineRange = waistlineRange;
    }
}
