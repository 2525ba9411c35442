package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetHealthPlanDailyExecuteStatusNow, api/hcGetHealthPlanTodyipeenttion. No
 * caller sets a parameter of its own; any are added with putParam.
 */
public class GcGetHealthPlanDailyExecuteStatusNewPost extends BasePost {
}
