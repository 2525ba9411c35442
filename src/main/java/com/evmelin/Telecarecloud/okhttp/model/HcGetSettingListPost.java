package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetSettinglist.
 */
public class HcGetSettingListPost extends BasePost {
}
