package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetUnreadpushmessage.
 */
public class HcGetUnreadPushMessageReturn extends BaseReturn {
}
