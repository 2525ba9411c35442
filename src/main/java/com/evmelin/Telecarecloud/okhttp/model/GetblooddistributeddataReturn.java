package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetblooddistributeddata, api/hcGetblooddistributeddataNew (the "result" object).
 * No caller reads more than the status, code and message of BaseReturn.
 */
public class GetblooddistributeddataReturn extends BaseReturn {
}
