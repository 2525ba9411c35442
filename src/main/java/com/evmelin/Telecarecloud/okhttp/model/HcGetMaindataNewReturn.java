package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetMaindataNewOne.
 */
public class HcGetMaindataNewReturn extends BaseReturn {
}
