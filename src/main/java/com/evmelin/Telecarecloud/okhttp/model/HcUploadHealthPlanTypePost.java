package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadHealthPlanType.
 */
public class HcUploadHealthPlanTypePost extends BasePost {
}
