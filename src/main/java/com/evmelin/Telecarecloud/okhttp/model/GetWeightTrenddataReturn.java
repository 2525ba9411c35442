package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetWeightTrenddata, api/hcGetWeightTrenddatatwo, api/hcGetWeightTrenddataNew (the
 * "result" object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetWeightTrenddataReturn extends BaseReturn {
}
