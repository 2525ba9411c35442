package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetMaindataNewOne.
 */
public class HcGetMaindataNewPost extends BasePost {
}
