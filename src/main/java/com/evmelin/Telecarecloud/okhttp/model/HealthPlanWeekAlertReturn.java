package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcHealthplanweekalert.
 */
public class HealthPlanWeekAlertReturn extends BaseReturn {
}
