package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetSocietyMesureRank.
 */
public class HcGetSocietyMesureRankPost extends BasePost {
}
