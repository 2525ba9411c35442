package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSportdata, api/hcGetSportdataNew (the "result" object). No caller reads more
 * than the status, code and message of BaseReturn.
 */
public class GetSportdataReturn extends BaseReturn {
}
