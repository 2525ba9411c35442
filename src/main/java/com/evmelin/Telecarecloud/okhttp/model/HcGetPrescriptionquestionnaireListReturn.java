package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetPrescriptionquestionnaireList.
 */
public class HcGetPrescriptionquestionnaireListReturn extends BaseReturn {
}
