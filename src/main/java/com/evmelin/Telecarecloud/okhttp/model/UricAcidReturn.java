package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGeturicaciddatatwo.
 */
public class UricAcidReturn extends BaseReturn {
}
