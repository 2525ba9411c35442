/*
 * Stand-in for a PN533 NFC reader on USB (vendor-specific interface, class 0xFF) with a MIFARE
 * Classic card on it, which can't be had here. It answers the PN533 host frames the app's NFC
 * code sends (firmware version, parameters, registers, RF configuration, target listing, data
 * exchange, deselect, release) with an ACK frame and the reader's response frame, and answers the
 * card commands in data exchanges (key authentication, block read and write) from the card data
 * given to it: its UID and its blocks of 16 bytes.
 */
package com.evmelin.Telecarecloud.stub.card;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MifareNfcReader implements UsbReaderStandIn {
    private static final byte[] ACK = {0x00, 0x00, (byte) 0xFF, 0x00, (byte) 0xFF, 0x00};

    private final byte[] uid;
    private final byte[][] blocks;
    private final byte[] key;
    private final Map<Integer, Byte> registers = new HashMap<>();
    private volatile boolean present = true;
    private boolean authenticated;

    /**
     * @param uid    4-byte UID
     * @param blocks the card's blocks, 16 bytes each (block 0 first)
     * @param keyA   the 6-byte key A of every sector
     */
    public MifareNfcReader(byte[] uid, byte[][] blocks, byte[] keyA) {
        this.uid = uid.clone();
        this.blocks = blocks;
        this.key = keyA.clone();
    }

    /** Puts the card on the reader (true) or takes it away. */
    public void present(boolean on) {
        present = on;
        authenticated = false;
    }

    public byte[] block(int n) {
        return blocks[n].clone();
    }

    /** The reader as a USB device: one vendor-specific interface with a bulk OUT and a bulk IN endpoint. */
    public static UsbDevice usbDevice(String name, int vendorId, int productId) {
        UsbInterface intf = new UsbInterface(0, 0, "PN533", 0xFF, 0xFF, 0xFF);
        intf.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x04, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x84, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "nfc", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{intf});
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "stand-in", "nfc reader", "1.0",
                new UsbConfiguration[]{configuration}, "0002", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0002";
                    }
                });
    }

    @Override
    public synchronized List<byte[]> written(byte[] f) {
        // ACK and NACK frames from the host get no answer
        if (f.length == 6 && f[0] == 0 && f[1] == 0 && f[2] == (byte) 0xFF) {
            return Collections.emptyList();
        }
        if (f.length < 8 || f[5] != (byte) 0xD4) {
            return Collections.emptyList();
        }
        int len = f[3] & 0xFF;
        byte[] command = Arrays.copyOfRange(f, 6, 5 + len);
        List<byte[]> out = new ArrayList<>();
        out.add(ACK.clone());
        out.add(frame(command[0], respond(command)));
        return out;
    }

    private byte[] respond(byte[] c) {
        switch (c[0]) {
            case 0x02: // GetFirmwareVersion: PN533 v2.7
                return new byte[]{0x33, 0x02, 0x07, 0x07};
            case 0x06: { // ReadRegister
                Byte v = registers.get(((c[1] & 0xFF) << 8) | (c[2] & 0xFF));
                return new byte[]{0x00, v == null ? 0 : v};
            }
            case 0x08: // WriteRegister
                registers.put(((c[1] & 0xFF) << 8) | (c[2] & 0xFF), c[3]);
                return new byte[]{0x00};
            case 0x4A: { // InListPassiveTarget
                if (!present) {
                    return new byte[]{0x00};
                }
                authenticated = false;
                ByteArrayOutputStream t = new ByteArrayOutputStream();
                t.write(1);              // number of targets
                t.write(1);              // target number
                t.write(0x00);           // ATQA
                t.write(0x04);
                t.write(0x08);           // SAK: MIFARE Classic 1K
                t.write(uid.length);
                t.write(uid, 0, uid.length);
                return t.toByteArray();
            }
            case 0x40: // InDataExchange
                return exchange(Arrays.copyOfRange(c, 2, c.length));
            case 0x44: // InDeselect
            case 0x52: // InRelease
                return new byte[]{0x00};
            default: // SetParameters, RFConfiguration ...
                return new byte[0];
        }
    }

    /** The card's answer, status byte first (0: success, 0x14: authentication error, 0x01: timeout). */
    private byte[] exchange(byte[] c) {
        if (!present || c.length < 2) {
            return new byte[]{0x01};
        }
        int block = c[1] & 0xFF;
        switch (c[0]) {
            case 0x60: // key A
            case 0x61: // key B
                authenticated = c.length >= 8 && Arrays.equals(Arrays.copyOfRange(c, 2, 8), key);
                return new byte[]{(byte) (authenticated ? 0x00 : 0x14)};
            case 0x30: // read block
                if (!authenticated || block >= blocks.length) {
                    return new byte[]{0x14};
                }
                byte[] r = new byte[17];
                System.arraycopy(blocks[block], 0, r, 1, 16);
                return r;
            case (byte) 0xA0: // write 16 bytes
                if (!authenticated || block >= blocks.length || c.length < 18) {
                    return new byte[]{0x14};
                }
                blocks[block] = Arrays.copyOfRange(c, 2, 18);
                return new byte[]{0x00};
            default:
                return new byte[]{0x27};
        }
    }

    private static byte[] frame(byte command, byte[] data) {
        byte[] f = new byte[data.length + 9];
        f[2] = (byte) 0xFF;
        f[3] = (byte) (data.length + 2);
        f[4] = (byte) (256 - (f[3] & 0xFF));
        f[5] = (byte) 0xD5;
        f[6] = (byte) (command + 1);
        System.arraycopy(data, 0, f, 7, data.length);
        int sum = 0;
        for (int i = 5; i < 7 + data.length; i++) {
            sum += f[i];
        }
        f[f.length - 2] = (byte) (256 - (sum & 0xFF));
        f[f.length - 1] = 0x00;
        return f;
    }
}
