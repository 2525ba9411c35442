package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanDailyExecuteStatus.
 */
public class HcGetHealthPlanDailyExecuteStatusReturn extends BaseReturn {
}
