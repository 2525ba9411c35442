package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/getMedicalNounsExplain (the "result" object). No caller reads more than the status,
 * code and message of BaseReturn.
 */
public class GetMedicalNounsExplainReturn extends BaseReturn {
}
