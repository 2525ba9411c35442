package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetdiaryofthedevicesync (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetdiaryofthedevicesyncReturn extends BaseReturn {
}
