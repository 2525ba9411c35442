package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanExecuteStatus and api/hcGetHealthPlanDailyExecuteStatus.
 */
public class HcGetHealthPlanExecuteStatusPost extends BasePost {
}
