package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcDeleteMessage.
 */
public class HcDeleteMessageReturn extends BaseReturn {
}
