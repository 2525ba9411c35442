package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcgethealthInformationdetail (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetInfoDetailReturn extends BaseReturn {
}
