package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcApplyUserPrivacy.
 */
public class HcApplyUserPrivacyPost extends BasePost {
}
