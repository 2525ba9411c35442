package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetSocietyAppraiseDetail. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetSocietyAppraiseDetailPost extends BasePost {
}
