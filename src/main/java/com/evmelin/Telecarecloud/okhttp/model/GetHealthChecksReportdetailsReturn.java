/*
 * Carries one report link string on top of BaseReturn; it is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class GetHealthChecksReportdetailsReturn extends BaseReturn {

    private String checksReporturl;

    public String getChecksReporturl() {
        return checksReporturl;
    }

    public void setChecksReporturl(String checksReporturl) {
        this.checksReporturl = checksReporturl;
    }
}
