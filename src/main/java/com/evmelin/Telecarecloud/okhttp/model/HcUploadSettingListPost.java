/*
 * Sends settings as six key–value parameters through putParam, one per setter. The five setting
 * keys match the field names of HcGetSettingListReturn, so a value read from that reply can go
 * straight to the matching setter here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadSettinglist.
 */
public class HcUploadSettingListPost extends BasePost {
    /**
     * uid has no counterpart in the settings reply and must be set on its own.
     */
    private String uid = "uid";
    private String emergencyPhone = "emergencyPhone";
    private String ifDoctor = "ifDoctor";
    private String ifNotification = "ifNotification";
    private String ifPedometer = "ifPedometer";
    private String ifPerson = "ifPerson";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setEmergencyPhone(String emergencyPhone) {
        putParam(this.emergencyPhone, emergencyPhone);
    }

    public void setIfDoctor(String ifDoctor) {
        putParam(this.ifDoctor, ifDoctor);
    }

    public void setIfNotification(String ifNotification) {
        putParam(this.ifNotification, ifNotification);
    }

    public void setIfPedometer(String ifPedometer) {
        putParam(this.ifPedometer, ifPedometer);
    }

    public void setIfPerson(String ifPerson) {
        putParam(this.ifPerson, ifPerson);
    }
}
