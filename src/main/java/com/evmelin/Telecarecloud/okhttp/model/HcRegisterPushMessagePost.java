/*
 * Gathers the push registration as five key–value pairs. Each setter passes its field's key
 * literal and the given value to putParam, so only the setters that are actually called pass
 * parameters.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcRegisterPushmessage.
 */
public class HcRegisterPushMessagePost extends BasePost {
    /**
     * Each field's literal equals its name, and each setter's this. selects that literal over the
     * shadowing parameter.
     */
    private String uid = "uid";
    private String regId = "regId";
    private String pushType = "pushType";
    private String phoneType = "phoneType";
    private String appFrom = "appFrom";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setRegId(String regId) {
        putParam(this.regId, regId);
    }

    public void setPushType(String pushType) {
        putParam(this.pushType, pushType);
    }

    public void setPhoneType(String phoneType) {
        putParam(this.phoneType, phoneType);
    }

    public void setAppFrom(String appFrom) {
        putParam(this.appFrom, appFrom);
    }
}
