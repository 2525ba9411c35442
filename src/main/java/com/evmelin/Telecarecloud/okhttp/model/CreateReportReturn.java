/*
 * Adds a single checksReportId string to the BaseReturn fields, null until its setter is called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CreateReportReturn extends BaseReturn {

    private String checksReportId;

    public String getChecksReportId() {
        return checksReportId;
    }

    public void setChecksReportId(String checksReportId) {
        this.checksReportId = checksReportId;
    }
}
