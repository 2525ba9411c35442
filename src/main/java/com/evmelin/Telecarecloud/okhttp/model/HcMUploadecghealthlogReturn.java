package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcMUploadecghealthlog.
 */
public class HcMUploadecghealthlogReturn extends BaseReturn {
}
