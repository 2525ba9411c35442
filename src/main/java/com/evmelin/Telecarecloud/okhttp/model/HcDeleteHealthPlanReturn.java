package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcDeleteHealthPlan.
 */
public class HcDeleteHealthPlanReturn extends BaseReturn {
}
