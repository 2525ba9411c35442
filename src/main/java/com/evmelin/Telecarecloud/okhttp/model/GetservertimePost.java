/*
 * Builds the server time request; setFrom adds the from parameter through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/getservertime.
 */
public class GetservertimePost extends BasePost {
    private String from = "from";

    public void setFrom(String from) {
        putParam(this.from, from);
    }
}
