package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetnameofshowandfoundation.
 */
public class NameofshowandfoundationReturn extends BaseReturn {
}
