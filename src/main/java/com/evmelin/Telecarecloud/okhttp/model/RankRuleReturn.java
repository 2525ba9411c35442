package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetcommunityrankingrules.
 */
public class RankRuleReturn extends BaseReturn {
}
