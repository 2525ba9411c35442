package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetPDCAHealthPlanlist.
 */
public class HcGetPDCAHealthPlanlistReturn extends BaseReturn {
}
