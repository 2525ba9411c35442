package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetClinicscarelist (the "result" object). No caller reads more than the status,
 * code and message of BaseReturn.
 */
public class GetClinicscarelistReturn extends BaseReturn {
}
