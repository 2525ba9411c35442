package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcSetthedietChangeNew.
 */
public class HcSetthedietChangeNewPost extends BasePost {
}
