package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanExecuteStatus.
 */
public class HcGetHealthPlanExecuteStatusReturn extends BaseReturn {
}
