package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSocietyGoalRank.
 */
public class HcGetSocietyGoalRankReturn extends BaseReturn {
}
