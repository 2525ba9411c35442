package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetMoreDiagnosisSociety. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetMoreDiagnosisSocietyPost extends BasePost {
}
