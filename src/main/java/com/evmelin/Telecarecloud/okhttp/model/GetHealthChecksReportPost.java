/*
 * Builds the parameters for a health-check report page request. The fields hold parameter names,
 * not values. The constructor puts "0" under from and appFrom, and the setters put uid, page and
 * count through putParam inherited from BasePost.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class GetHealthChecksReportPost extends BasePost {
    private String uid = "uid";

    private String from = "from";
    private String appFrom = "appFrom";
    private String page = "page";
    private String count = "count";

    public GetHealthChecksReportPost() {
        putParam(from, "0");
        putParam(appFrom, "0");
    }

    public void setUid(String value) {
        putParam(uid, value);
    }

    public void setPage(String value) {
        putParam(page, value);
    }

    public void setCount(String value) {
        putParam(count, value);
    }

}
