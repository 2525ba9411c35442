package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetbloodtrenddata, api/hcGetbloodtrenddatatwo, api/hcGetbloodtrenddataNew (the
 * "result" object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetbloodtrenddataReturn extends BaseReturn {
}
