/*
 * Server reply holding one string, ifgenerate, which is read through its getter and never set
 * here.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class MreportsbegeneratedReturn extends BaseReturn {
    private String ifgenerate;

    public String getIfgenerate() {
        return ifgenerate;
    }
}
