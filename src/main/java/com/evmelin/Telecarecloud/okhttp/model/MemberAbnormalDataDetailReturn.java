package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcMemberNonEcgAbnormalDataDetail.
 */
public class MemberAbnormalDataDetailReturn extends BaseReturn {
}
