package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/HCGethomepaneldata.
 */
public class HCGethomepaneldataPost extends BasePost {
}
