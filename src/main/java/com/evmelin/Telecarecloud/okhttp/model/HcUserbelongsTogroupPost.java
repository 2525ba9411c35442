package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUserbelongsTogroup.
 */
public class HcUserbelongsTogroupPost extends BasePost {
}
