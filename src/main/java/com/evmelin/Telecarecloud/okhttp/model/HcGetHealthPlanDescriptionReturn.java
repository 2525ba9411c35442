package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanDescription.
 */
public class HcGetHealthPlanDescriptionReturn extends BaseReturn {
}
