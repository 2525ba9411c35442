/*
 * A plain serializable holder for one user record: twelve private string fields, each read and
 * written only through its own getter and setter. No values are checked, converted or defaulted,
 * so any field stays null until it is set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One user found by an advanced search (hcAdvancedsearch): who the staff can switch to or
 * exchange data with.
 */
public class UserList implements Serializable {
    /**
     * Being Serializable, the object can go into Intent extras or a Bundle as a whole. Every field
     * is a String, so each one serializes as is.
     */
    private String uid;
    private String account;
    private String realname;
    private String avatar;
    private String identity;
    private String worknumber;
    private String bednumber;
    /**
     * gender and genderNew are separate fields. Neither setter touches the other, so the two can
     * hold different values.
     */
    private String gender;
    private String genderNew;
    /**
     * Kept as text; no date format is enforced or parsed here.
     */
    private String birthday;
    private String publicAccount;
    /**
     * Like every field here, it is set and returned unchanged.
     */
    private String firstclub;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getWorknumber() {
        return worknumber;
    }

    public void setWorknumber(String worknumber) {
        this.worknumber = worknumber;
    }

    public String getBednumber() {
        return bednumber;
    }

    public void setBednumber(String bednumber) {
        this.bednumber = bednumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderNew() {
        return genderNew;
    }

    public void setGenderNew(String genderNew) {
        this.genderNew = genderNew;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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
}
