package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcRefuseSociety.
 */
public class HcRefuseSocietyPost extends BasePost {
}
