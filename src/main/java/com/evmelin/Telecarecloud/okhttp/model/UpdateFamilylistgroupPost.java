package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUpdateFamilylistgroup.
 */
public class UpdateFamilylistgroupPost extends BasePost {
}
