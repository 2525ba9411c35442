package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/ObtainQuestionnaireDetails.
 */
public class ObtainQuestionnaireDetailsReturn extends BaseReturn {
}
