package com.evmelin.Telecarecloud.http.model;

/**
 * The reply envelope under its older package name; the same fields as
 * com.evmelin.Telecarecloud.okhttp.model.BaseReturn.
 */
public class BaseReturn extends com.evmelin.Telecarecloud.okhttp.model.BaseReturn {
}
