package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcRefuseSociety.
 */
public class HcRefuseSocietyReturn extends BaseReturn {
}
