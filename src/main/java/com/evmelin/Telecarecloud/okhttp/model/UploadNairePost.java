package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcuploadNephropathyAssessment.
 */
public class UploadNairePost extends BasePost {
}
