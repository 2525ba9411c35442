package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetMessageList.
 */
public class HcGetMessageListPost extends BasePost {
}
