package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetcommunitygroupmenber (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetcommunitygroupmenberReturn extends BaseReturn {
}
