package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcuploadHealthGoal.
 */
public class HcUploadHealthGoalPost extends BasePost {
}
