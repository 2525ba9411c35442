package com.evmelin.Telecarecloud.stub.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the C21 meter (blood glucose, uric acid, cholesterol; a device that can't be had
 * here), played through Robolectric's Bluetooth shadows. It offers the meter's GATT services and
 * answers the app's commands with the meter's frames, built from the readings given to it:
 * replies 0x4D 0xB0 0xA6 ...; records with the type in byte 2 (0x26 glucose, 19 bytes, and 0x28
 * cholesterol, 18 bytes, in tenths of mg/dL; 0x27 uric acid, 18 bytes), the user in bytes 3-6, the
 * date packed in bytes 7-8 (year since 2000 split over both), the time in 9-11 and the value
 * big-endian in 12-13. Asked for its records (0x15) it sends those of each kind, a kind it has none
 * of as one record of no user (0xFFFFFFFF), cholesterol last; it also tells its firmware (0x14) and
 * serial number (0x13), and answers the switch to control solution or back to blood (0x16) with
 * the mode it switched to, and the switch to user mode (0x17).
 * A measurement on the meter: a strip put in is reported once the app has read the battery
 * (progress frame 0x29: blood status, progress, strip type 1 glucose, 2 uric acid, 3 cholesterol);
 * blood on the strip gives 0x24, progress frames, 0x25, a last progress frame and the record; a
 * strip taken out is reported as error e3 (0x22).
 */
public class C21Meter extends GattDevice {
    public static final String NAME = "Cing Cing Bao C21";

