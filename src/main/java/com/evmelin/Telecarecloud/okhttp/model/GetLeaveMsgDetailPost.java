package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetSocietymessageDetail. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetLeaveMsgDetailPost extends BasePost {
}
