package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanCompletiostageNew.
 */
public class HcGetHealthPlanCompletiostageNewReturn extends BaseReturn {
}
