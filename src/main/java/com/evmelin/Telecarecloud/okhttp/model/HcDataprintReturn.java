package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcDataprint.
 */
public class HcDataprintReturn extends BaseReturn {
}
