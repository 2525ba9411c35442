package com.evmelin.Telecarecloud.stub.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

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
public class J21Meter {
    public static final String NAME = "Jian Jian Bao J21";

    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    static final UUID HW_VERSION = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    static final UUID BLOOD_PRESSURE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    static final UUID BP_MEASUREMENT = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
    static final UUID BP_CUFF = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_WRITE = UUID.fromString("00001212-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_RAW = UUID.fromString("00001211-0000-1000-8000-00805f9b34fb");

    /** Command codes the app sends (see the app's Mio commands). */
    static final int START_MEASURE = 0x01, END_MEASURE = 0x02, READ_BATTERY = 0x05,
            READ_RECORDS = 0x06, READ_SERIAL = 0x07, READ_FW = 0x08;

    private final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
    private BluetoothGattCharacteristic writeChar, rawChar, resultChar;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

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
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        buildServices();
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    public BluetoothDevice getDevice() {
        return device;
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

    /** Lets a running scan of the app see the meter. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
            cb.onLeScan(device, -55, new byte[0]);
        }
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    private void buildServices() {
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic hw = characteristic(info, HW_VERSION, BluetoothGattCharacteristic.PROPERTY_READ);
        hw.setValue("HW1.0".getBytes());
        BluetoothGattService bat = new BluetoothGattService(BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattService bp = new BluetoothGattService(BLOOD_PRESSURE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        resultChar = characteristic(bp, BP_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(bp, BP_CUFF, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService custom = new BluetoothGattService(CUSTOM, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeChar = characteristic(custom, CUSTOM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        rawChar = characteristic(custom, CUSTOM_RAW, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        services.add(info);
        services.add(bat);
        services.add(bp);
        services.add(custom);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Wrapper());
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
        }
        // The link comes up a moment later, once connectGatt has returned to the app.
        new Thread("J21Meter-link") {
            @Override
            public void run() {
                pause(150);
                app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        }.start();
    }

    /** Passes the shadow's callbacks to the app and answers what the app writes. */
    private class Wrapper extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (CUSTOM_WRITE.equals(c.getUuid())) {
                answer(frame);
            }
        }
    }

    private void answer(byte[] frame) {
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

    private void send(BluetoothGattCharacteristic c, byte[] value) {
        synchronized (c) {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        }
    }

    private static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
