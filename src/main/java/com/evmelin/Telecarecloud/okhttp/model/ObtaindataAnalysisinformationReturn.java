package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcObtaindataAnalysisinformation.
 */
public class ObtaindataAnalysisinformationReturn extends BaseReturn {
}
