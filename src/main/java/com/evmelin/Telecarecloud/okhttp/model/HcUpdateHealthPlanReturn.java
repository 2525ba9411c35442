package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUpdateHealthPlan.
 */
public class HcUpdateHealthPlanReturn extends BaseReturn {
}
