/*
 * Serializable holder for one device reading. The glucose, cholesterol and uric acid fields each
 * pair a value with its own measuring time, all as strings. The ECG fields carry a start time, a
 * length and a list of EcgData measurements, and each measurement holds its ECGDiaryItem blocks.
 * The getters return the stored lists themselves, so callers can fill them in place.
 */
package com.evmelin.Telecarecloud.ui.activity.diary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One reading taken from a device: C21 glucose, cholesterol or uric acid with its time, or a Q21
 * ECG record (start time, length, and its blocks of ECG items).
 */
public class DeviceDiaryData implements Serializable {

    /**
     * Address of the device the reading came from.
     */
    private String macAddress;
    /**
     * Glucose value, read together with mesureGlucoseTime.
     */
    private String bloodGlucose;
    private String mesureGlucoseTime;
    /**
     * Cholesterol value, read together with mesureLipidTime.
     */
    private String cholesterol;
    private String mesureLipidTime;
    /**
     * Uric acid value, read together with mesureuricacidTime.
     */
    private String uricacid;
    private String mesureuricacidTime;
    /**
     * Start and length of the ECG record, both kept as text.
     */
    private String ecgstarttime;
    private String ecgtime;
    /**
     * Starts empty rather than null; setEcgDatas replaces the list with whatever it is given, null
     * included.
     */
    private List<EcgData> ecgDatas = new ArrayList<>();

    /** One ECG measurement of a record: its items. */
    public static class EcgData implements Serializable {
        /**
         * Starts empty; getEcgList returns this same list, so adding to it changes the
         * measurement.
         */
        private List<ECGDiaryItem> ecgList = new ArrayList<>();

        public List<ECGDiaryItem> getEcgList() {
            return ecgList;
        }

        public void setEcgList(List<ECGDiaryItem> ecgList) {
            this.ecgList = ecgList;
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(String bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public String getMesureGlucoseTime() {
        return mesureGlucoseTime;
    }

    public void setMesureGlucoseTime(String mesureGlucoseTime) {
        this.mesureGlucoseTime = mesureGlucoseTime;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    public String getMesureLipidTime() {
        return mesureLipidTime;
    }

    public void setMesureLipidTime(String mesureLipidTime) {
        this.mesureLipidTime = mesureLipidTime;
    }

    public String getUricacid() {
        return uricacid;
    }

    public void setUricacid(String uricacid) {
        this.uricacid = uricacid;
    }

    public String getMesureuricacidTime() {
        return mesureuricacidTime;
    }

    public void setMesureuricacidTime(String mesureuricacidTime) {
        this.mesureuricacidTime = mesureuricacidTime;
    }

    public String getEcgstarttime() {
        return ecgstarttime;
    }

    public void setEcgstarttime(String ecgstarttime) {
        this.ecgstarttime = ecgstarttime;
    }

    public String getEcgtime() {
        return ecgtime;
    }

    public void setEcgtime(String ecgtime) {
        this.ecgtime = ecgtime;
    }

    public List<EcgData> getEcgDatas() {
        return ecgDatas;
    }

    public void setEcgDatas(List<EcgData> ecgDatas) {
        this.ecgDatas = ecgDatas;
    }
}
