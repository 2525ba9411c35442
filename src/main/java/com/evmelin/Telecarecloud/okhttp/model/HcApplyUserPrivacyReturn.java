package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcApplyUserPrivacy.
 */
public class HcApplyUserPrivacyReturn extends BaseReturn {
}
