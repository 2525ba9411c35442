package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcSetHealthPlan.
 */
public class HcSetHealthPlanReturn extends BaseReturn {
}
