package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcDeleteMessage.
 */
public class HcDeleteMessagePost extends BasePost {
}
