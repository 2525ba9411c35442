/*
 * Builds the parameters of a family-group request on top of BasePost. Each field holds a parameter
 * key, and each setter passes that key with the given value to putParam. The getters return the
 * key itself: getUid() gives "uid", not the value that was set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 组织家庭群
 */
public class ManageFamilygroupPost extends BasePost {

    private String uid = "uid";
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }


    private String familyId = "familyId";
    public String getFamilyId() {
        return familyId;
    }
    public void setFamilyId(String familyId) {
        putParam(this.familyId, familyId);
    }

    private String changeId = "changeId";
    public String getChangeId() {
        return changeId;
    }
    public void setChangeId(String changeId) {
        putParam(this.changeId, changeId);
    }


    private String name = "name";
    public String getName() {
        return name;
    }
    public void setName(String name) {
        putParam(this.name, name);
    }


    private String type = "type";
    public String getType() {
        return type;
    }
    public void setType(String type) {
        putParam(this.type, type);
    }
}
