package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGeturicacidDistributeddata.
 */
public class UricAcidDistributedReturn extends BaseReturn {
}
