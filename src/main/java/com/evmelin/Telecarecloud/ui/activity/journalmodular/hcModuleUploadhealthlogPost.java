/*
 * Collects the parameters of a health-log upload request. Each private field holds a parameter key
 * whose text is the same as the field's name. Each getter and setter reads or writes the value
 * under that key through the inherited getParam and putParam, so the object keeps no values of its
 * own. Callers fill it with setters and pass the whole object to the upload call. No setter
 * depends on another, so they can be called in any order.
 */
package com.evmelin.Telecarecloud.ui.activity.journalmodular;

import com.evmelin.Telecarecloud.okhttp.model.BasePost;

public class hcModuleUploadhealthlogPost extends BasePost{

    /**
     * These strings are keys, not data: a getter and its setter share the key through the same
     * field. Renaming a field's string changes the key sent for both, while the Java name stays as
     * it is.
     */
    private String uid = "uid";
    private String activeuid = "activeuid";
    private String doctoruid = "doctoruid";
    private String diaryId = "diaryId";
    private String recordTime = "recordTime";
    private String macAddress = "macAddress";
    private String sn = "sn";
    private String devicefrom = "devicefrom";
    private String distinguish = "distinguish";
    private String appFrom = "appFrom";
    private String unitid = "unitid";
    private String stationid = "stationid";
    private String societyId = "societyId";
    private String nickname = "nickname";
    private String identity = "identity";
    private String realname = "realname";
    private String worknumber = "worknumber";
    private String gender = "gender";
    private String birthday = "birthday";
    private String way = "way";
    private String language = "language";
    /**
     * language and language_new are separate keys, so setting one leaves the other untouched.
     */
    private String language_new = "language_new";
    private String serialNumber = "serialNumber";
    private String opendate = "opendate";
    private String discount = "discount";
    private String defaultpaper = "defaultpaper";
    private String dataList = "dataList";


    /**
     * Getters have no parameter of the same name, so the bare field is the key and the result is
     * whatever getParam holds under it.
     */
    public String getLanguage_new() {
        return getParam(language_new);
    }

    /**
     * In every setter the parameter shadows the field: this.language_new is the key and the bare
     * name is the value. Without "this." the value would be stored under itself as the key.
     */
    public void setLanguage_new(String language_new) {
        putParam(this.language_new, language_new);
    }

    public String getDoctoruid() {
        return getParam(doctoruid);
    }

    public void setDoctoruid(String doctoruid) {
        putParam(this.doctoruid, doctoruid);
    }

    public String getSn() {
        return getParam(sn);
    }

    public void setSn(String sn) {
        putParam(this.sn, sn);
    }

    /**
     * dataList is one String, so any list of entries has to be turned into text by the caller
     * before it is set here.
     */
    public String getDataList() {
        return getParam(dataList);
    }

    public void setDataList(String dataList) {
        putParam(this.dataList, dataList);
    }

    public String getUid() {
        return getParam(uid);
    }


    public String getActiveuid() {
        return getParam(activeuid);
    }

    public String getDiaryId() {
        return getParam(diaryId);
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

    public String getDistinguish() {
        return getParam(distinguish);
    }

    public String getAppFrom() {
        return getParam(appFrom);
    }

    public String getUnitid() {
        return getParam(unitid);
    }

    public String getStationid() {
        return getParam(stationid);
    }

    public String getSocietyId() {
        return getParam(societyId);
    }

    public String getLanguage() {
        return getParam(language);
    }

    public String getSerialNumber() {
        return getParam(serialNumber);
    }

    public String getOpendate() {
        return getParam(opendate);
    }

    public String getDiscount() {
        return getParam(discount);
    }

    public String getDefaultpaper() {
        return getParam(defaultpaper);
    }

    public String getNickname() {
        return getParam(nickname);
    }

    public String getIdentity() {
        return getParam(identity);
    }

    public String getRealname() {
        return getParam(realname);
    }

    public String getWorknumber() {
        return getParam(worknumber);
    }

    public String getGender() {
        return getParam(gender);
    }

    public String getBirthday() {
        return getParam(birthday);
    }

    public String getWay() {
        return getParam(way);
    }

    /**
     * Because uid and activeuid are separate keys, a request can name one account as owner of the
     * entry and another as the active user.
     */
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setActiveuid(String activeuid) {
        putParam(this.activeuid, activeuid);
    }

    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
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

    public void setDistinguish(String distinguish) {
        putParam(this.distinguish, distinguish);
    }

    public void setAppFrom(String appFrom) {
        putParam(this.appFrom, appFrom);
    }

    public void setUnitid(String unitid) {
        putParam(this.unitid, unitid);
    }

    public void setStationid(String stationid) {
        putParam(this.stationid, stationid);
    }

    public void setSocietyId(String societyId) {
        putParam(this.societyId, societyId);
    }

    public void setLanguage(String language) {
        putParam(this.language, language);
    }

    public void setSerialNumber(String serialNumber) {
        putParam(this.serialNumber, serialNumber);
    }

    public void setOpendate(String opendate) {
        putParam(this.opendate, opendate);
    }

    public void setDiscount(String discount) {
        putParam(this.discount, discount);
    }

    public void setDefaultpaper(String defaultpaper) {
        putParam(this.defaultpaper, defaultpaper);
    }

    public void setNickname(String nickname) {
        putParam(this.nickname, nickname);
    }

    public void setIdentity(String identity) {
        putParam(this.identity, identity);
    }

    public void setRealname(String realname) {
        putParam(this.realname, realname);
    }

    public void setWorknumber(String worknumber) {
        putParam(this.worknumber, worknumber);
    }

    public void setGender(String gender) {
        putParam(this.gender, gender);
    }

    public void setBirthday(String birthday) {
        putParam(this.birthday, birthday);
    }

    public void setWay(String way) {
        putParam(this.way, way);
    }
}
