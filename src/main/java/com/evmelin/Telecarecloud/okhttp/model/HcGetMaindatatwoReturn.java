package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetMaindataThree.
 */
public class HcGetMaindatatwoReturn extends BaseReturn {
}
