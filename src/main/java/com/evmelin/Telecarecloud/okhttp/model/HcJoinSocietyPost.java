package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcJoinSociety.
 */
public class HcJoinSocietyPost extends BasePost {
}
