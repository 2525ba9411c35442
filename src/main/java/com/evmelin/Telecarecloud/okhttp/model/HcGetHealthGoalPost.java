/*
 * Builds the health goal request; setUid adds the uid parameter through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthGoal.
 */
public class HcGetHealthGoalPost extends BasePost {
    private String uid = "uid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
}
