package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/ObtainPrescriptionAnalysis.
 */
public class ObtainPrescriptionAnalysisReturn extends BaseReturn {
}
