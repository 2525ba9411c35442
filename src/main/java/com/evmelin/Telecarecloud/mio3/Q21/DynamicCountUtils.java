package com.evmelin.Telecarecloud.mio3.Q21;

import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;

import java.math.BigDecimal;
import java.util.List;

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

    /**
     * A moving record's minutes with no abnormality: of the items two by two (the second half of
     * each minute carries its result), those not suspected abnormal whose average heart rate
     * (result value 2) is above 0.
     */
    public static int getNoExceptionNum(List<ECGDiaryItem> list) {
        int num = 0;
        for (int i = 1; list != null && i < list.size(); i += 2) {
            List<Short> result = list.get(i).getMoveingResult();
            if (!isException(result) && result.size() > 2 && result.get(2) > 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * The minutes suspected abnormal: a rhythm score (result value 3) of 91 or more.
     */
    public static int getExceptionNum(List<ECGDiaryItem> list) {
        int num = 0;
        for (int i = 1; list != null && i < list.size(); i += 2) {
            if (isException(list.get(i).getMoveingResult())) {
                num++;
            }
        }
        return num;
    }

    /**
     * The minutes that could not be analysed: not suspected abnormal and no average heart rate.
     */
    public static int getNoHRNum(List<ECGDiaryItem> list) {
        int num = 0;
        for (int i = 1; list != null && i < list.size(); i += 2) {
            List<Short> result = list.get(i).getMoveingResult();
            if (!isException(result) && (result.size() <= 2 || result.get(2) <= 0)) {
                num++;
            }
        }
        return num;
    }

    private static boolean isException(List<Short> result) {
        return result != null && result.size() > 3 && result.get(3) >= 91;
    }
}
