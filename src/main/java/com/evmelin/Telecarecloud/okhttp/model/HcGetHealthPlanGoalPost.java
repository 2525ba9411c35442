package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanGoal and api/hcGetHealthPlanGoalNew.
 */
public class HcGetHealthPlanGoalPost extends BasePost {
}