    static final UUID GLUCOSE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    static final UUID GLUCOSE_MEASUREMENT = UUID.fromString("00002A18-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_WRITE = UUID.fromString("00001214-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_NOTIFY = UUID.fromString("00001213-0000-1000-8000-00805f9b34fb");

    /** Command codes the app sends (see BleUtil). */
    static final int SET_USER_ID = 0x10, READ_BATTERY = 0x11, SET_DATE_TIME = 0x12, READ_SERIAL_NUMBER = 0x13,
            READ_BGM_FW = 0x14, READ_BGM_DATA = 0x15, CHANGE_MODE = 0x16, OPEN_USER_MODE = 0x17;

    private BluetoothGattCharacteristic writeChar;
    private int battery = 90;
    private final List<byte[]> records = new ArrayList<byte[]>();
    private volatile int strip = 0;
    private volatile int user = 0;
    private volatile boolean stripReported = false;

    public C21Meter(String mac) {
        super(mac, NAME, -60, CUSTOM_WRITE);
        addInfoAndBattery("C21-HW2");
        BluetoothGattService glucose = service(GLUCOSE);
        characteristic(glucose, GLUCOSE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService custom = service(CUSTOM);
        writeChar = characteristic(custom, CUSTOM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(custom, CUSTOM_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public void setBattery(int level) {
        battery = level;
    }

    /** A glucose reading kept in the meter (mg/dL, with one decimal). */
    public void addGlucose(double mgdl, int user, Calendar time) {
        records.add(record(0x26, 19, user, time, (int) Math.round(mgdl * 10)));
    }

    /** A uric acid reading kept in the meter, in the meter's unit (tenths of mg/dL). */
    public void addUricAcid(int tenths, int user, Calendar time) {
        records.add(record(0x27, 18, user, time, tenths));
    }

    /** A total cholesterol reading kept in the meter (mg/dL). */
    public void addCholesterol(int mgdl, int user, Calendar time) {
        records.add(record(0x28, 18, user, time, mgdl * 10));
    }

    /** A strip of the kind (1 glucose, 2 uric acid, 3 cholesterol) is put in the meter. */
    public void insertStrip(int type) {
        strip = type;
        stripReported = false;
    }

    /** The strip is taken out of the meter. */
    public void removeStrip() {
        strip = 0;
        send(checked(new byte[]{0x4D, (byte) 0xB0, 0x22, (byte) 0xE3, 0, 0}));
    }

    /**
     * Blood is put on the strip: the meter measures and sends the reading (glucose in mg/dL with
     * one decimal, uric acid in tenths of mg/dL, cholesterol in mg/dL) for the user the app bound
     * it to, on its own thread.
     */
    public void applyBlood(final double value, final Calendar time) {
        final int type = strip;
        new Thread("C21Meter-measure") {
            @Override
            public void run() {
                send(frame(0x24, 0, 0, type));
                for (int p = 1; p <= 3; p++) {
                    pause(40);
                    send(frame(0x29, 1, p, type));
                }
                pause(40);
                send(frame(0x25, 1, 0, type));
                send(frame(0x29, 1, 0, type));
                pause(40);
                if (type == 2) {
                    send(record(0x27, 18, user, time, (int) Math.round(value)));
                } else {
                    send(record(type == 1 ? 0x26 : 0x28, type == 1 ? 19 : 18, user, time, (int) Math.round(value * 10)));
                }
                strip = 0;
            }
        }.start();
    }

    @Override
    protected void answer(byte[] frame) {
        if (frame.length < 4 || frame[0] != 0x4D) {
            return;
        }
        switch (frame[2] & 0xFF) {
            case READ_BATTERY:
                send(reply(battery, 0));
                if (strip != 0 && !stripReported) {
                    stripReported = true;
                    send(frame(0x29, 0, 0, strip));
                }
                break;
            case SET_USER_ID:
                if (frame.length >= 9 && frame[3] == 4) {
                    user = (frame[4] & 0xFF) << 24 | (frame[5] & 0xFF) << 16 | (frame[6] & 0xFF) << 8 | (frame[7] & 0xFF);
                }
                send(reply(0x01, 0));
                break;
            case SET_DATE_TIME:
                send(reply(0x01, 0));
                break;
            case READ_BGM_DATA:
                send(reply(records.isEmpty() ? 0 : 1, 0));
                for (int type = 0x26; type <= 0x28; type++) {
                    boolean kept = false;
                    for (byte[] r : new ArrayList<byte[]>(records)) {
                        if ((r[2] & 0xFF) == type) {
                            send(r);
                            kept = true;
                        }
                    }
                    if (!kept) {
                        send(record(type, type == 0x26 ? 19 : 18, -1, Calendar.getInstance(), 0));
                    }
                }
                break;
            case READ_BGM_FW:
                send(text("C21F01", 10));
                break;
            case READ_SERIAL_NUMBER:
                send(text("C21A0000000001", 18));
                break;
            case CHANGE_MODE:
                send(reply(frame.length > 4 ? frame[4] : 0, 0));
                break;
            case OPEN_USER_MODE:
                send(reply(0x01, 0));
                break;
            default:
                break;
        }
    }

    private static byte[] reply(int b3, int b4) {
        return checked(new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, (byte) b3, (byte) b4, 0});
    }

    /** A reply carrying the text from byte 3 on, in a frame of the length. */
    private static byte[] text(String text, int length) {
        byte[] out = new byte[length];
        out[0] = 0x4D;
        out[1] = (byte) 0xB0;
        out[2] = (byte) 0xA6;
        System.arraycopy(text.getBytes(), 0, out, 3, Math.min(text.length(), length - 4));
        return checked(out);
    }

    /** A measurement frame: type, blood status, progress, strip type. */
    private static byte[] frame(int type, int blood, int progress, int stripType) {
        return checked(new byte[]{0x4D, (byte) 0xB0, (byte) type, (byte) blood, (byte) progress, (byte) stripType, 0});
    }

    /** The frame with the sum of its other bytes in its last byte. */
    private static byte[] checked(byte[] out) {
        int sum = 0;
        for (int i = 0; i < out.length - 1; i++) {
            sum += out[i] & 0xFF;
        }
        out[out.length - 1] = (byte) sum;
        return out;
    }

    private static byte[] record(int type, int length, int user, Calendar time, int value) {
        byte[] v = new byte[length];
        int offset = time.get(Calendar.YEAR) - 2000;
        v[0] = 0x4D;
        v[1] = (byte) 0xB0;
        v[2] = (byte) type;
        v[3] = (byte) (user >> 24);
        v[4] = (byte) (user >> 16);
        v[5] = (byte) (user >> 8);
        v[6] = (byte) user;
        v[7] = (byte) (((offset & 0x0F) << 4) | (time.get(Calendar.MONTH) + 1));
        v[8] = (byte) (((offset >> 4) & 0x07) << 5 | time.get(Calendar.DAY_OF_MONTH));
        v[9] = (byte) time.get(Calendar.HOUR_OF_DAY);
        v[10] = (byte) time.get(Calendar.MINUTE);
        v[11] = (byte) time.get(Calendar.SECOND);
        v[12] = (byte) (value >> 8);
        v[13] = (byte) value;
        return v;
    }

    private void send(byte[] value) {
        send(writeChar, value);
    }
}
