package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSocietyAppraiseList, api/hcgethealthInformationevaluationList (the "result"
 * object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetSocietyAppraiseListReturn extends BaseReturn {
}
