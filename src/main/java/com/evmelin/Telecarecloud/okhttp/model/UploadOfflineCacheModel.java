package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * A user to measure for, built on the device when the server can't be asked (mode "0" from a
 * typed ID card, work number or public code; mode "1" from a card read). Handed back to the
 * measuring screen as the "cachemodel" extra.
 */
public class UploadOfflineCacheModel implements Serializable {
    private String mode;
    private String idcard;
    private String worknumber;
    private String publicAccount;
    private String gender;
    private String birthday;
    private String realname;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getWorknumber() {
        return worknumber;
    }

    public void setWorknumber(String worknumber) {
        this.worknumber = worknumber;
    }

    public String getPublicAccount() {
        return publicAccount;
    }

    public void setPublicAccount(String publicAccount) {
        this.publicAccount = publicAccount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
