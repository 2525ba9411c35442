package com.evmelin.Telecarecloud.ui.activity.elrarex;

import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

/**
 * The health (NHI) card as read by ScanIDCardActivity: selects the card's application and reads
 * its basic data record (card number, name, ID number, birth date, sex, issue date).
 */
public class EMVCard extends Card {

    /** SELECT of the health card application. */
    private static final byte[] SELECT_APDU = {
            (byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, (byte) 0x10,
            (byte) 0xD1, (byte) 0x58, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x11, (byte) 0x00};
    /** READ of the basic data record. */
    private static final byte[] READ_PROFILE_APDU = {
            (byte) 0x00, (byte) 0xCA, (byte) 0x11, (byte) 0x00, (byte) 0x02, (byte) 0x00, (byte) 0x00};

    private static final int SW_OK = 0x9000;

    private byte[] mAtr;

    @Override
    public boolean IdentifyCard(byte[] atr) {
        mAtr = atr;
        return atr != null && atr.length > 0;
    }

    public byte[] GetATR() {
        return mAtr;
    }

    /**
     * @return the basic data record without its status word, or an empty array when the card
     * refuses the application or the record.
     */
    public byte[] ReadRecord() throws SCException {
        byte[] res = Transmit(SELECT_APDU);
        if (getSW(res) != SW_OK) {
            return new byte[0];
        }
        res = Transmit(READ_PROFILE_APDU);
        if (getSW(res) != SW_OK) {
            return new byte[0];
        }
        byte[] data = new byte[res.length - 2];
        System.arraycopy(res, 0, data, 0, data.length);
        return data;
    }

    private int getSW(byte[] res) {
        if (res == null || res.length < 2) {
            return -1;
        }
        return ((res[res.length - 2] & 0xFF) << 8) | (res[res.length - 1] & 0xFF);
    }

    @Override
    public String ToHexString(byte[] bytes) {
        return super.ToHexString(bytes);
    }

    @Override
    public byte[] fromHexString(String rawData) {
        return super.fromHexString(rawData);
    }
}
