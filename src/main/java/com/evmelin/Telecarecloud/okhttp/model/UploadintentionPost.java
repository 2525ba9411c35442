package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadintention.
 */
public class UploadintentionPost extends BasePost {
}
