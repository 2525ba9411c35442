/*
 * Assembles a blood pressure upload from fifteen parameters. Every field holds a key literal, and
 * every setter forwards that key with the caller's text to putParam. Values go as given, with no
 * parsing or conversion, so the plain and kpa-prefixed variants are separate parameters the caller
 * fills independently; nothing here derives one from the other.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadBloodPresuredata.
 */
public class HcUploadBloodPresureDataPost extends BasePost {
    private String uid = "uid";
    /**
     * Paired with kpahighPresure, but setting one leaves the other untouched:
     * setHighPresure("120") passes only the highPresure key.
     */
    private String highPresure = "highPresure";
    private String kpahighPresure = "kpahighPresure";
    private String lowPresure = "lowPresure";
    private String kpalowPresure = "kpalowPresure";
    private String heartRate = "heartRate";
    private String mesurePresureTime = "mesurePresureTime";
    /**
     * timestamp and mesurePresureTime are separate keys with no link in this class, and each is
     * passed only when its own setter runs.
     */
    private String timestamp = "timestamp";
    private String macAddress = "macAddress";
    private String from = "from";
    private String targetSystolicPresure = "targetSystolicPresure";
    private String kpatargetSystolicPresure = "kpatargetSystolicPresure";
    private String targetDiastolicPresure = "targetDiastolicPresure";
    private String kpatargetDiastolicPresure = "kpatargetDiastolicPresure";
    private String targetPulse = "targetPulse";

    /**
     * Each setter's parameter shadows the field of the same name, so this. is what picks the key
     * literal rather than the value.
     */
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setHighPresure(String highPresure) {
        putParam(this.highPresure, highPresure);
    }

    public void setKpahighPresure(String kpahighPresure) {
        putParam(this.kpahighPresure, kpahighPresure);
    }

    public void setLowPresure(String lowPresure) {
        putParam(this.lowPresure, lowPresure);
    }

    public void setKpalowPresure(String kpalowPresure) {
        putParam(this.kpalowPresure, kpalowPresure);
    }

    public void setHeartRate(String heartRate) {
        putParam(this.heartRate, heartRate);
    }

    public void setMesurePresureTime(String mesurePresureTime) {
        putParam(this.mesurePresureTime, mesurePresureTime);
    }

    public void setTimestamp(String timestamp) {
        putParam(this.timestamp, timestamp);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress, macAddress);
    }

    public void setFrom(String from) {
        putParam(this.from, from);
    }

    public void setTargetSystolicPresure(String targetSystolicPresure) {
        putParam(this.targetSystolicPresure, targetSystolicPresure);
    }

    public void setKpatargetSystolicPresure(String kpatargetSystolicPresure) {
        putParam(this.kpatargetSystolicPresure, kpatargetSystolicPresure);
    }

    public void setTargetDiastolicPresure(String targetDiastolicPresure) {
        putParam(this.targetDiastolicPresure, targetDiastolicPresure);
    }

    public void setKpatargetDiastolicPresure(String kpatargetDiastolicPresure) {
        putParam(this.kpatargetDiastolicPresure, kpatargetDiastolicPresure);
    }

    public void setTargetPulse(String targetPulse) {
        putParam(this.targetPulse, targetPulse);
    }
}
