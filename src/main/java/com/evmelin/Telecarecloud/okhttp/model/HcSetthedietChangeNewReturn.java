package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcSetthedietChangeNew.
 */
public class HcSetthedietChangeNewReturn extends BaseReturn {
}
