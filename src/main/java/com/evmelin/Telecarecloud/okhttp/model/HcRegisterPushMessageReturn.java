package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcRegisterPushmessage.
 */
public class HcRegisterPushMessageReturn extends BaseReturn {
}
