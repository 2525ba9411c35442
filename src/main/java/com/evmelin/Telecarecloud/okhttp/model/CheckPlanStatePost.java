/*
 * Adds uid and planTime pairs through the inherited putParam; each setter call appends, so
 * repeated calls leave duplicates.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CheckPlanStatePost extends BasePost {

    private String uid = "uid";
    private String planTime = "planTime";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setPlanTime(String planTime) {
        putParam(this.planTime, planTime);
    }


}
