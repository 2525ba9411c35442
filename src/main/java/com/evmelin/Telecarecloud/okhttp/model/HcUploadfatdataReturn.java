package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadfatdata.
 */
public class HcUploadfatdataReturn extends BaseReturn {
}
