package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthReportInfo.
 */
public class HcGetHealthReportInfoPost extends BasePost {
}
