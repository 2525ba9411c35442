/*
 * Parses a passive-target record into ATQA, SAK, UID and an optional ATS, and keeps both the raw
 * bytes and space-separated hex strings. IdentifyCard fills the fields that the getters return.
 * Subclasses such as MifareCard read mUID from it when they build card commands.
 */
package com.elrarex.nfc;

import com.elrarex.smartcard.Card;

public class ISO14443ACard extends Card {
    protected byte[] mTargetsData = null;
    protected byte[] mUID = null;
    protected byte[] mATQA = null;
    protected byte[] mATS = null;
    protected byte mSAK;
    public String ATS = null;
    public String UID = null;
    /**
     * Expects this layout: byte 0 is skipped, bytes 1-2 are ATQA, byte 3 is SAK, byte 4 is the UID
     * length n, then come n UID bytes and, optionally, an ATS whose first byte counts itself.
     * Returns false when the buffer is shorter than this layout needs.
     */
    @Override
    public boolean IdentifyCard(byte[] targetsData) {
        // Byte 4 is read as an unsigned length, so a 4-byte UID needs a buffer of at least 9
        // bytes.
        if (targetsData == null || targetsData.length < 5
                || targetsData.length < 5 + (targetsData[4] & 0xFF)) {
            return false;
        }
        mTargetsData = targetsData;
        mATQA = new byte[2];
        mATQA[0] = mTargetsData[1];
        mATQA[1] = mTargetsData[2];
        mSAK = mTargetsData[3];

        int uidLen = mTargetsData[4] & 0xFF;
        mUID = new byte[uidLen];
        System.arraycopy(mTargetsData, 5, mUID, 0, uidLen);
        int pos = 5 + uidLen;
        if (mTargetsData.length > pos) {
            // An ATS length byte of 0x05 gives 4 ATS bytes. A length byte of 0 gives -1 and is
            // rejected, as is an ATS that runs past the end of the buffer.
            int atsLen = (mTargetsData[pos] & 0xFF) - 1;// exclude length byte itself
            if (atsLen < 0 || mTargetsData.length < pos + 1 + atsLen) {
                return false;
            }
            mATS = new byte[atsLen];
            System.arraycopy(mTargetsData, pos + 1, mATS, 0, atsLen);
            ATS = ToHexString(mATS);
        }
        // Adjust uid
        if (uidLen == 8 && mUID[0] == (byte)0x88) {
            // An 8-byte UID that starts with 0x88 keeps only its last 7 bytes.
            byte[] tmp = new byte[7];
            System.arraycopy(mUID, 1, tmp, 0, 7);
            mUID = tmp;
        } else if (uidLen == 12 && mUID[0] == (byte)0x88 && mUID[4] == (byte)0x88) {
            // For 12 bytes with 0x88 at positions 0 and 4, bytes 1-3 and bytes 5-11 are joined
            // into 10 bytes.
            byte[] tmp = new byte[10];
            System.arraycopy(mUID, 1, tmp, 0, 3);
            System.arraycopy(mUID, 5, tmp, 3, 7);
            mUID = tmp;
        }

        UID = ToHexString(mUID);
        return true;
    }

    public byte[] GetUID()
    {
        return mUID;
    }

    public byte[] GetATS()
    {
        return mATS;
    }

    public String GetTargetsData()
    {
        return ToHexString(mTargetsData);
    }



    /**
     * Reads two hex digits per byte. An odd trailing digit is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    protected byte[] fromHexString(String rawData) {
        byte[] rawBuff = new byte[(rawData.length() / 2)];

        for (int i = 0; i < rawBuff.length; i++) {
            rawBuff[i] = (byte) Integer
                    .parseInt(rawData.substring(i * 2, (i + 1) * 2), 16);
        }
        return rawBuff;
    }

    /**
     * Each byte gets a leading space, so {0x04, 0xA1} gives " 04 A1" and an empty array gives an
     * empty string.
     */
    protected String ToHexString(byte[] bytes) {
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            hex += " " + String.format("%02X", bytes[i]);
        }
        return hex;
    }
}
