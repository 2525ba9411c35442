package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSocietyAppraiseDetail, api/hcgethealthInformationevaluationDetail (the
 * "result" object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetSocietyAppraiseDetailReturn extends BaseReturn {
}
