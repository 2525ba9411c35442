/*
 * Reply carrying a single familyDetailInfo object.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class InviteFamilyDetailInfoReturn extends BaseReturn {
    /**
     * The field shares its name with its type; in type positions the name still refers to the
     * type.
     */
    private familyDetailInfo familyDetailInfo;

    public familyDetailInfo getFamilyDetailInfo() {
        return familyDetailInfo;
    }

    public void setFamilyDetailInfo(familyDetailInfo familyDetailInfo) {
        this.familyDetailInfo = familyDetailInfo;
    }
}
