package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetMessage.
 */
public class HcGetMessageReturn extends BaseReturn {
}
