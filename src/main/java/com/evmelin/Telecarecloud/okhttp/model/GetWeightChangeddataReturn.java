package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetWeightChangeddata, api/hcGetWeightChangeddataNew (the "result" object). No
 * caller reads more than the status, code and message of BaseReturn.
 */
public class GetWeightChangeddataReturn extends BaseReturn {
}
