package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanlistNew.
 */
public class HcHealthPlanListNewReturn extends BaseReturn {
}
