/*
 * Collects the profile fields of a user update. Each setter passes the key name held in its
 * matching field and the given value to putParam. Callers call only the setters for the fields
 * they change, and a setter that is never called makes no putParam call for its key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcChangeuserinfo and api/hcChangeuserinfoNew.
 */
public class UpdateUserInfoPost extends BasePost {
    /**
     * These fields hold key names, not values. Inside each setter the parameter shadows the field,
     * so this.KEY_HEIGHT is the key "height" and KEY_HEIGHT is the value: setKEY_HEIGHT("170")
     * calls putParam("height", "170"). KEY_GENDAR holds the key "gender".
     */
    private String KEY_UID = "uid";
    private String KEY_NICKNAME = "nickname";
    private String KEY_REALNAME = "realname";
    private String KEY_IDENTITY = "identity";
    private String KEY_PHONE = "phone";
    private String KEY_GENDAR = "gender";
    private String KEY_BIRTHDAY = "birthday";
    private String KEY_HEIGHT = "height";
    private String KEY_WEIGHT = "weight";
    private String KEY_BLOODTYPE = "bloodType";
    private String KEY_BLOODTYPEOTHER = "bloodTypeOther";

    public void setKEY_UID(String KEY_UID) {
        putParam(this.KEY_UID, KEY_UID);
    }

    public void setKEY_NICKNAME(String KEY_NICKNAME) {
        putParam(this.KEY_NICKNAME, KEY_NICKNAME);
    }

    public void setKEY_REALNAME(String KEY_REALNAME) {
        putParam(this.KEY_REALNAME, KEY_REALNAME);
    }

    public void setKEY_IDENTITY(String KEY_IDENTITY) {
        putParam(this.KEY_IDENTITY, KEY_IDENTITY);
    }

    public void setKEY_PHONE(String KEY_PHONE) {
        putParam(this.KEY_PHONE, KEY_PHONE);
    }

    public void setKEY_GENDAR(String KEY_GENDAR) {
        putParam(this.KEY_GENDAR, KEY_GENDAR);
    }

    public void setKEY_BIRTHDAY(String KEY_BIRTHDAY) {
        putParam(this.KEY_BIRTHDAY, KEY_BIRTHDAY);
    }

    public void setKEY_HEIGHT(String KEY_HEIGHT) {
        putParam(this.KEY_HEIGHT, KEY_HEIGHT);
    }

    public void setKEY_WEIGHT(String KEY_WEIGHT) {
        putParam(this.KEY_WEIGHT, KEY_WEIGHT);
    }

    public void setKEY_BLOODTYPE(String KEY_BLOODTYPE) {
        putParam(this.KEY_BLOODTYPE, KEY_BLOODTYPE);
    }

    public void setKEY_BLOODTYPEOTHER(String KEY_BLOODTYPEOTHER) {
        putParam(this.KEY_BLOODTYPEOTHER, KEY_BLOODTYPEOTHER);
    }
}
