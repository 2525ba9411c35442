package com.evmelin.Telecarecloud.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Conversions between bytes, hex text and numbers used by the meter protocols.
 */
public class ConvertUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Bytes as upper-case hex without separators: {0x0A, (byte) 0xFF} gives "0AFF". Null gives "".
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes, two characters a byte: "0AFF" gives {0x0A, (byte) 0xFF}. An odd last
     * character is read as a whole byte.
     */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = (hex.length() + 1) / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            int end = Math.min(hex.length(), i * 2 + 2);
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, end), 16);
        }
        return out;
    }

    /**
     * A number as two upper-case hex digits: 9 gives "09", 26 gives "1A".
     */
    public static String algorismToHEXString(int algorism) {
        String result = Integer.toHexString(algorism).toUpperCase();
        if (result.length() % 2 == 1) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * A number as unpadded lower-case hex: 1024 gives "400".
     */
    public static String integerToHexString(int value) {
        return Integer.toHexString(value);
    }

    /**
     * Two bytes as a short in the given order.
     */
    public static short convert2Bytes2Short(byte[] bytes, ByteOrder order) {
        return ByteBuffer.wrap(bytes, 0, 2).order(order).getShort();
    }

    /**
     * A raw ECG sample: two bytes, high byte first, unsigned (0..65535).
     */
    public static int convert2ByteRaw2Int(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    /**
     * A 12-bit AD sample of the ECG front end (centred on 2048, 3.3 V reference, gain 1000) in mV.
     */
    public static double adValueConvert(int ad) {
        return (ad - 2048) * 3300.0 / 4096.0 / 1000.0;
    }

    /**
     * Flags packed into a 4-byte Q21 block mark field as upper-case hex: flag i is bit i % 8 of
     * byte i / 8, so {true, false, true} gives "05000000". Null gives "00000000".
     */
    public static String getBooleanToString(boolean[] flags) {
        byte[] bytes = new byte[4];
        if (flags != null) {
            for (int i = 0; i < flags.length && i < 32; i++) {
                if (flags[i]) {
                    bytes[i / 8] |= (byte) (1 << (i % 8));
                }
            }
        }
        return bytes2HexString(bytes);
    }
}
