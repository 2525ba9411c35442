package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadClinicsdata and api/hcUpdateClinicsdata.
 */
public class HcUploadClinicsdataPost extends BasePost {
}
