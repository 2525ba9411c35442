/*
 * Collects the ECG log upload as ten named parameters. Each private field holds a key string, and
 * each setter hands that key with the caller's value to putParam, so the string literal, not the
 * field name, decides which key putParam receives.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcMUploadecghealthlog.
 */
public class HcMUploadecghealthlogPost extends BasePost {
    private String uid = "uid";
    private String activeuid = "activeuid";
    private String recordTime = "recordTime";
    private String measurtool = "measurtool";
    private String devicefrom = "devicefrom";
    private String macAddress = "macAddress";
    private String ecgrawdata = "ecgrawdata";
    private String noabnormal = "noabnormal";
    private String suspectabnormal = "suspectabnormal";
    private String noanalyzed = "noanalyzed";

    /**
     * this.uid is needed because the parameter shadows the field; without it the value would be
     * passed as its own key, as in putParam("u-1", "u-1") instead of putParam("uid", "u-1").
     */
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setActiveuid(String activeuid) {
        putParam(this.activeuid, activeuid);
    }

    public void setRecordTime(String recordTime) {
        putParam(this.recordTime, recordTime);
    }

    public void setMeasurtool(String measurtool) {
        putParam(this.measurtool, measurtool);
    }

    public void setDevicefrom(String devicefrom) {
        putParam(this.devicefrom, devicefrom);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress, macAddress);
    }

    public void setEcgrawdata(String ecgrawdata) {
        putParam(this.ecgrawdata, ecgrawdata);
    }

    public void setNoabnormal(String noabnormal) {
        putParam(this.noabnormal, noabnormal);
    }

    public void setSuspectabnormal(String suspectabnormal) {
        putParam(this.suspectabnormal, suspectabnormal);
    }

    public void setNoanalyzed(String noanalyzed) {
        putParam(this.noanalyzed, noanalyzed);
    }
}
