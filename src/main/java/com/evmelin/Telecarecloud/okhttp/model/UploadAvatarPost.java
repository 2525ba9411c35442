/*
 * The field holds a key, not a value: setUid("42") calls putParam("uid", "42").
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadavatar.
 */
public class UploadAvatarPost extends BasePost {
    private String uid = "uid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
}
