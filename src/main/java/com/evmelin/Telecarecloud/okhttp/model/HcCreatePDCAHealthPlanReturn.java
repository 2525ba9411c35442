package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcCreatePDCAHealthPlan and api/hcCreatePDCAHealthPlanNew.
 */
public class HcCreatePDCAHealthPlanReturn extends BaseReturn {
}
