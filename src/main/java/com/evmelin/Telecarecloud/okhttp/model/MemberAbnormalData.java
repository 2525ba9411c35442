/*
 * Holds one member's abnormal-measurement entry as thirteen string fields with plain accessors,
 * and serves as the element type of MemberAbnormalDataListReturn's data list. No field has a
 * default or fallback, so every getter returns null for a value that was never set. Values such as
 * age or recordTime are not parsed or checked here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class MemberAbnormalData {
    /**
     * Separate from abnormalType further down; each has its own accessor pair, and neither is
     * derived from the other.
     */
    private String  bpAbnormalType;
    private String  avatar;
    private String  ifReadDetails;
    private String  diaryId;
    private String  recordTime;
    /**
     * The same identifying fields also appear in MemberEcgAbnormalDataDetailReturn, where they are
     * likewise plain strings.
     */
    private String  uid;
    private String  realname;
    private String  unitName;
    private String  stationName;
    private String  gender;
    private String  age;
    private String  abnormalType;
    /**
     * The detail response also holds this field; this class neither copies it there nor compares
     * the two.
     */
    private String  ecgstatus;

    public String getBpAbnormalType() {
        return bpAbnormalType;
    }
    public void setBpAbnormalType(String bpAbnormalType) {
        this.bpAbnormalType = bpAbnormalType;
    }

    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIfReadDetails() {
        return ifReadDetails;
    }
    public void setIfReadDetails(String ifReadDetails) {
        this.ifReadDetails = ifReadDetails;
    }

    public String getDiaryId() {
        return diaryId;
    }
    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public String getRecordTime() {
        return recordTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }
    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getStationName() {
        return stationName;
    }
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }

    public String getAbnormalType() {
        return abnormalType;
    }
    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }
    /**
     * The space before the parenthesis does not affect the method name, which is still
     * getEcgstatus.
     */
    public String getEcgstatus () {
        return ecgstatus;
    }
    public void setEcgstatus(String ecgstatus) {
        this.ecgstatus = ecgstatus;
    }
}
