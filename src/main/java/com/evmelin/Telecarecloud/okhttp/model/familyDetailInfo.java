/*
 * Holds an inviter's name, sex and avatar URL, plus the name of the family group to join, each
 * with a getter and setter. Values are stored as given with no checks, so a null that is set reads
 * back as null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Unlike the Return classes here, this class extends nothing, so it has none of BaseReturn's
 * members.
 */
public class familyDetailInfo {
    private String inviterName;
    private String inviterSex;
    private String inviterHeadImageUrl;
    private String familyGroupName;

    /**
     * 获取邀请人姓名
     */
    public String getInviterName() {
        return inviterName;
    }

    /**
     * 设置邀请人姓名
     */
    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    /**
     * 获取邀请人性别
     */
    public String getInviterSex() {
        return inviterSex;
    }

    /**
     * 设置邀请人性别
     */
    public void setInviterSex(String inviterSex) {
        this.inviterSex = inviterSex;
    }

    /**
     * 获取邀请人头像url
     */
    public String getInviterHeadImageUrl() {
        return inviterHeadImageUrl;
    }

    /**
     * 设置邀请人头像url
     */
    public void setInviterHeadImageUrl(String inviterHeadImageUrl) {
        this.inviterHeadImageUrl = inviterHeadImageUrl;
    }

    /**
     * 获取要加入的群组名
     */
    public String getFamilyGroupName() {
        return familyGroupName;
    }

    /**
     * 设置要加入的群组名
     */
    public void setFamilyGroupName(String familyGroupName) {
        this.familyGroupName = familyGroupName;
    }

}
