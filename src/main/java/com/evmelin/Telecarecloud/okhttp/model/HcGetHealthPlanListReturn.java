package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanlist.
 */
public class HcGetHealthPlanListReturn extends BaseReturn {
}
