package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUpdateHealthPlan.
 */
public class HcUpdateHealthPlanPost extends BasePost {
}
