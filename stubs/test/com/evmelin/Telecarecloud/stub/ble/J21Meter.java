package com.evmelin.Telecarecloud.stub.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the J21 blood pressure meter (a device that can't be had here), played through
 * Robolectric's Bluetooth shadows. It advertises under the meter's name, offers the meter's GATT
 * services, and answers the commands the app writes with the frames the meter sends, built from
 * the readings given to it: battery, a measurement (cuff pressure rising, then the result) or an
 * error code, and stored records.
 * Frames: replies 0x4D 0xB0 0xA6 ... checksum (6 bytes at least); an error 0x4D 0xB0 0x22 code;
 * cuff pressure 19 bytes starting 0xAA with the pressure big-endian in bytes 3-4; a result 19
 * bytes with systolic, diastolic, mean, year little-endian and pulse in bytes 14-15.
 */
public class J21Meter extends GattDevice {
    public static final String NAME = "Jian Jian Bao J21";

    static final UUID BLOOD_PRESSURE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    static final UUID BP_MEASUREMENT = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
    static final UUID BP_CUFF = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_WRITE = UUID.fromString("00001212-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_RAW = UUID.fromString("00001211-0000-1000-8000-00805f9b34fb");

    /** Command codes the app sends (see the app's Mio commands). */
    static final int START_MEASURE = 0x01, END_MEASURE = 0x02, READ_BATTERY = 0x05,
            READ_RECORDS = 0x06, READ_SERIAL = 0x07, READ_FW = 0x08;

    private BluetoothGattCharacteristic writeChar, rawChar, resultChar;

    private int battery = 80;
    private boolean charging = false;
    private String serial = "J21A0000000001";
    private int fwVersion = 3;
    private int[] reading;
    private Calendar readingTime;
    private int errorCode = 0;
    private volatile boolean measuring = false;
    private final LinkedList<byte[]> stored = new LinkedList<byte[]>();
    private final List<byte[]> received = new ArrayList<byte[]>();

    public J21Meter(String mac) {
        super(mac, NAME, -55, CUSTOM_WRITE);
        buildServices();
    }

    public void setBattery(int level, boolean isCharging) {
        battery = level;
        charging = isCharging;
    }

    /** The next measurement ends with this reading (mmHg, beats a minute). */
    public void setReading(int systolic, int diastolic, int pulse, Calendar time) {
        reading = new int[]{systolic, diastolic, pulse};
        readingTime = time;
        errorCode = 0;
    }

    /** The next measurement ends with this error (0xE1 .. 0xE5, 0xEE). */
    public void setError(int code) {
        errorCode = code;
    }

    /** A record kept in the meter, sent when the app reads the records. */
    public void addStoredRecord(int systolic, int diastolic, int pulse, Calendar time) {
        stored.add(result(systolic, diastolic, pulse, time));
    }

    /** The command frames the app has written, in order. */
    public synchronized List<byte[]> getReceived() {
        return new ArrayList<byte[]>(received);
    }

    private void buildServices() {
        addInfoAndBattery("HW1.0");
        BluetoothGattService bp = service(BLOOD_PRESSURE);
        resultChar = characteristic(bp, BP_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(bp, BP_CUFF, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService custom = service(CUSTOM);
        writeChar = characteristic(custom, CUSTOM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        rawChar = characteristic(custom, CUSTOM_RAW, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    @Override
    protected void answer(byte[] frame) {
        synchronized (this) {
            received.add(frame);
        }
        if (frame.length < 4 || frame[0] != 0x4D) {
            return;
        }
        switch (frame[2] & 0xFF) {
            case END_MEASURE:
                measuring = false;
                send(writeChar, reply(0x01, 0x00));
                break;
            case READ_BATTERY:
                send(writeChar, reply(battery, charging ? 1 : 0));
                break;
            case READ_SERIAL: {
                byte[] sn = serial.getBytes();
                byte[] out = new byte[18];
                out[0] = 0x4D;
                out[1] = (byte) 0xB0;
                out[2] = (byte) 0xA6;
                System.arraycopy(sn, 0, out, 3, Math.min(14, sn.length));
                out[17] = checksum(out, 17);
                send(writeChar, out);
                break;
            }
            case READ_FW:
                send(writeChar, reply(fwVersion, 0));
                break;
            case READ_RECORDS:
                send(writeChar, stored.isEmpty() ? new byte[19] : stored.removeFirst());
                break;
            case START_MEASURE:
                send(writeChar, reply(0x01, 0x00));
                measure();
                break;
            default:
                break;
        }
    }

    /**
     * Streams the cuff pressure, then the result or the error, on a thread of the meter; an end
     * command stops the measurement.
     */
    private void measure() {
        measuring = true;
        new Thread("J21Meter-measure") {
            @Override
            public void run() {
                for (int p = 20; p <= 160; p += 35) {
                    pause(30);
                    if (!measuring) {
                        return;
                    }
                    byte[] raw = new byte[19];
                    raw[0] = (byte) 0xAA;
                    raw[3] = (byte) (p >> 8);
                    raw[4] = (byte) p;
                    raw[5] = (byte) ((p * 7) >> 8);
                    raw[6] = (byte) (p * 7);
                    send(rawChar, raw);
                }
                pause(30);
                if (!measuring) {
                    return;
                }
                measuring = false;
                if (errorCode != 0) {
                    byte[] err = new byte[]{0x4D, (byte) 0xB0, 0x22, (byte) errorCode, 0, 0};
                    err[5] = checksum(err, 5);
                    send(writeChar, err);
                } else if (reading != null) {
                    send(resultChar, result(reading[0], reading[1], reading[2], readingTime));
                }
            }
        }.start();
    }

    private static byte[] reply(int b3, int b4) {
        byte[] out = new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, (byte) b3, (byte) b4, 0};
        out[5] = checksum(out, 5);
        return out;
    }

    private static byte[] result(int systolic, int diastolic, int pulse, Calendar time) {
        int mean = (systolic + 2 * diastolic) / 3;
        int year = time.get(Calendar.YEAR);
        byte[] v = new byte[19];
        v[0] = 0x1E;
        v[1] = (byte) systolic;
        v[2] = (byte) (systolic >> 8);
        v[3] = (byte) diastolic;
        v[4] = (byte) (diastolic >> 8);
        v[5] = (byte) mean;
        v[6] = (byte) (mean >> 8);
        v[7] = (byte) year;
        v[8] = (byte) (year >> 8);
        v[9] = (byte) (time.get(Calendar.MONTH) + 1);
        v[10] = (byte) time.get(Calendar.DAY_OF_MONTH);
        v[11] = (byte) time.get(Calendar.HOUR_OF_DAY);
        v[12] = (byte) time.get(Calendar.MINUTE);
        v[13] = (byte) time.get(Calendar.SECOND);
        v[14] = (byte) pulse;
        v[15] = (byte) (pulse >> 8);
        return v;
    }

    private static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
