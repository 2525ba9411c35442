/*
 * Builds the parameters for one body-measurement journal entry: user and diary ids, measuring
 * time, height, weight, BMI, bodyFate, waistline, device details, society, unit and station ids,
 * and app source. Every setter hands its value to the inherited putParam, and every getter reads
 * it back through getParam, both using the key string held in the matching field. No value is
 * parsed or checked here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class BCJournalPost extends BasePost {
    /**
     * Fields are parameter keys; renaming a string changes the key used by both the setter and the
     * getter for that value.
     */
    private String uid = "uid";

    private String diaryId = "diaryId";

    private String mesuretime = "mesuretime";

    private String height = "height";

    private String weight = "weight";

    /**
     * The key is the uppercase string BMI, unlike the other keys, so callers looking it up must
     * use that exact case.
     */
    private String BMI = "BMI";

    private String bodyFate = "bodyFate";

    private String waistline = "waistline";

    private String macAddress = "macAddress";

    private String devicefrom = "devicefrom";

    private String societyId = "societyId";

    private String unitid = "unitid";

    private String stationid = "stationid";

    private String appFrom = "appFrom";

    public void setDevicefrom(String value) {
        putParam(devicefrom, value);
    }

    public String getDevicefrom() {
        // Reads through getParam with the same key that setDevicefrom writes, so the pair stays
        // consistent as long as both use this field.
        return getParam(devicefrom);
    }

    public String getMacAddress() {
        return getParam(macAddress);
    }

    public void setMacAddress(String value) {
        putParam(macAddress, value);
    }

    public String getAppFrom() {
        return getParam(appFrom);
    }

    public void setAppFrom(String value) {
        putParam(appFrom, value);
    }

    public String getUnitid() {
        return getParam(unitid);
    }

    public void setUnitid(String value) {
        putParam(unitid, value);
    }

    public String getStationid() {
        return getParam(stationid);
    }

    public void setStationid(String value) {
        putParam(stationid, value);
    }

    public String getSocietyId() {
        return getParam(societyId);
    }

    public void setSocietyId(String value) {
        putParam(societyId, value);
    }

    public String getUid() {
        return getParam(uid);
    }

    public void setUid(String value) {
        putParam(uid, value);
    }

    public String getDiaryId() {
        return getParam(diaryId);
    }

    public void setDiaryId(String value) {
        putParam(diaryId, value);
    }

    public String getMesuretime() {
        return getParam(mesuretime);
    }

    public void setMesuretime(String value) {
        putParam(mesuretime, value);
    }

    public String getHeight() {
        return getParam(height);
    }

    public void setHeight(String value) {
        putParam(height, value);
    }

    public String getWeight() {
        return getParam(weight);
    }

    public void setWeight(String value) {
        putParam(weight, value);
    }

    public String getBMI() {
        return getParam(BMI);
    }

    /**
     * BMI is stored exactly as given; nothing here derives it from height and weight, so callers
     * must compute it and set it themselves.
     */
    public void setBMI(String value) {
        putParam(BMI, value);
    }

    public String getBodyFate() {
        return getParam(bodyFate);
    }

    public void setBodyFate(String value) {
        putParam(bodyFate, value);
    }

    public String getWaistline() {
        return getParam(waistline);
    }

    public void setWaistline(String value) {
        putParam(waistline, value);
    }
}
