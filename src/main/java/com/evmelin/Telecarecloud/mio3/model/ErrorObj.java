package com.evmelin.Telecarecloud.mio3.model;

/**
 * An error reported by a meter: the message shown, the meter's code (e.g. "e5") and a title.
 */
public class ErrorObj {
    public String errorInfo;
    public String errorCode;
    public String errorTitle;

    public ErrorObj(String errorInfo, String errorCode) {
        this.errorInfo = errorInfo;
        this.errorCode = errorCode;
    }
}
