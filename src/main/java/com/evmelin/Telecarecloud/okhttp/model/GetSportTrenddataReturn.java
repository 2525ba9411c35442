package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSportTrenddata, api/hcGetSportTrenddataNew (the "result" object). No caller
 * reads more than the status, code and message of BaseReturn.
 */
public class GetSportTrenddataReturn extends BaseReturn {
}
