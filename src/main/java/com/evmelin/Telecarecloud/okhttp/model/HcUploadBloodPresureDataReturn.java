package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadBloodPresuredata.
 */
public class HcUploadBloodPresureDataReturn extends BaseReturn {
}
