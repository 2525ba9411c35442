/*
 * Checks three rules of the Q21 block format by feeding RawDataParser bytes built with
 * Q21Recorder. A block followed by a partial copy of itself yields one block. Bytes with no block
 * head yield none. Mark flags packed by ConvertUtil.getBooleanToString land where the parser reads
 * them back. Each test builds its own parser and shares no state.
 */
package com.evmelin.Telecarecloud.ble.MioUtils.q21;

import static org.junit.Assert.assertEquals;

import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.utils.ConvertUtil;

import org.junit.Test;

import java.util.Arrays;

/**
 * The rules of the Q21 block format the parser rests on.
 */
public class RawDataParserTest {

    @Test
    public void aTornLastBlockIsLeftOut() {
        byte[] block = Q21Recorder.block(Q21Recorder.beats(30), 0, Q21Recorder.BLOCK_SAMPLES, new boolean[15], 1700000000000L, 7, 1, 1, true);
        // The first 100 bytes of the same block are appended, so the tail begins like a block but
        // stops short; parse must count only the complete one.
        byte[] torn = Arrays.copyOf(block, block.length + 100);
        System.arraycopy(block, 0, torn, block.length, 100);
        assertEquals(1, new RawDataParser().parse(torn).getBlockNum());
    }

    @Test
    public void bytesWithoutABlockHeadGiveNoBlocks() {
        assertEquals(0, new RawDataParser().parseHex("0011223344").getBlockNum());
    }

    @Test
    public void markFlagsArePackedAsTheParserReadsThem() {
        boolean[] flags = new boolean[15];
        flags[0] = true;
        flags[9] = true;
        String packed = ConvertUtil.getBooleanToString(flags);
        // Flags 0 and 9 pack into four bytes. Flag 0 sets the low bit of the first byte (01), and
        // flag 9 sets the second bit of the next byte (02).
        assertEquals("01020000", packed);
        byte[] block = Q21Recorder.block(new int[]{2048}, 0, 1, new boolean[15], 1700000000000L, 7, 1, 1, true);
        String hex = Q21Recorder.hex(block);
        // The packed flags replace hex characters 8 to 15, that is block bytes 4 to 7, of a
        // one-sample block, so the parser reads those bytes as the block's marks.
        Q21RawDataModel model = new RawDataParser().parseHex(hex.substring(0, 8) + packed + hex.substring(16));
        assertEquals(Boolean.TRUE, model.getUncomfortableMark().get(0).get(9));
        assertEquals(Boolean.FALSE, model.getUncomfortableMark().get(0).get(8));
    }
}
