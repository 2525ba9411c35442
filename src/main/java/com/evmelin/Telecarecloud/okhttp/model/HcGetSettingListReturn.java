/*
 * Carries the settings reply as six private String fields, each read and written through its own
 * getter and setter with no conversion, so every value stays text exactly as received and is null
 * where never set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSettinglist: the emergency phone and the on/off settings ("1"/"0") of the
 * user.
 */
public class HcGetSettingListReturn extends BaseReturn {

    private String emergencyPhone;
    private String ifDoctor;
    private String ifNotification;
    private String ifPedometer;
    private String ifPerson;
    /**
     * Unlike the other five settings, ifprivate has no setter in HcUploadSettingListPost, so it
     * can be read from this reply but is not among the parameters that class sends.
     */
    private String ifprivate;

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getIfDoctor() {
        return ifDoctor;
    }

    public void setIfDoctor(String ifDoctor) {
        this.ifDoctor = ifDoctor;
    }

    public String getIfNotification() {
        return ifNotification;
    }

    public void setIfNotification(String ifNotification) {
        this.ifNotification = ifNotification;
    }

    public String getIfPedometer() {
        return ifPedometer;
    }

    public void setIfPedometer(String ifPedometer) {
        this.ifPedometer = ifPedometer;
    }

    public String getIfPerson() {
        return ifPerson;
    }

    public void setIfPerson(String ifPerson) {
        this.ifPerson = ifPerson;
    }

    public String getIfprivate() {
        return ifprivate;
    }

    public void setIfprivate(String ifprivate) {
        this.ifprivate = ifprivate;
    }
}
