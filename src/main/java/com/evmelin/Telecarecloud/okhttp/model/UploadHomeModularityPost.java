package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/UploadHomeModularitynew.
 */
public class UploadHomeModularityPost extends BasePost {
}
