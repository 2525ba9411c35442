/*
 * Holds one process-wide record of a meter's state: its address, the C21 electricity value and,
 * for blood sugar, cholesterol and uric acid, the last sync time, last calibration time and last
 * calibration value. Callers reach the one instance through getInstance and then read or overwrite
 * fields with the plain getters and setters. The shown code never clears it, so values stay until
 * they are overwritten. Every value is kept as a String, with no parsing or checks.
 */
package com.evmelin.Telecarecloud.model;

/**
 * Details of the C21 meter last synced by the user.
 */
public class C21DetailModel {
    /**
     * The single shared instance, created on first use and never replaced afterwards by the shown
     * code.
     */
    private static C21DetailModel instance;

    /**
     * Lazy creation under the class lock, so two threads calling at once still get the same
     * object. Only this method is synchronized, so reads and writes through the setters carry no
     * such guarantee of visibility between threads.
     */
    public static synchronized C21DetailModel getInstance() {
        if (instance == null) {
            instance = new C21DetailModel();
        }
        return instance;
    }

    /**
     * All fields start null, so a reader must handle null until the matching setter has run.
     */
    private String c21MacAddress;
    private String c21Electricity;
    /**
     * Each analyte has three matching fields (sync time, calibration time, calibration value);
     * adding an analyte means adding all three with their accessors.
     */
    private String bloodSugarLastSyncTime;
    private String bloodSugarLastCalibrationTime;
    private String bloodSugarLastCalibrationValue;
    private String cholesterolLastSyncTime;
    private String cholesterolLastCalibrationTime;
    private String cholesterolLastCalibrationValue;
    private String uricAcidLastSyncTime;
    private String uricAcidLastCalibrationTime;
    private String uricAcidLastCalibrationValue;

    public String getC21MacAddress() {
        return c21MacAddress;
    }

    public void setC21MacAddress(String c21MacAddress) {
        this.c21MacAddress = c21MacAddress;
    }

    public String getC21Electricity() {
        return c21Electricity;
    }

    public void setC21Electricity(String c21Electricity) {
        this.c21Electricity = c21Electricity;
    }

    public String getBloodSugarLastSyncTime() {
        return bloodSugarLastSyncTime;
    }

    public void setBloodSugarLastSyncTime(String bloodSugarLastSyncTime) {
        this.bloodSugarLastSyncTime = bloodSugarLastSyncTime;
    }

    public String getBloodSugarLastCalibrationTime() {
        return bloodSugarLastCalibrationTime;
    }

    public void setBloodSugarLastCalibrationTime(String bloodSugarLastCalibrationTime) {
        this.bloodSugarLastCalibrationTime = bloodSugarLastCalibrationTime;
    }

    public String getBloodSugarLastCalibrationValue() {
        return bloodSugarLastCalibrationValue;
    }

    public void setBloodSugarLastCalibrationValue(String bloodSugarLastCalibrationValue) {
        this.bloodSugarLastCalibrationValue = bloodSugarLastCalibrationValue;
    }

    public String getCholesterolLastSyncTime() {
        return cholesterolLastSyncTime;
    }

    public void setCholesterolLastSyncTime(String cholesterolLastSyncTime) {
        this.cholesterolLastSyncTime = cholesterolLastSyncTime;
    }

    public String getCholesterolLastCalibrationTime() {
        return cholesterolLastCalibrationTime;
    }

    public void setCholesterolLastCalibrationTime(String cholesterolLastCalibrationTime) {
        this.cholesterolLastCalibrationTime = cholesterolLastCalibrationTime;
    }

    public String getCholesterolLastCalibrationValue() {
        return cholesterolLastCalibrationValue;
    }

    public void setCholesterolLastCalibrationValue(String cholesterolLastCalibrationValue) {
        this.cholesterolLastCalibrationValue = cholesterolLastCalibrationValue;
    }

    public String getUricAcidLastSyncTime() {
        return uricAcidLastSyncTime;
    }

    public void setUricAcidLastSyncTime(String uricAcidLastSyncTime) {
        this.uricAcidLastSyncTime = uricAcidLastSyncTime;
    }

    public String getUricAcidLastCalibrationTime() {
        return uricAcidLastCalibrationTime;
    }

    public void setUricAcidLastCalibrationTime(String uricAcidLastCalibrationTime) {
        this.uricAcidLastCalibrationTime = uricAcidLastCalibrationTime;
    }

    public String getUricAcidLastCalibrationValue() {
        return uricAcidLastCalibrationValue;
    }

    public void setUricAcidLastCalibrationValue(String uricAcidLastCalibrationValue) {
        this.uricAcidLastCalibrationValue = uricAcidLastCalibrationValue;
    }

}
