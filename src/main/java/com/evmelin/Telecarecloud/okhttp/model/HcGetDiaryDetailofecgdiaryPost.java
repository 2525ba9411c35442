package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetDiaryDetailofecgdiary.
 */
public class HcGetDiaryDetailofecgdiaryPost extends BasePost {
}
