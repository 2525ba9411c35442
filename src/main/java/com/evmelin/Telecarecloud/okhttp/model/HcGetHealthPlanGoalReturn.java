package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanGoal.
 */
public class HcGetHealthPlanGoalReturn extends BaseReturn {
}
