/*
 * Logout request body that sends the uid under the key "uid".
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 退出登录访问的Post
 */

public class LogoutPost extends BasePost {
    private String KEY_UID = "uid";

    public void setUId(String uid) {
        putParam(KEY_UID, uid);
    }
}
