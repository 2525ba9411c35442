/*
 * Builds the version update request. uid and type hold the parameter names, and each setter adds
 * one entry through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetVersionUpdate.
 */
public class GetVersionUpdatePost extends BasePost {
    private String uid = "uid";
    private String type = "type";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setType(String type) {
        putParam(this.type, type);
    }
}
