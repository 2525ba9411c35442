/*
 * Adds a thekey string to BaseReturn, readable through a getter, with no setter.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class getThekeyReturn extends BaseReturn {
    private String thekey;

    public String getThekey() {
        return thekey;
    }
}
