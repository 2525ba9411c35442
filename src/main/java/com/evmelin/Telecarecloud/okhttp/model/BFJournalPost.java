/*
 * Builds the parameters for one cholesterol journal entry: user and diary ids, the reading and a
 * separate mmolcholesterol value, record time, device details, society, unit and station ids, app
 * source, a flag, and the fields serialNumber, opendate, discount and defaultpaper. Every setter
 * passes its value to the inherited putParam, and every getter reads it back through getParam,
 * both keyed by the string in the matching field. Nothing is parsed, converted or checked here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class BFJournalPost extends BasePost {
    /**
     * Fields are parameter keys, not values; changing a string renames the key for both its setter
     * and its getter.
     */
    private String uid = "uid";

    private String diaryId = "diaryId";

    private String cholesterol = "cholesterol";

    private String recordTime = "recordTime";

    private String macAddress = "macAddress";

    private String devicefrom = "devicefrom";

    private String societyId = "societyId";

    private String unitid = "unitid";

    private String stationid = "stationid";

    private String appFrom = "appFrom";

    /**
     * Kept under a different key from cholesterol, so setting one never updates the other; no unit
     * conversion happens here.
     */
    private String mmolcholesterol = "mmolcholesterol";

    private String flag = "flag";

    private String serialNumber = "serialNumber";

    private String opendate = "opendate";

    private String discount = "discount";

    private String defaultpaper = "defaultpaper";

    public String getSerialNumber() {
        return getParam(serialNumber);
    }

    public void setSerialNumber(String serialNumber) {
        // this.serialNumber is the key field and the parameter is the value; without this. the
        // value would be passed as its own key.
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
     * flag is stored as an opaque string with no allowed-value check.
     */
    public void setFlag(String flag) {
        putParam(this.flag, flag);
    }

    public String getMmolcholesterol() {
        return getParam(mmolcholesterol);
    }

    public void setMmolcholesterol(String mmolcholesterol) {
        putParam(this.mmolcholesterol, mmolcholesterol);
    }

    public String getAppFrom() {
        return getParam(appFrom);
    }

    public void setAppFrom(String appFrom) {
        // Unlike AccountBindPost, appFrom has no default here, so it is absent until this setter
        // is called.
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

    public void setCholesterol(String cholesterol) {
        putParam(this.cholesterol, cholesterol);
    }

    public void setRecordTime(String recordTime) {
        putParam(this.recordTime, recordTime);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress, macAddress);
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

    public String getCholesterol() {
        return getParam(cholesterol);
    }

    public String getRecordTime() {
        return getParam(recordTime);
    }

    public String getMacAddress() {
        return getParam(macAddress);
    }

    public String getDevicefrom() {
        return getParam(devicefrom);
    }
}
