package com.elrarex.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.elrarex.smartcard.SCException;
import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.stub.card.MifareNfcReader;
import com.evmelin.Telecarecloud.stub.card.ShadowCardReaderConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Reading a MIFARE card on a PN533 NFC reader: the reader code wakes the chip, lists the card,
 * authenticates with key A and reads block 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardReaderConnection.class)
public class PN533UsbReaderTest {
    private static final byte[] KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    private UsbManager usb;
    private PN533UsbReader reader;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        Context app = RuntimeEnvironment.getApplication();
        usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        reader = new PN533UsbReader(PendingIntent.getBroadcast(app, 0,
                new Intent("com.elrarex.smartcard.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE), usb);
    }

    private MifareNfcReader plugIn(byte[] key) {
        // Block 1 holds the 16-byte text that readsTheCardsBlock expects; the other blocks are
        // zeros.
        byte[][] blocks = {new byte[16], "Amy Lin 00012345".getBytes(), new byte[16], new byte[16]};
        MifareNfcReader nfc = new MifareNfcReader(new byte[]{0x01, 0x02, 0x03, 0x04}, blocks, key);
        ShadowCardReaderConnection.plug(nfc);
        shadowOf(usb).addOrUpdateUsbDevice(MifareNfcReader.usbDevice("/dev/bus/usb/001/003", 0x04CC, 0x2533), true);
        return nfc;
    }

    @Test
    public void readsTheCardsBlock() throws SCException {
        plugIn(KEY);
        reader.Open();
        MifareCard card = (MifareCard) reader.ConnectCard(MifareCard.class.getName(), (byte) 0);
        // Each UID byte becomes a space and two hex digits, so {01, 02, 03, 04} gives " 01 02 03
        // 04".
        assertEquals(" 01 02 03 04", card.UID);

        card.ReadCard();
        // The text must end with ':' and block 1's 16 bytes; on failure the message shows the
        // whole text.
        assertTrue(card.Text, card.Text.endsWith(":Amy Lin 00012345"));
        reader.DisConnectCard();
        reader.Close();
    }

    /** A chip left at 212 kbit/s (speed bits 010 of TxMode 6302 and RxMode 6303) is set back to 106. */
    @Test
    public void connectingSetsTheSpeedBackTo106() throws SCException {
        MifareNfcReader nfc = plugIn(KEY);
        // The low bytes 0x02 and 0x03 of the registers 6302 and 6303 named above.
        for (byte mode = 0x02; mode <= 0x03; mode++) {
            // Sets 0x20 (bits 6..4 = 010, 212 kbit/s) into each register before the reader opens,
            // as if left from earlier use.
            nfc.written(new byte[]{0, 0, (byte) 0xFF, 5, 0, (byte) 0xD4, 0x08, 0x63, mode, 0x20});
        }
        reader.Open();
        reader.ConnectCard(MifareCard.class.getName(), (byte) 0);
        for (byte mode = 0x02; mode <= 0x03; mode++) {
            // After connecting, this frame reads each register back; the test takes byte 8 of the
            // second returned frame as the register's value.
            byte[] answer = nfc.written(new byte[]{0, 0, (byte) 0xFF, 4, 0, (byte) 0xD4, 0x06, 0x63, mode}).get(1);
            // 0x70 keeps bits 6..4, and 000 is 106 kbit/s, so the 010 written above must have been
            // cleared.
            assertEquals(0, answer[8] & 0x70);
        }
    }

    @Test
    public void aWrongKeyIsRefused() throws SCException {
        // The card's key differs from KEY, so authenticating with KEY must fail.
        plugIn(new byte[]{1, 2, 3, 4, 5, 6});
        reader.Open();
        MifareCard card = (MifareCard) reader.ConnectCard(MifareCard.class.getName(), (byte) 0);
        try {
            card.KeyAuthority(0, MifareCard.KeyType.KEY_A, KEY);
            // Reached only if KeyAuthority returns instead of throwing.
            fail();
        } catch (SCException e) {
            assertEquals("key authentication fail, error: 0x14", e.getMessage());
        }
    }

    @Test
    public void noReaderNoOpen() {
        try {
            // No device was added in this test, so Open must fail with NfcException.
            reader.Open();
            fail();
        } catch (NfcException e) {
            assertEquals("NFC Reader not found", e.getMessage());
        }
    }
}
