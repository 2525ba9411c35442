package com.evmelin.Telecarecloud.mio3.Q21;

import java.math.BigDecimal;

/**
 * 动态心电统计: shares of the beats with no abnormality, suspected abnormality and no analysis.
 */
public class DynamicCountUtils {

    /**
     * The three counts as percents of their sum with one decimal, in the order given; the last
     * one takes the rounding rest so that the three add up to 100.0 (e.g. 1, 1, 1 gives 33.3,
     * 33.3, 33.4). All counts 0 gives "0.0" each.
     */
    public static String[] getPercent(int noabnormal, int abnormal, int noanalyzed) {
        int total = noabnormal + abnormal + noanalyzed;
        if (total <= 0) {
            return new String[]{"0.0", "0.0", "0.0"};
        }
        BigDecimal hundred = new BigDecimal(100);
        BigDecimal sum = new BigDecimal(total);
        BigDecimal p0 = new BigDecimal(noabnormal).multiply(hundred).divide(sum, 1, BigDecimal.ROUND_HALF_UP);
        BigDecimal p1 = new BigDecimal(abnormal).multiply(hundred).divide(sum, 1, BigDecimal.ROUND_HALF_UP);
        BigDecimal p2;
        if (noanalyzed == 0) {
            p2 = BigDecimal.ZERO.setScale(1);
        } else {
            p2 = new BigDecimal("100.0").subtract(p0).subtract(p1);
        }
        return new String[]{p0.toPlainString(), p1.toPlainString(), p2.toPlainString()};
    }
}
