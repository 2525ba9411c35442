package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetWeightdata, api/hcGetWeightdatatwo, api/hcGetWeightdataNewone (the "result"
 * object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetWeightdataReturn extends BaseReturn {
}
