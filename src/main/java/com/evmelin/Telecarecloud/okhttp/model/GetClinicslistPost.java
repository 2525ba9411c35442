package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetClinicslist. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetClinicslistPost extends BasePost {
}
