package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcuploadHealthGoal.
 */
public class HcUploadHealthGoalReturn extends BaseReturn {
}
