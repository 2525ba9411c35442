package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUserbelongsTogroup.
 */
public class HcUserbelongsTogroupReturn extends BaseReturn {
}
