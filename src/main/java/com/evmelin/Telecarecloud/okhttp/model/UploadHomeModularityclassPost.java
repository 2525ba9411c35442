package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/UploadHomeModularityclass.
 */
public class UploadHomeModularityclassPost extends BasePost {
}
