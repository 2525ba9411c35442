package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetUnreadpushmessage.
 */
public class HcGetUnreadPushMessagePost extends BasePost {
}
