package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploaddiaryecg and api/hcEditecgdiary.
 */
public class HcUploaddiaryecgPost extends BasePost {
}
