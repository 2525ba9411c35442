package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetrawdata.
 */
public class HcGetrawdataReturn extends BaseReturn {
}
