/*
 * Carries the invitation as six String fields with plain accessors and no initializers, so any
 * field the reply leaves out reads back as null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetpushinformation: a family circle invitation, with who invites and to which
 * family.
 */
public class GetpushinformationReturn extends BaseReturn {
    /**
     * Kept as text and not parsed or checked here.
     */
    private String inviteruid;
    private String familyId;
    private String familyTitle;
    /**
     * These fields share their names with GetUserInfoReturn, but this class holds its own copies;
     * the two classes are not related by inheritance.
     */
    private String realname;
    private String avatar;
    private String genderNew;

    public String getInviteruid() {
        return inviteruid;
    }

    public void setInviteruid(String inviteruid) {
        this.inviteruid = inviteruid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyTitle() {
        return familyTitle;
    }

    public void setFamilyTitle(String familyTitle) {
        this.familyTitle = familyTitle;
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

    public String getGenderNew() {
        return genderNew;
    }

    public void setGenderNew(String genderNew) {
        this.genderNew = genderNew;
    }
}
