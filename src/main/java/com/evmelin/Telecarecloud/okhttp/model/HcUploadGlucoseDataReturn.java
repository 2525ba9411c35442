package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadGlucosedata.
 */
public class HcUploadGlucoseDataReturn extends BaseReturn {
}
