package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcgetuserNewinformation.
 */
public class NaireUserDataReturn extends BaseReturn {
}
