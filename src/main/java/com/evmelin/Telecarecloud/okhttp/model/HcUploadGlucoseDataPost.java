/*
 * Builds a glucose upload from ten key–value parameters, and each setter forwards its field's key
 * literal and the caller's text to putParam unchanged.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadGlucosedata.
 */
public class HcUploadGlucoseDataPost extends BasePost {
    private String uid = "uid";
    private String glucose = "glucose";
    /**
     * timeSlot is plain text passed as given; this class accepts any string for it.
     */
    private String timeSlot = "timeSlot";
    private String mesureGlucoseTime = "mesureGlucoseTime";
    /**
     * glucose and mmolglucose are separate keys filled by separate setters, so nothing here
     * converts between them; a caller sending both supplies both numbers itself, and the same
     * holds for targetGlucose and mmoltargetGlucose.
     */
    private String mmolglucose = "mmolglucose";
    private String timestamp = "timestamp";
    /**
     * The device key is sugarmacAddress, distinct from macAddress and fatmacAddress in the other
     * upload classes.
     */
    private String sugarmacAddress = "sugarmacAddress";
    private String from = "from";
    private String targetGlucose = "targetGlucose";
    private String mmoltargetGlucose = "mmoltargetGlucose";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setGlucose(String glucose) {
        putParam(this.glucose, glucose);
    }

    public void setTimeSlot(String timeSlot) {
        putParam(this.timeSlot, timeSlot);
    }

    public void setMesureGlucoseTime(String mesureGlucoseTime) {
        putParam(this.mesureGlucoseTime, mesureGlucoseTime);
    }

    public void setMmolglucose(String mmolglucose) {
        putParam(this.mmolglucose, mmolglucose);
    }

    public void setTimestamp(String timestamp) {
        putParam(this.timestamp, timestamp);
    }

    public void setSugarmacAddress(String sugarmacAddress) {
        putParam(this.sugarmacAddress, sugarmacAddress);
    }

    public void setFrom(String from) {
        putParam(this.from, from);
    }

    public void setTargetGlucose(String targetGlucose) {
        putParam(this.targetGlucose, targetGlucose);
    }

    public void setMmoltargetGlucose(String mmoltargetGlucose) {
        putParam(this.mmoltargetGlucose, mmoltargetGlucose);
    }
}
