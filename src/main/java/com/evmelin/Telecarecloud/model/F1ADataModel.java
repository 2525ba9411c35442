/*
 * Keeps one shared snapshot of what the blood pressure meter last sent: getInstance creates it
 * once, callers write each value through its setter, and other callers read it back through the
 * getter. Each setter only replaces the stored value, so a getter reports the latest write. Fields
 * never written stay null or 0, except statueMathch, which reads true.
 */
package com.evmelin.Telecarecloud.model;

/**
 * What the J21 blood pressure meter last reported (battery, live pressure, result, versions).
 */
public class F1ADataModel {
    /**
     * Created on the first getInstance call and kept for the life of the process, so values carry
     * over between measurements until they are overwritten.
     */
    private static F1ADataModel instance;

    /**
     * Synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized F1ADataModel getInstance() {
        if (instance == null) {
            instance = new F1ADataModel();
        }
        return instance;
    }

    private String macAddress;
    private String batteryLevel;
    private String charging;
    /**
     * The live pressure is kept as a string; any numeric use must parse it first.
     */
    private String curPressureValue;
    private String rawData;
    private String curRawDataFileName;
    private String errorCode;
    /**
     * Holds the record object itself, so changes made to it after setF1ABloodPressure are seen by
     * later readers.
     */
    private F1ABloodPressure f1ABloodPressure;
    /**
     * The firmware version is kept as one byte, while the hardware version is a string.
     */
    private byte fwVersion;
    private String HWVersion;
    private String isEndMeasure;
    private String isStartMeasure;
    /**
     * Stays 0 until setLifeTimes is called.
     */
    private int lifeTimes;
    private String setDateTimeSuccess;
    private String snInfo;
    /**
     * Starts true, unlike the other fields, so it reads true before any setter call.
     */
    private boolean statueMathch = true;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public String getCurPressureValue() {
        return curPressureValue;
    }

    public void setCurPressureValue(String curPressureValue) {
        this.curPressureValue = curPressureValue;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getCurRawDataFileName() {
        return curRawDataFileName;
    }

    public void setCurRawDataFileName(String curRawDataFileName) {
        this.curRawDataFileName = curRawDataFileName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public F1ABloodPressure getF1ABloodPressure() {
        return f1ABloodPressure;
    }

    public void setF1ABloodPressure(F1ABloodPressure f1ABloodPressure) {
        this.f1ABloodPressure = f1ABloodPressure;
    }

    public byte getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(byte fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getHWVersion() {
        return HWVersion;
    }

    public void setHWVersion(String HWVersion) {
        this.HWVersion = HWVersion;
    }

    public String getIsEndMeasure() {
        return isEndMeasure;
    }

    public void setIsEndMeasure(String isEndMeasure) {
        this.isEndMeasure = isEndMeasure;
    }

    public String getIsStartMeasure() {
        return isStartMeasure;
    }

    public void setIsStartMeasure(String isStartMeasure) {
        this.isStartMeasure = isStartMeasure;
    }

    public int getLifeTimes() {
        return lifeTimes;
    }

    public void setLifeTimes(int lifeTimes) {
        this.lifeTimes = lifeTimes;
    }

    public String getSetDateTimeSuccess() {
        return setDateTimeSuccess;
    }

    public void setSetDateTimeSuccess(String setDateTimeSuccess) {
        this.setDateTimeSuccess = setDateTimeSuccess;
    }

    public String getSnInfo() {
        return snInfo;
    }

    public void setSnInfo(String snInfo) {
        this.snInfo = snInfo;
    }

    public boolean isStatueMathch() {
        return statueMathch;
    }

    public void setStatueMathch(boolean statueMathch) {
        this.statueMathch = statueMathch;
    }

}
