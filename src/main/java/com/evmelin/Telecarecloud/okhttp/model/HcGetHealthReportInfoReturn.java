package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthReportInfo.
 */
public class HcGetHealthReportInfoReturn extends BaseReturn {
}
