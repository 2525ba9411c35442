package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanCompletiostageNew.
 */
public class HcGetHealthPlanCompletiostageNewPost extends BasePost {
}
