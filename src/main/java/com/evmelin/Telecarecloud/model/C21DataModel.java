/*
 * Keeps one process-wide record of the C21 meter's latest state. It holds the MAC, battery and
 * charging, blood, strip and progress flags, start and error codes, raw data and its status, read
 * and set-time results, serial and versions, the user ids for each test and one reading of each
 * kind. Code that handles the meter writes these through setters and screens read them back
 * through getInstance. The record has no reset method, so a value stays until it is overwritten.
 */
package com.evmelin.Telecarecloud.model;

/**
 * What the C21 meter last reported: link, battery, measuring progress, readings and versions.
 */
public class C21DataModel {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static C21DataModel instance;

    /**
     * Synchronized, so two threads calling it first at the same moment still get one instance. The
     * setters themselves are not synchronized.
     */
    public static synchronized C21DataModel getInstance() {
        if (instance == null) {
            instance = new C21DataModel();
        }
        return instance;
    }

    private String mac;
    private String batteryLevel;
    private String charging;
    private String bloodStatus;
    private String stripType;
    /**
     * Starts at 0 and, like haveRealProgress, keeps its last value until set again.
     */
    private int speedOfProgress;
    private boolean haveRealProgress;
    private String isStartMeasure;
    private String errorCode;
    private String modeSwitch;
    /**
     * Starts as an empty string, unlike the other string fields, which start as null; callers can
     * append to or test it without a null check.
     */
    private String rawData = "";
    private String rawDataStatus;
    private String readDataSuccess;
    private String setDateTimeSuccess;
    private String deviceSn;
    private String FWVersion;
    private String HWVersion;
    private String measurementStatus;
    /**
     * One user id is kept per test type, sugar, cholesterol and uric, so each reading can be
     * assigned to its own user.
     */
    private String sugarUserId;
    private String cholUserId;
    private String uridUserId;
    /**
     * The three reading objects exist from the start, so their getters return a usable object
     * until a setter replaces it with null.
     */
    private C21BloodGlucose c21BloodGlucose = new C21BloodGlucose();
    private C21Cholesterol c21Cholesterol = new C21Cholesterol();
    private C21Uric c21Uric = new C21Uric();

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getBloodStatus() {
        return bloodStatus;
    }

    public void setBloodStatus(String bloodStatus) {
        this.bloodStatus = bloodStatus;
    }

    public String getStripType() {
        return stripType;
    }

    public void setStripType(String stripType) {
        this.stripType = stripType;
    }

    public int getSpeedOfProgress() {
        return speedOfProgress;
    }

    public void setSpeedOfProgress(int speedOfProgress) {
        this.speedOfProgress = speedOfProgress;
    }

    public boolean isHaveRealProgress() {
        return haveRealProgress;
    }

    public void setHaveRealProgress(boolean haveRealProgress) {
        this.haveRealProgress = haveRealProgress;
    }

    public String getIsStartMeasure() {
        return isStartMeasure;
    }

    public void setIsStartMeasure(String isStartMeasure) {
        this.isStartMeasure = isStartMeasure;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getModeSwitch() {
        return modeSwitch;
    }

    public void setModeSwitch(String modeSwitch) {
        this.modeSwitch = modeSwitch;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawDataStatus() {
        return rawDataStatus;
    }

    public void setRawDataStatus(String rawDataStatus) {
        this.rawDataStatus = rawDataStatus;
    }

    public String getReadDataSuccess() {
        return readDataSuccess;
    }

    public void setReadDataSuccess(String readDataSuccess) {
        this.readDataSuccess = readDataSuccess;
    }

    public String getSetDateTimeSuccess() {
        return setDateTimeSuccess;
    }

    public void setSetDateTimeSuccess(String setDateTimeSuccess) {
        this.setDateTimeSuccess = setDateTimeSuccess;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getFWVersion() {
        return FWVersion;
    }

    public void setFWVersion(String FWVersion) {
        this.FWVersion = FWVersion;
    }

    public String getHWVersion() {
        return HWVersion;
    }

    public void setHWVersion(String HWVersion) {
        this.HWVersion = HWVersion;
    }

    public String getMeasurementStatus() {
        return measurementStatus;
    }

    public void setMeasurementStatus(String measurementStatus) {
        this.measurementStatus = measurementStatus;
    }

    public String getSugarUserId() {
        return sugarUserId;
    }

    public void setSugarUserId(String sugarUserId) {
        this.sugarUserId = sugarUserId;
    }

    public String getCholUserId() {
        return cholUserId;
    }

    public void setCholUserId(String cholUserId) {
        this.cholUserId = cholUserId;
    }

    public String getUridUserId() {
        return uridUserId;
    }

    public void setUridUserId(String uridUserId) {
        this.uridUserId = uridUserId;
    }

    public C21BloodGlucose getC21BloodGlucose() {
        return c21BloodGlucose;
    }

    /**
     * Replaces the stored glucose object itself. A caller still holding the old object no longer
     * sees updates.
     */
    public void setC21BloodGlucose(C21BloodGlucose c21BloodGlucose) {
        this.c21BloodGlucose = c21BloodGlucose;
    }

    public C21Cholesterol getC21Cholesterol() {
        return c21Cholesterol;
    }

    public void setC21Cholesterol(C21Cholesterol c21Cholesterol) {
        this.c21Cholesterol = c21Cholesterol;
    }

    public C21Uric getC21Uric() {
        return c21Uric;
    }

    public void setC21Uric(C21Uric c21Uric) {
        this.c21Uric = c21Uric;
    }

    /**
     * The address as the meter was connected with (with colons); getMac has it without.
     */
    public String deviceMac;

    /**
     * Set when the meter reports the end of a measurement.
     */
    public boolean isEndMeasure = false;

}
