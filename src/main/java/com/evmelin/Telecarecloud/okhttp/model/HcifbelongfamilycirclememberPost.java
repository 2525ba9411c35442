/*
 * Request body for a family circle membership check. setUid and setFamilyId each put their value
 * under the key held in the same-named field.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HcifbelongfamilycirclememberPost extends BasePost {
    private String uid="uid";
    private String familyId="familyId";


    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setFamilyId(String familyId) {
        putParam(this.familyId, familyId);
    }
}
