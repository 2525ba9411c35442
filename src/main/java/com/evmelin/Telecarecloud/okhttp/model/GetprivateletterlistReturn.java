package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetprivateletterlist (the "result" object). No caller reads more than the status,
 * code and message of BaseReturn.
 */
public class GetprivateletterlistReturn extends BaseReturn {
}
