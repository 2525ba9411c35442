package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetsleepDiaryList (the "result" object). No caller reads more than the status,
 * code and message of BaseReturn.
 */
public class GetSleepDiaryListReturn extends BaseReturn {
}
