package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploaduricaciddata.
 */
public class HcUploadUricAcidDataPost extends BasePost {
}
