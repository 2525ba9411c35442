package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetC21diaryofthedevicesync (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetC21diaryofthedevicesyncReturn extends BaseReturn {
}
