package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanCompletioDay.
 */
public class HcGetHealthPlanCompletioDayReturn extends BaseReturn {
}
