/*
 * Row type for the afinal SQLite table familySettingList, with id as its key column. The other
 * fields hold the member's family, uid, name, gender values, avatar and join value. Of the shown
 * setters, only setId and setFamilyID let code change a stored value.
 */
package com.evmelin.Telecarecloud.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * A member of a family circle (Familycircles), as the server lists it and FamilySettingListService caches it.
 */
@Table(name = "familySettingList")
public class familySettingList implements Serializable {
    @Id(column = "id")
    private int id;
    private String familyID;
    private String uid;
    private String realname;
    private String gender;
    private String genderNew;
    private String avatar;
    private String isjoin;

    public void setId(int id) {
        this.id = id;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderNew() {
        return genderNew;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsjoin() {
        return isjoin;
    }
}
