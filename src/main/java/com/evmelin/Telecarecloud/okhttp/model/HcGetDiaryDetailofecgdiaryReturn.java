package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetDiaryDetailofecgdiary.
 */
public class HcGetDiaryDetailofecgdiaryReturn extends BaseReturn {
}
