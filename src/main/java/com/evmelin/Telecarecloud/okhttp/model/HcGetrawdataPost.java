package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetrawdata.
 */
public class HcGetrawdataPost extends BasePost {
}
