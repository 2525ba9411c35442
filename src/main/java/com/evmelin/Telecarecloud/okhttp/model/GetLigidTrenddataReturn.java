package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetLigidTrenddata, api/hcGetLigidTrenddatatwo, api/hcGetLigidTrenddataNew (the
 * "result" object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetLigidTrenddataReturn extends BaseReturn {
}
