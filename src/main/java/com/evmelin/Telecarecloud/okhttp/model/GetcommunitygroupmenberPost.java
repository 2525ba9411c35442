package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetcommunitygroupmenber. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetcommunitygroupmenberPost extends BasePost {
}
