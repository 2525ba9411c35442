/*
 * Builds the request by passing the "uid" key and the caller's value to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetlistofdevicessynchronized.
 */
public class HcGetlistofdevicessynchronizedPost extends BasePost {
    private String uid = "uid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
}
