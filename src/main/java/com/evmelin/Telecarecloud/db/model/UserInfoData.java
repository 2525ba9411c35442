/*
 * Stored as one FinalDb row in the table UserInfoData, each field mapped to a column of the same
 * name. Every value is kept as text except pressureUnit, so numbers such as height and weight are
 * stored in whatever form they were set. DbVersionUpdater drops every table when it handles an
 * upgrade, so this row is lost then and the table is made again from these fields.
 */
package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 用戶擴展信息: the profile of the signed-in user as the server last sent it.
 */
@Table(name = "UserInfoData")
public class UserInfoData {
    /**
     * Row key handled by FinalDb, separate from uid; 0 on a new object.
     */
    @Id(column = "id")
    private int id;

    /**
     * The server's user id as text; a lookup for the signed-in user matches on this column, not on
     * id.
     */
    @Property(column = "uid")
    private String uid;

    @Property(column = "nickname")
    private String nickname;

    @Property(column = "realname")
    private String realname;

    @Property(column = "avatar")
    private String avatar;

    @Property(column = "telephone")
    private String telephone;

    @Property(column = "identity")
    private String identity;

    /**
     * Text, not a number: the value is saved as set, with no parsing or range check here, so any
     * unit or format in it stays as given.
     */
    @Property(column = "height")
    private String height;

    /**
     * Text like height; callers that compute with it must parse it themselves.
     */
    @Property(column = "weight")
    private String weight;

    /**
     * The column name is genderNew, so queries must use that name and not a shorter one.
     */
    @Property(column = "genderNew")
    private String genderNew;

    /**
     * Stored as the text that was set; no date format is enforced here.
     */
    @Property(column = "birthday")
    private String birthday;

    @Property(column = "bloodType")
    private String bloodType;

    /**
     * Kept next to bloodType in its own column; nothing here ties the two values together.
     */
    @Property(column = "bloodTypeOther")
    private String bloodTypeOther;

    @Property(column = "ifHealthPlan")
    private String ifHealthPlan;

    /**
     * The only int field; a row saved without setting it holds 0.
     */
    @Property(column = "pressureUnit")
    private int pressureUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBloodTypeOther() {
        return bloodTypeOther;
    }

    public void setBloodTypeOther(String bloodTypeOther) {
        this.bloodTypeOther = bloodTypeOther;
    }

    public String getIfHealthPlan() {
        return ifHealthPlan;
    }

    public void setIfHealthPlan(String ifHealthPlan) {
        this.ifHealthPlan = ifHealthPlan;
    }

    public int getPressureUnit() {
        return pressureUnit;
    }

    public void setPressureUnit(int pressureUnit) {
        this.pressureUnit = pressureUnit;
    }
}
