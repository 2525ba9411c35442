package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetSocietymessageList. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetLeaveMsgListPost extends BasePost {
}
