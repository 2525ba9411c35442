/*
 * Collects the parameters of a blood-glucose journal entry as name/value pairs in the list
 * inherited from BasePost. Each private String field holds a parameter key. Each setter appends a
 * pair under that key through putParam, and each getter looks the key up through getParam. Because
 * putParam always appends, call each setter once per object. getParams later adds the timezone
 * entries when they are empty and returns the list in the order the setters ran.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class BGJournalPost extends BasePost {

    /**
     * Every field below holds the key string, not the value. Renaming a field leaves the key
     * unchanged, but editing the string changes the name stored in the Param list.
     */
    private String uid = "uid";
    private String diaryId = "diaryId";
    private String bloodGlucose = "bloodGlucose";
    /**
     * This value is stored under its own key, separate from bloodGlucose; setting one never fills
     * or converts the other.
     */
    private String mmolbloodGlucose = "mmolbloodGlucose";
    private String sortType = "sortType";
    private String recordTime = "recordTime";
    private String macAddress = "macAddress";
    private String glucoseUnit = "glucoseUnit";
    private String devicefrom = "devicefrom";
    private String societyId = "societyId";
    private String unitid = "unitid";
    private String stationid = "stationid";
    private String appFrom = "appFrom";
    private String flag = "flag";
    private String serialNumber = "serialNumber";
    private String opendate = "opendate";
    private String discount = "discount";
    private String defaultpaper = "defaultpaper";

    /**
     * Returns null until setSerialNumber has been called, since getParam falls back to null when
     * no pair has this key.
     */
    public String getSerialNumber() {
        return getParam(serialNumber);
    }

    /**
     * The parameter shadows the field, so this.serialNumber supplies the key and the argument
     * supplies the value; every other setter follows the same pattern.
     */
    public void setSerialNumber(String serialNumber) {
        putParam(this.serialNumber, serialNumber);
    }

    public String getOpendate() {
        return getParam(opendate);
    }

    public void setOpendate(String opendate) {
        putParam(this.opendate, opendate);
    }

    public String getDiscount() {
        return getParam(discount);
    }

    public void setDiscount(String discount) {
        putParam(this.discount, discount);
    }

    public String getDefaultpaper() {
        return getParam(defaultpaper);
    }

    public void setDefaultpaper(String defaultpaper) {
        putParam(this.defaultpaper, defaultpaper);
    }

    public String getFlag() {
        return getParam(flag);
    }

    /**
     * Appends rather than replaces: after setFlag("1") then setFlag("2") the list holds two "flag"
     * pairs and getFlag still returns "1". replaceParam from BasePost overwrites instead.
     */
    public void setFlag(String flag) {
        putParam(this.flag, flag);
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

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
    }

    public void setBloodGlucose(String bloodGlucose) {
        putParam(this.bloodGlucose, bloodGlucose);
    }

    public void setMmolbloodGlucose(String mmolbloodGlucose) {
        putParam(this.mmolbloodGlucose, mmolbloodGlucose);
    }

    public void setSortType(String sortType) {
        putParam(this.sortType, sortType);
    }

    public void setRecordTime(String recordTime) {
        putParam(this.recordTime, recordTime);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress, macAddress);
    }

    public void setGlucoseUnit(String glucoseUnit) {
        putParam(this.glucoseUnit, glucoseUnit);
    }

    public void setDevicefrom(String devicefrom) {
        putParam(this.devicefrom, devicefrom);
    }

    public String getUid() {
        return getParam(uid);
    }

    public String getDiaryId() {
        return getParam(diaryId);
    }

    public String getBloodGlucose() {
        return getParam(bloodGlucose);
    }

    public String getMmolbloodGlucose() {
        return getParam(mmolbloodGlucose);
    }

    public String getSortType() {
        return getParam(sortType);
    }

    public String getRecordTime() {
        return getParam(recordTime);
    }

    public String getMacAddress() {
        return getParam(macAddress);
    }

    public String getGlucoseUnit() {
        return getParam(glucoseUnit);
    }

    public String getDevicefrom() {
        return getParam(devicefrom);
    }


}
