package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetSocietyGoalRank.
 */
public class HcGetSocietyGoalRankPost extends BasePost {
}
