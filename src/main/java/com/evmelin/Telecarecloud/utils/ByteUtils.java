package com.evmelin.Telecarecloud.utils;

/**
 * Byte helpers for the meter frames.
 */
public class ByteUtils {

    /**
     * A byte as eight binary digits: 5 gives "00000101".
     */
    public static String getBinaryStrFromByte(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 0x01);
        }
        return sb.toString();
    }

    /**
     * A frame as the recorders' blocks keep it: each byte as two lower-case hex digits, nothing
     * between them ({0x05, 0x0B} gives "050b").
     */
    public static String getWriteCharacteristic(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes: "4B00" gives {0x4B, 0x00}.
     */
    public static byte[] hexToByte(String hex) {
        return ConvertUtil.hexString2Bytes(hex);
    }
}
