package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/quitSociety. No caller sets a parameter of its own; any are added with putParam.
 */
public class GetQuitGroupPost extends BasePost {
}
