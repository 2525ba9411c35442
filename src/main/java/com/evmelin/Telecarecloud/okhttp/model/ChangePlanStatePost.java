/*
 * Collects five plan-state parameters as name/value pairs through the inherited putParam. Each
 * field holds the key string and each setter appends one pair. Nothing here reads the pairs back,
 * so calling a setter twice leaves duplicate entries in the list returned by getParams.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ChangePlanStatePost extends BasePost {
    private String uid = "uid";
    private String mainPlanId = "mainPlanId";
    private String stageId = "stageId";
    private String planType = "planType";
    private String planOrsign = "planOrsign";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setMainPlanId(String mainPlanId) {
        putParam(this.mainPlanId, mainPlanId);
    }

    public void setStageId(String stageId) {
        putParam(this.stageId, stageId);
    }

    public void setPlanType(String planType) {
        putParam(this.planType, planType);
    }

    public void setPlanOrsign(String planOrsign) {
        putParam(this.planOrsign, planOrsign);
    }


}
