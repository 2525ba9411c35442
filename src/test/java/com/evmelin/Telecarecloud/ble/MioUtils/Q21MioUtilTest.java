package com.evmelin.Telecarecloud.ble.MioUtils;

import static org.junit.Assert.assertEquals;

import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How the recorder's blocks become ECG record items: the finding of a static block, the minutes
 * of a moving record and their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class Q21MioUtilTest {

    private static final long TIME = 1700000000000L;

    /** A recorded block with result bytes set (offsets of the block header). */
    private static String block(boolean isStatic, boolean[] marks, int... resultBytes) {
        byte[] b = Q21Recorder.block(Q21Recorder.beats(30), 0, Q21Recorder.BLOCK_SAMPLES, marks, TIME, 1, 1, 1, isStatic);
        for (int i = 0; i < resultBytes.length; i += 2) {
            b[resultBytes[i]] = (byte) resultBytes[i + 1];
        }
        return Q21Recorder.hex(b);
    }

    private static ECGDiaryItem item(String hex) {
        return Q21MioUtil.getQ21DeviceOutLineBlock(Q21MioUtil.getQ21DeviceDiaryDataFromServerNotMv(hex))
                .getEcgDatas().get(0).getEcgList().get(0);
    }

    @Test
    public void aStaticBlockIsJudgedByItsResultCodeAndHeartRate() {
        // static result at 16: beats (byte 5), heart rate (bytes 10, 11), code (byte 19)
        ECGDiaryItem fast = item(block(true, new boolean[15], 16 + 5, 30, 16 + 10, 110, 16 + 19, 3));
        assertEquals("疑似心搏過速", fast.getExceptionInfo());
        assertEquals(TIME + 30000, fast.getEndtime());
        ECGDiaryItem normal = item(block(true, new boolean[15], 16 + 5, 30, 16 + 10, 75, 16 + 19, 1));
        assertEquals("波形未見異常", normal.getExceptionInfo());
        ECGDiaryItem noise = item(block(true, new boolean[15], 16 + 5, 30, 16 + 19, 9));
        assertEquals("雜訊過多或訊號太弱，無法分析", noise.getExceptionInfo());
    }

    @Test
    public void movingHalvesJoinIntoMinutesThatAreCounted() {
        boolean[] marks = new boolean[15];
        marks[2] = true;
        List<ECGDiaryItem> halves = new ArrayList<>();
        // moving result at 58, 2-byte values low byte first: average heart rate (bytes 4, 5),
        // rhythm score (bytes 6, 7)
        halves.add(item(block(false, marks)));
        halves.add(item(block(false, marks, 58 + 4, 70, 58 + 6, 95)));
        halves.add(item(block(false, new boolean[15])));
        halves.add(item(block(false, new boolean[15], 58 + 4, 70)));
        halves.add(item(block(false, new boolean[15])));

        List<ECGDiaryItem> minutes = Q21MioUtil.getMovingDiaryItem(halves);
        assertEquals(3, minutes.size());
        assertEquals(15000, minutes.get(0).getDatas().size());
        assertEquals(2, Q21MioUtil.getUnComfortMarkNum(minutes.get(0)));
        assertEquals(1, DynamicCountUtils.getExceptionNum(halves));
        assertEquals(1, DynamicCountUtils.getNoExceptionNum(halves));
        assertEquals(0, DynamicCountUtils.getNoHRNum(halves));
    }
}
