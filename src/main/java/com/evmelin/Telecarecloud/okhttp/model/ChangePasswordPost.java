/*
 * Collects the uid, old password and new password parameters under the keys held in the KEY_
 * fields. There are no getters, so values are read back through the inherited getParam with the
 * key string.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ChangePasswordPost extends BasePost {

    private String KEY_UID = "uid";
    private String KEY_OLDPASSWORD = "oldpassword";
    private String KEY_NEW_PASSWORD = "newpassword";

    public void setKEY_UID(String KEY_UID) {
        putParam(this.KEY_UID, KEY_UID);
    }

    public void setKEY_OLDPASSWORD(String KEY_OLDPASSWORD) {
        putParam(this.KEY_OLDPASSWORD, KEY_OLDPASSWORD);
    }

    public void setKEY_NEW_PASSWORD(String KEY_NEW_PASSWORD) {
        putParam(this.KEY_NEW_PASSWORD, KEY_NEW_PASSWORD);
    }

}
