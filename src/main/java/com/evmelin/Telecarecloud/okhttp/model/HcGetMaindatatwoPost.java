package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetMaindataThree.
 */
public class HcGetMaindatatwoPost extends BasePost {
}
