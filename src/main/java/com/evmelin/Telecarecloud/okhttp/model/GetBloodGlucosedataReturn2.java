package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetBloodGlucosedatatwo, api/hcGetBloodGlucosedataNewone (the "result" object). No
 * caller reads more than the status, code and message of BaseReturn.
 */
public class GetBloodGlucosedataReturn2 extends BaseReturn {
}
