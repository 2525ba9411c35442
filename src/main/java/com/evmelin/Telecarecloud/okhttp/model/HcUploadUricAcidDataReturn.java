package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploaduricaciddata.
 */
public class HcUploadUricAcidDataReturn extends BaseReturn {
}
