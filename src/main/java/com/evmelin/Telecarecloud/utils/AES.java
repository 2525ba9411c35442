/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and a fixed IV into uppercase hex, and
 * turns that hex back into the plaintext. encrypt and decrypt first pad the key text with '0'
 * characters to 32 characters and use its UTF-8 bytes as the key. They then hand the bytes to
 * cipherAction. bytes2HexString and hexString2Bytes convert between the cipher bytes and the hex
 * text.
 */
package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Target key length in characters; with 32 ASCII characters the UTF-8 key is 32 bytes, which
     * AES accepts as a 256-bit key.
     */
    private static final int keySize = 32;
    private static final String ivString = "8888777766665544";
    private static final String charset = "UTF-8";
    public static String encrypt(String source, String key) {
        // make the key to 32 Bytes
        String hex = "";
        try {
            // Pads only and never trims: "abc" becomes "abc" followed by 29 '0' characters, while
            // a key of 32 or more characters passes through unchanged.
            key = toMakekey(key, keySize, "0");
            byte[] contentBytes = source.getBytes(charset);
            byte[] keyBytes = key.getBytes(charset);
            Log.i("contentBytes", contentBytes.toString());
            Log.i("keyBytes", keyBytes.toString());
            // cipherAction returns null instead of throwing, so a failed cipher shows up here as
            // an exception from the hex conversion, which sends control to the catch block.
            hex = bytes2HexString(cipherAction(contentBytes, keyBytes, Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            e.printStackTrace();
            // retry with the all-zero key unless the key already was only fill characters
            if (!StringUtil.isEmpty(key.replaceAll("0", ""))) {
                return encrypt(source, "");
            }
        }
        return hex;
    }

    public static String decrypt(String source, String key) {
        // make the key to 32 Bytes
        String result = "";
        try {
            key = toMakekey(key, keySize, "0");
            // Expects hex as produced by encrypt; a null from cipherAction makes the String
            // constructor throw, which leads to the retry below.
            byte[] bs = cipherAction(hexString2Bytes(source), key.getBytes(charset), Cipher.DECRYPT_MODE);
            result = new String(bs, charset);
        } catch (Exception e) {
            e.printStackTrace();
            // retry with the all-zero key unless the key already was only fill characters
            if (!StringUtil.isEmpty(key.replaceAll("0", ""))) {
                return decrypt(source, "");
            }
        }
        return result;
    }

    /**
     * Builds a fresh Cipher on each call from the given key bytes and the fixed IV. It prints the
     * stack trace and returns null when the key length is rejected or the data cannot be
     * processed, for example bad padding on decryption.
     */
    private static byte[] cipherAction(byte[] source, byte[] key, int mode) {
        try {
            SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivString.getBytes(charset));
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keyspec, iv);

            return cipher.doFinal(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String bytes2HexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (byte element : b) {
            // Masking with 0xFF maps a negative byte into 0..255, so -18 becomes "ee" and then
            // "EE".
            String temp1 = Integer.toHexString(element & 0XFF);
            if (temp1.length() == 1) //1得到一位的进行补0操作
            {
                buffer.append("0");
            }
            buffer.append(temp1.toUpperCase());
        }
        return buffer.toString();
    }

    public static byte[] hexString2Bytes(String src) {
        // Reads two hex digits per byte and ignores an odd final character. "7F80" yields 127 and
        // -128, because byteValue keeps the low eight bits. Non-hex text throws
        // NumberFormatException.
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            ret[i] = Integer.valueOf(src.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return ret;
    }

    private static String toMakekey(String str, int strLength, String fillText) {
        int strLen = str.length();
        if (strLen < strLength) {
            // Appends one fill string per pass; with the single-character fill used here, the
            // result ends exactly at strLength.
            while (strLen < strLength) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(str).append(fillText);
                str = buffer.toString();
                strLen = str.length();
            }
        }
        return str;
    }

    public static void main(String[] args) {
    }
}
