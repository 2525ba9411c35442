package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetLigidDistributeddata, api/hcGetLigidDistributeddataNew (the "result" object).
 * No caller reads more than the status, code and message of BaseReturn.
 */
public class GetLigidDistributeddataReturn extends BaseReturn {
}
