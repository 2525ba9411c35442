package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcSetthedietChange.
 */
public class HcSetthedietChangePost extends BasePost {
}
