package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetSocietyMesureRank.
 */
public class HcGetSocietyMesureRankReturn extends BaseReturn {
}
