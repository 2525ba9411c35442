package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadNewDiary and api/hcModifyNewDiary.
 */
public class NewDiary extends BasePost {
}
