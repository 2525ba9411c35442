package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetClinicscarelist. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetClinicscarelistPost extends BasePost {
}
