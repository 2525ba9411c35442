package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcSetHealthPlan.
 */
public class HcSetHealthPlanPost extends BasePost {
}
