package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetMessageList.
 */
public class HcGetMessageListReturn extends BaseReturn {
}
