package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetBloodLipiddata, api/hcGetBloodLipiddatatwo, api/hcGetBloodLipiddataNewone (the
 * "result" object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetBloodLipiddataReturn extends BaseReturn {
}
