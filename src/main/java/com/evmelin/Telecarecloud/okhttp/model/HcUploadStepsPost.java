package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUploadSportdata and api/hcUploadSportdataNew.
 */
public class HcUploadStepsPost extends BasePost {
}
