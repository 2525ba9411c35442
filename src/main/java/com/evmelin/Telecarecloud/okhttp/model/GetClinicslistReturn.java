package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetClinicslist, api/hcSearchClinicslist (the "result" object). No caller reads
 * more than the status, code and message of BaseReturn.
 */
public class GetClinicslistReturn extends BaseReturn {
}
