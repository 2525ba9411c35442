package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetuserinfo and api/hcGetuserinfoNew.
 */
public class GetUserInfoPost extends BasePost {
    private String uid = "uid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
}
