package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetMessage.
 */
public class HcGetMessagePost extends BasePost {
}
