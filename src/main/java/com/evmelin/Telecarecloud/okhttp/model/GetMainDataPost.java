package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetMaindata. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetMainDataPost extends BasePost {
}
