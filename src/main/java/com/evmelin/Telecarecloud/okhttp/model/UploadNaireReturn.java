package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcuploadNephropathyAssessment and api/hcgetKidneyQuestionnaireAssessDetails.
 */
public class UploadNaireReturn extends BaseReturn {
}
