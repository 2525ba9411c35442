package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadHealthdata.
 */
public class UploadHealthdataPost extends BasePost {
}
