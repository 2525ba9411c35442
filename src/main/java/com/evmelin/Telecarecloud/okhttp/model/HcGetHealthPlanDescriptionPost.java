package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanDescription.
 */
public class HcGetHealthPlanDescriptionPost extends BasePost {
}
