package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcCreatePDCAHealthPlan and api/hcCreatePDCAHealthPlanNew.
 */
public class HcCreatePDCAHealthPlanPost extends BasePost {
}
