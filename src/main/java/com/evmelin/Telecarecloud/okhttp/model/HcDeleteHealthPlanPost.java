package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcDeleteHealthPlan.
 */
public class HcDeleteHealthPlanPost extends BasePost {
}
