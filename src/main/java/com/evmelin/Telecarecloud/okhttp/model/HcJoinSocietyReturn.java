package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcJoinSociety.
 */
public class HcJoinSocietyReturn extends BaseReturn {
}
