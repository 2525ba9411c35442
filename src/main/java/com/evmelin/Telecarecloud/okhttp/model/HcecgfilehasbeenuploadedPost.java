/*
 * Forms the ECG file notice from five key–value parameters, with each setter passing its field's
 * key literal and the caller's text to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcMecgfilehasbeenuploaded.
 */
public class HcecgfilehasbeenuploadedPost extends BasePost {
    private String uid = "uid";
    private String activeuid = "activeuid";
    private String ecgmacAddress = "ecgmacAddress";
    /**
     * rawdataArray is taken as a single String, so any array must already be turned into text
     * before setRawdataArray is called.
     */
    private String rawdataArray = "rawdataArray";
    private String distinguish = "distinguish";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setActiveuid(String activeuid) {
        putParam(this.activeuid, activeuid);
    }

    public void setEcgmacAddress(String ecgmacAddress) {
        putParam(this.ecgmacAddress, ecgmacAddress);
    }

    public void setRawdataArray(String rawdataArray) {
        putParam(this.rawdataArray, rawdataArray);
    }

    public void setDistinguish(String distinguish) {
        putParam(this.distinguish, distinguish);
    }
}
