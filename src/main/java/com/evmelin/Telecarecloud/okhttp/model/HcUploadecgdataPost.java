package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadecgdata.
 */
public class HcUploadecgdataPost extends BasePost {
}
