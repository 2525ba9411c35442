package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSportSingledata, api/hcGetSportSingledataNew (the "result" object). No caller
 * reads more than the status, code and message of BaseReturn.
 */
public class GetSportSingledataReturn extends BaseReturn {
}
