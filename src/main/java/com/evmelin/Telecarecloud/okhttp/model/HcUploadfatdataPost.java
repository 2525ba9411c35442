package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadfatdata.
 */
public class HcUploadfatdataPost extends BasePost {
}
