/*
 * Builds the parameter list for a blood-pressure journal entry, using the name/value list
 * inherited from BasePost. Each private String field holds one parameter key. Setters append a
 * Param under that key with putParam, and getters read back the first matching value with
 * getParam, returning null for a key never set. Paired keys such as highPresure and kpahighPresure
 * are independent entries, so a caller that wants both must set both. getParams adds the timezone
 * entries when they are missing before handing the list on.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class BPJournalPost extends BasePost {

    /**
     * Key strings are kept exactly as written, including the spelling "Presure"; the string, not
     * the field name, is what appears as the Param name.
     */
    private String uid = "uid";
    private String diaryId = "diaryId";
    private String highPresure = "highPresure";
    private String kpahighPresure = "kpahighPresure";
    private String lowPresure = "lowPresure";
    private String kpalowPresure = "kpalowPresure";
    private String heartRate = "heartRate";
    private String recordTime = "recordTime";
    private String macAddress = "macAddress";
    private String pressureUnit = "pressureUnit";
    private String pressurestate = "pressurestate";
    private String jabnormal = "jabnormal";
    private String devicefrom = "devicefrom";
    private String societyId = "societyId";
    private String unitid = "unitid";
    private String stationid = "stationid";
    private String appFrom = "appFrom";
    /**
     * A key is only added to the list when its setter runs; an unset key is absent from the list,
     * not present with an empty value.
     */
    private String ifPresureMedicine = "ifPresureMedicine";
    private String presureMedicineTime = "presureMedicineTime";
    private String presurespecialcase = "presurespecialcase";
    private String medicinetag = "medicinetag";
    private String markjumppresure = "markjumppresure";

    /**
     * Returns null when setMarkjumppresure was never called, because getParam finds no pair with
     * this key.
     */
    public String getMarkjumppresure() {
        return getParam(markjumppresure);
    }

    /**
     * Each call appends a new pair. Calling it twice leaves two "markjumppresure" entries, and
     * getMarkjumppresure keeps returning the first one.
     */
    public void setMarkjumppresure(String markjumppresure) {
        putParam(this.markjumppresure, markjumppresure);
    }

    public String getIfPresureMedicine() {
        return getParam(ifPresureMedicine);
    }

    public void setIfPresureMedicine(String ifPresureMedicine) {
        putParam(this.ifPresureMedicine, ifPresureMedicine);
    }

    public String getPresureMedicineTime() {
        return getParam(presureMedicineTime);
    }

    public void setPresureMedicineTime(String presureMedicineTime) {
        putParam(this.presureMedicineTime, presureMedicineTime);
    }

    public String getPresurespecialcase() {
        return getParam(presurespecialcase);
    }

    public void setPresurespecialcase(String presurespecialcase) {
        putParam(this.presurespecialcase, presurespecialcase);
    }

    public String getMedicinetag() {
        return getParam(medicinetag);
    }

    public void setMedicinetag(String medicinetag) {
        putParam(this.medicinetag, medicinetag);
    }

    public String getAppFrom() {
        return getParam(appFrom);
    }

    public void setAppFrom(String appFrom) {
        putParam(this.appFrom, appFrom);
    }

    public String getUnitid() {
        return getParam(unitid);
    }

    public void setUnitid(String unitid) {
        putParam(this.unitid, unitid);
    }

    public String getStationid() {
        return getParam(stationid);
    }

    public void setStationid(String stationid) {
        putParam(this.stationid, stationid);
    }

    public String getSocietyId() {
        return getParam(societyId);
    }

    public void setSocietyId(String societyId) {
        putParam(this.societyId, societyId);
    }

    public String getUid() {
        return getParam(uid);
    }

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public String getDiaryId() {
        return getParam(diaryId);
    }

    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
    }

    public String getHighPresure() {
        return getParam(highPresure);
    }

    /**
     * The value is stored as given, as a String, with no range check or number parsing, so "120"
     * and "abc" are both accepted.
     */
    public void setHighPresure(String highPresure) {
        putParam(this.highPresure, highPresure);
    }

    public String getLowPresure() {
        return getParam(lowPresure);
    }

    public void setLowPresure(String lowPresure) {
        putParam(this.lowPresure, lowPresure);
    }

    public String getHeartRate() {
        return getParam(heartRate);
    }

    public void setHeartRate(String heartRate) {
        putParam(this.heartRate, heartRate);
    }

    public String getRecordTime() {
        return getParam(recordTime);
    }

    /**
     * The time string is stored unchanged; no format is enforced here.
     */
    public void setRecordTime(String recordTime) {
        putParam(this.recordTime, recordTime);
    }

    public String getMacAddress() {
        return getParam(macAddress);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress, macAddress);
    }

    public String getPressureUnit() {
        return getParam(pressureUnit);
    }

    public void setPressureUnit(String pressureUnit) {
        putParam(this.pressureUnit, pressureUnit);
    }

    public String getPressurestate() {
        return getParam(pressurestate);
    }

    public void setPressurestate(String pressurestate) {
        putParam(this.pressurestate, pressurestate);
    }

    public String getJabnormal() {
        return getParam(jabnormal);
    }

    public void setJabnormal(String jabnormal) {
        putParam(this.jabnormal, jabnormal);
    }

    public String getDevicefrom() {
        return getParam(devicefrom);
    }

    public void setDevicefrom(String devicefrom) {
        putParam(this.devicefrom, devicefrom);
    }

    public String getKpahighPresure() {
        return getParam(kpahighPresure);
    }

    /**
     * Does not touch the highPresure entry: setHighPresure("120") followed by getKpahighPresure()
     * still returns null.
     */
    public void setKpahighPresure(String kpahighPresure) {
        putParam(this.kpahighPresure, kpahighPresure);
    }

    public String getKpalowPresure() {
        return getParam(kpalowPresure);
    }

    public void setKpalowPresure(String kpalowPresure) {
        putParam(this.kpalowPresure, kpalowPresure);
    }


}
