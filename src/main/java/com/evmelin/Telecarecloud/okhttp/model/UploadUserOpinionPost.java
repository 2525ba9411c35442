package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadUserOpinion.
 */
public class UploadUserOpinionPost extends BasePost {
}
