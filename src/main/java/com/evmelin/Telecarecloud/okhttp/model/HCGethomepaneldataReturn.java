package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/Uploadhomepagepanelmanagement and api/HCGethomepaneldata.
 */
public class HCGethomepaneldataReturn extends BaseReturn {
}
