/*
 * Stand-in for a smart card reader (USB or Bluetooth) holding a health (NHI) card, which can't be
 * had here. It answers the CCID messages the app's reader code sends (slot status, power on/off,
 * card commands, reader escapes) with the messages a reader sends back, and answers the card
 * commands (APDUs) inside them as the card would, from the card data given to it: card number,
 * name, ID number, birth date (YYYMMDD, years from 1911) and sex. The host side (a test) plugs it
 * into Robolectric's USB or Bluetooth shadows: answer() for each message, or serve() on a pair of
 * streams.
 */
package com.evmelin.Telecarecloud.stub.card;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HealthCardReader implements UsbReaderStandIn {
    /** The card application the health card answers to. */
    static final byte[] HEALTH_CARD_AID = {(byte) 0xD1, 0x58, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x11, 0x00};
    /** Answer to reset: T=1 card. */
    static final byte[] ATR = {0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01};

    private static final int HEADER = 10;

    private final byte[] profile;
    private volatile boolean inserted;
    private boolean powered;
    private boolean selected;

    /**
     * @param cardNo   12 characters
     * @param name     up to 20 bytes in Big5, padded with spaces
     * @param idNo     10 characters
     * @param birth    7 digits, YYYMMDD with the year counted from 1911
     * @param sex      "M" or "F"
     */
    public HealthCardReader(String cardNo, String name, String idNo, String birth, String sex) {
        profile = new byte[57];
        Arrays.fill(profile, (byte) ' ');
        put(cardNo.getBytes(Charset.forName("US-ASCII")), 0, 12);
        put(name.getBytes(Charset.forName("Big5")), 12, 20);
        put(idNo.getBytes(Charset.forName("US-ASCII")), 32, 10);
        put(birth.getBytes(Charset.forName("US-ASCII")), 42, 7);
        put(sex.getBytes(Charset.forName("US-ASCII")), 49, 1);
        put("1100101".getBytes(Charset.forName("US-ASCII")), 50, 7);
    }

    private void put(byte[] value, int offset, int length) {
        System.arraycopy(value, 0, profile, offset, Math.min(length, value.length));
    }

    /** Puts the card into the reader (true) or takes it out. */
    public synchronized void insert(boolean in) {
        inserted = in;
        if (!in) {
            powered = false;
            selected = false;
        }
    }

    /**
     * A USB device as the reader shows itself: one CCID interface (class 11) with a bulk OUT, a bulk
     * IN and an interrupt IN endpoint.
     */
    public static UsbDevice usbDevice(String name, int vendorId, int productId) {
        UsbInterface ccid = new UsbInterface(0, 0, "CCID", 11, 0, 0);
        ccid.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{ccid});
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "stand-in", "card reader", "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    @Override
    public List<byte[]> written(byte[] data) {
        return Collections.singletonList(answer(data));
    }

    /** Answers one CCID message. */
    public synchronized byte[] answer(byte[] request) {
        byte type = request[0];
        byte seq = request[6];
        byte[] data = Arrays.copyOfRange(request, HEADER, request.length);
        switch (type) {
            case 0x65: // GetSlotStatus
                return message((byte) 0x81, seq, slotStatus(), (byte) 0, new byte[0]);
            case 0x62: // IccPowerOn
                if (!inserted) {
                    return message((byte) 0x80, seq, (byte) 0x42, (byte) 0xFE, new byte[0]);
                }
                powered = true;
                selected = false;
                return message((byte) 0x80, seq, (byte) 0x00, (byte) 0, ATR);
            case 0x63: // IccPowerOff
                powered = false;
                selected = false;
                return message((byte) 0x81, seq, (byte) (inserted ? 0x01 : 0x02), (byte) 0, new byte[0]);
            case 0x6F: // XfrBlock
                if (!powered) {
                    return message((byte) 0x80, seq, (byte) (inserted ? 0x41 : 0x42), (byte) 0xFE, new byte[0]);
                }
                return message((byte) 0x80, seq, (byte) 0x00, (byte) 0, apdu(data));
            case 0x6B: // Escape: the reader accepts its set-up commands
                return message((byte) 0x83, seq, slotStatus(), (byte) 0, new byte[]{(byte) 0x90, 0x00});
            default:
                return message((byte) 0x81, seq, (byte) (0x40 | slotStatus()), (byte) 0x00, new byte[0]);
        }
    }

    private byte slotStatus() {
        return (byte) (!inserted ? 0x02 : powered ? 0x00 : 0x01);
    }

    /** The card's answer to one command: data then SW1 SW2. */
    private byte[] apdu(byte[] c) {
        if (c.length >= 5 && c[0] == 0x00 && c[1] == (byte) 0xA4 && c[2] == 0x04) {
            int lc = c[4] & 0xFF;
            byte[] aid = Arrays.copyOfRange(c, 5, Math.min(c.length, 5 + lc));
            selected = Arrays.equals(aid, HEALTH_CARD_AID);
            return selected ? sw(0x9000) : sw(0x6A82);
        }
        if (c.length >= 2 && c[0] == 0x00 && c[1] == (byte) 0xCA && c[2] == 0x11) {
            if (!selected) {
                return sw(0x6985);
            }
            byte[] r = Arrays.copyOf(profile, profile.length + 2);
            r[profile.length] = (byte) 0x90;
            r[profile.length + 1] = 0x00;
            return r;
        }
        return sw(0x6D00);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] message(byte type, byte seq, byte status, byte error, byte[] data) {
        byte[] m = new byte[HEADER + data.length];
        m[0] = type;
        m[1] = (byte) data.length;
        m[2] = (byte) (data.length >> 8);
        m[5] = 0;
        m[6] = seq;
        m[7] = status;
        m[8] = error;
        System.arraycopy(data, 0, m, HEADER, data.length);
        return m;
    }

    /**
     * Serves the CCID messages read from fromApp on a background thread, writing each answer to
     * toApp, until fromApp ends.
     */
    public Thread serve(final InputStream fromApp, final OutputStream toApp) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        byte[] header = readFully(fromApp, HEADER);
                        if (header == null) {
                            return;
                        }
                        int length = (header[1] & 0xFF) | ((header[2] & 0xFF) << 8);
                        byte[] body = readFully(fromApp, length);
                        ByteArrayOutputStream request = new ByteArrayOutputStream();
                        request.write(header);
                        request.write(body);
                        toApp.write(answer(request.toByteArray()));
                        toApp.flush();
                    }
                } catch (IOException e) {
                    // the app closed its side
                }
            }
        }, "card-reader-stand-in");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] b = new byte[count];
        int got = 0;
        while (got < count) {
            int n = in.read(b, got, count - got);
            if (n < 0) {
                return null;
            }
            got += n;
        }
        return b;
    }
}
