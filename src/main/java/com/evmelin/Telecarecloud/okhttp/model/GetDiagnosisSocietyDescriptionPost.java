package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetDiagnosisSocietyDescription. No caller sets a parameter of its own; any are
 * added with putParam.
 */
public class GetDiagnosisSocietyDescriptionPost extends BasePost {
}
