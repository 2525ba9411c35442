package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api hcEmailoperation: only the envelope's code and message are read.
 */
public class EmailoperationReturn extends BaseReturn {
}
