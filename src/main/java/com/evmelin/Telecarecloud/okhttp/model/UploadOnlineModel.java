/*
 * Holds one account's identity as plain mutable strings: uid, ID card, names, gender, birthday,
 * account source, public account, first club and work number. Getters return exactly what was set,
 * without trimming, parsing or checks, and each field is null until its setter runs. Because the
 * class is Serializable, a whole instance can be written and read back with Java serialization.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * The account picked or found by a care worker (by ID card, work number or list), handed between
 * the screens that act for it.
 */
public class UploadOnlineModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field changes it, and a stream written with the old shape then fails to read
     * back with InvalidClassException.
     */
    private String uid;
    private String idcard;
    private String realname;
    private String nickname;
    private String gender;
    private String birthday;
    private String accountFrom;
    private String publicAccount;
    private String firstclub;
    private String worknumber;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getAccountFrom() {
        return accountFrom;
    }

    public void setAccountFrom(String accountFrom) {
        this.accountFrom = accountFrom;
    }

    public String getPublicAccount() {
        return publicAccount;
    }

    public void setPublicAccount(String publicAccount) {
        this.publicAccount = publicAccount;
    }

    public String getFirstclub() {
        return firstclub;
    }

    public void setFirstclub(String firstclub) {
        this.firstclub = firstclub;
    }

    public String getWorknumber() {
        return worknumber;
    }

    public void setWorknumber(String worknumber) {
        this.worknumber = worknumber;
    }
}
