/*
 * Builds the meter list request; setUid adds the uid parameter through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetEquipmentList.
 */
public class HcGetEquipmentListPost extends BasePost {
    private String uid = "uid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
}
