package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/getMedicalNounsExplain. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetMedicalNounsExplainPost extends BasePost {
}
