package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanFoodGoalNew.
 */
public class HcGetHealthPlanFoodGoalReturn extends BaseReturn {
}
