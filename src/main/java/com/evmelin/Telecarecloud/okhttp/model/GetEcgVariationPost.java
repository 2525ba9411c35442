package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/getEcgVariation. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetEcgVariationPost extends BasePost {
}
