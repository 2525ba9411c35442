package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetWeightDistributeddata, api/hcGetWeightDistributeddataNew (the "result"
 * object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetWeightDistributeddataReturn extends BaseReturn {
}
