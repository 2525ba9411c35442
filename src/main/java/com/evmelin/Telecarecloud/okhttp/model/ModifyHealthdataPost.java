package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcModifyHealthdata.
 */
public class ModifyHealthdataPost extends BasePost {
}
