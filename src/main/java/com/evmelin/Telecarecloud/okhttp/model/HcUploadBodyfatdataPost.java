/*
 * Builds a body-fat upload from nine key–value parameters. Each setter passes its field's key
 * literal and the given text to putParam without parsing it, so a value such as "65.5" reaches
 * putParam exactly as written.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadBodyfatdata.
 */
public class HcUploadBodyfatdataPost extends BasePost {
    private String uid = "uid";
    private String weight = "weight";
    private String bodyFat = "bodyFat";
    private String bodyfatTime = "bodyfatTime";
    private String timestamp = "timestamp";
    /**
     * The key here is fatmacAddress, not macAddress as in the blood pressure upload, so code
     * shared between uploads must use each class's own setter.
     */
    private String fatmacAddress = "fatmacAddress";
    private String from = "from";
    private String targetWeight = "targetWeight";
    private String targetBodyFat = "targetBodyFat";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setWeight(String weight) {
        putParam(this.weight, weight);
    }

    public void setBodyFat(String bodyFat) {
        putParam(this.bodyFat, bodyFat);
    }

    public void setBodyfatTime(String bodyfatTime) {
        putParam(this.bodyfatTime, bodyfatTime);
    }

    public void setTimestamp(String timestamp) {
        putParam(this.timestamp, timestamp);
    }

    public void setFatmacAddress(String fatmacAddress) {
        putParam(this.fatmacAddress, fatmacAddress);
    }

    public void setFrom(String from) {
        putParam(this.from, from);
    }

    public void setTargetWeight(String targetWeight) {
        putParam(this.targetWeight, targetWeight);
    }

    public void setTargetBodyFat(String targetBodyFat) {
        putParam(this.targetBodyFat, targetBodyFat);
    }
}
