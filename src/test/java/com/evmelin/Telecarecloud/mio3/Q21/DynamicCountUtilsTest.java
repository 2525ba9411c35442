package com.evmelin.Telecarecloud.mio3.Q21;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The three shares of a dynamic ECG add up to 100.0 with one decimal each.
 */
public class DynamicCountUtilsTest {

    @Test
    public void lastShareTakesTheRoundingRest() {
        assertArrayEquals(new String[]{"33.3", "33.3", "33.4"}, DynamicCountUtils.getPercent(1, 1, 1));
    }

    @Test
    public void noBeatsGivesZeroShares() {
        assertArrayEquals(new String[]{"0.0", "0.0", "0.0"}, DynamicCountUtils.getPercent(0, 0, 0));
    }
}
