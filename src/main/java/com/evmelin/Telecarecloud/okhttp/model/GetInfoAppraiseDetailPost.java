package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcgethealthInformationevaluationDetail, api/hcgethealthInformationdetail,
 * api/hcsharehealthInformation. No caller sets a parameter of its own; any are added with
 * putParam.
 */
public class GetInfoAppraiseDetailPost extends BasePost {
}
