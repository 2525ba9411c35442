/*
 * Builds the request for one report's details: each setter puts its value under the parameter name
 * held in the matching field, and no defaults are put in a constructor.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class GetHealthChecksReportdetailsPost extends BasePost {
    private String uid = "uid";
    private String checksReportId = "checksReportId";
    private String type = "type";

    public void setUid(String value) {
        putParam(uid, value);
    }
    public void setChecksReportId(String value) {
        putParam(checksReportId, value);
    }
    public void setType(String value) {
        putParam(type, value);
    }
}
