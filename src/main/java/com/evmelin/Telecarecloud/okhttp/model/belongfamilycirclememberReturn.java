/*
 * Adds a single partof string to BaseReturn, with no setter declared here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 描述：是否是家圈成员接口
 */

public class belongfamilycirclememberReturn extends BaseReturn {
private String partof;

    public String getPartof() {
        return partof;
    }
}
