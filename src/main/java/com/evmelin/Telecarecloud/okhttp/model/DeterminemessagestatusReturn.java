/*
 * Reply that adds an ifdelete text field to BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DeterminemessagestatusReturn extends BaseReturn {
    private String ifdelete;

    public String getIfdelete() {
        return ifdelete;
    }
}
