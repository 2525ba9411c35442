package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcSetthedietChange.
 */
public class HcSetthedietChangeReturn extends BaseReturn {
}
