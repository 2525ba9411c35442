package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetModularizationmedicalcareareas.
 */
public class ModularizationMedicalCareAreasReturn extends BaseReturn {
}
