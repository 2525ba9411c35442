package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanlist.
 */
public class HcGetHealthPlanListPost extends BasePost {
}
