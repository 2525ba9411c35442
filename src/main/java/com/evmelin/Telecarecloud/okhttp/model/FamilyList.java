package com.evmelin.Telecarecloud.okhttp.model;

/**
 * One person found by api/hcHealthlogsearch (journal search by name or birthday).
 */
public class FamilyList {
    private String uid;
    private String realname;
    private String genderNew;
    private String avatar;
    /** yyyy-MM-dd */
    private String birthday;

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getGenderNew() {
        return genderNew;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }
}
