package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanlistNew and api/hcGetRemindlist and
 * api/hcGetplanOrPrescriptionList.
 */
public class HcGetPlanListNewPost extends BasePost {
}
