package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanCompletioDay and api/hcGetHealthPlanCompletioDayNew.
 */
public class HcGetHealthPlanCompletioDayPost extends BasePost {
}
