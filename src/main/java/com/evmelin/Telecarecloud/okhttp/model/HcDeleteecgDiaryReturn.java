package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcDeleteecgDiaryNew.
 */
public class HcDeleteecgDiaryReturn extends BaseReturn {
}
