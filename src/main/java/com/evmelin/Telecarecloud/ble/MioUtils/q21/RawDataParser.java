package com.evmelin.Telecarecloud.ble.MioUtils.q21;

import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.utils.ConvertUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads Q21 raw data files (and hex strings) block by block, in the layout Q21StaticFileUtil
 * writes: FEFE5A5A, three 4-byte mark fields (uncomfortable, active, electrode abnormal), the
 * 42-byte static result, the 8-byte moving result (bytes 3-10 of the recorder's 0xA5 0x0E 0x38
 * frame: four values of 2 bytes, low byte first, read as such: the highest heart rate, a value
 * not read, the average heart rate and the rhythm score), the 2-byte data type (520A static, 420A
 * moving), totalMeas and curMeas (2 bytes each, low byte first), 4 zero bytes, the uid (4 bytes,
 * low byte first), the sample byte count (2 bytes, low byte first), the time (6 bytes: year since
 * 2000, month, day, hour, minute, second) and then the samples, 2 bytes each, high byte first.
 */
public class RawDataParser {

    public static final int HEADER_LENGTH = 88;
    private static final int MARK_OFFSET = 4;
    private static final int STATIC_RESULT_OFFSET = 16;
    private static final int STATIC_RESULT_LENGTH = 42;
    private static final int MOVING_RESULT_OFFSET = 58;
    private static final int MOVING_RESULT_VALUES = 4;
    private static final int DATA_TYPE_OFFSET = 66;
    private static final int TOTAL_MEAS_OFFSET = 68;
    private static final int CUR_MEAS_OFFSET = 70;
    private static final int UID_OFFSET = 76;
    private static final int COUNT_OFFSET = 80;
    private static final int TIME_OFFSET = 82;

    /**
     * The number of whole blocks in the file; 0 when it can't be read.
     */
    public int getBlockNum(String filePath) {
        byte[] bytes = readFile(filePath);
        int num = 0;
        int pos = 0;
        while (true) {
            int length = blockLength(bytes, pos);
            if (length <= 0) break;
            num++;
            pos += length;
        }
        return num;
    }

    public Q21RawDataModel parseFile(String filePath) {
        return parse(readFile(filePath));
    }

    public Q21RawDataModel parseHex(String hex) {
        return parse(ConvertUtil.hexString2Bytes(hex));
    }

    /**
     * Every whole block of the bytes; a torn last block is left out.
     */
    public Q21RawDataModel parse(byte[] bytes) {
        Q21RawDataModel model = new Q21RawDataModel();
        int pos = 0;
        while (true) {
            int length = blockLength(bytes, pos);
            if (length <= 0) break;
            byte[] block = new byte[length];
            System.arraycopy(bytes, pos, block, 0, length);
            addBlock(model, block);
            pos += length;
        }
        return model;
    }

    private void addBlock(Q21RawDataModel model, byte[] block) {
        model.getmOriHexData().add(ConvertUtil.bytes2HexString(block));
        model.getUncomfortableMark().add(readMarks(block, MARK_OFFSET));
        model.getActiveMark().add(readMarks(block, MARK_OFFSET + 4));
        model.getElectrodeAbnormal().add(readMarks(block, MARK_OFFSET + 8));
        model.getmStaticMeasureResult().add(readUnsigned(block, STATIC_RESULT_OFFSET, STATIC_RESULT_LENGTH));
        List<Short> moving = new ArrayList<Short>();
        for (int i = 0; i < MOVING_RESULT_VALUES; i++) {
            moving.add((short) readLittleEndian(block, MOVING_RESULT_OFFSET + 2 * i, 2));
        }
        model.getmMoveingMeasureResult().add(moving);
        model.getDataType().add(readLittleEndian(block, DATA_TYPE_OFFSET, 2));
        model.getTotalMeas().add(readLittleEndian(block, TOTAL_MEAS_OFFSET, 2));
        model.getCurMeas().add(readLittleEndian(block, CUR_MEAS_OFFSET, 2));
        model.getUid().add(readLittleEndian(block, UID_OFFSET, 4));
        model.getBlockTime().add(readTime(block, TIME_OFFSET));
        List<Integer> samples = new ArrayList<Integer>();
        for (int i = HEADER_LENGTH; i + 1 < block.length; i += 2) {
            samples.add(ConvertUtil.convert2ByteRaw2Int(new byte[]{block[i], block[i + 1]}));
        }
        model.getDatasInMV().add(samples);
    }

    /**
     * The length of the block starting at pos, or 0 when no whole block starts there.
     */
    private int blockLength(byte[] bytes, int pos) {
        if (bytes == null || pos + HEADER_LENGTH > bytes.length) return 0;
        if ((bytes[pos] & 0xFF) != 0xFE || (bytes[pos + 1] & 0xFF) != 0xFE
                || (bytes[pos + 2] & 0xFF) != 0x5A || (bytes[pos + 3] & 0xFF) != 0x5A) {
            Log.d("RawDataParser: no block head at " + pos);
            return 0;
        }
        int count = readLittleEndian(bytes, pos + COUNT_OFFSET, 2);
        if (pos + HEADER_LENGTH + count > bytes.length) return 0;
        return HEADER_LENGTH + count;
    }

    /**
     * 32 flags, flag i in bit i % 8 of byte i / 8 (as ConvertUtil.getBooleanToString packs them).
     */
    private List<Boolean> readMarks(byte[] block, int offset) {
        List<Boolean> marks = new ArrayList<Boolean>();
        for (int i = 0; i < 32; i++) {
            marks.add(((block[offset + i / 8] >> (i % 8)) & 1) == 1);
        }
        return marks;
    }

    private List<Short> readUnsigned(byte[] block, int offset, int length) {
        List<Short> values = new ArrayList<Short>();
        for (int i = 0; i < length; i++) {
            values.add((short) (block[offset + i] & 0xFF));
        }
        return values;
    }

    private static int readLittleEndian(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    private long readTime(byte[] block, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2000 + block[offset], block[offset + 1] - 1, block[offset + 2],
                block[offset + 3], block[offset + 4], block[offset + 5]);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private byte[] readFile(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.isFile()) return new byte[0];
            return FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
            return new byte[0];
        }
    }
}
