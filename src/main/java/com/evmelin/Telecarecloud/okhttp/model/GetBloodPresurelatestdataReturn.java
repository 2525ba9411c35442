package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetBloodPresurelatestdata, api/hcGetBloodPresurelatestdatatwo,
 * api/hcGetBloodPresurelatestdataNewone (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetBloodPresurelatestdataReturn extends BaseReturn {
}
