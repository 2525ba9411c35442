package com.evmelin.Telecarecloud.stub.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Bluetooth side of the Q21 ECG recorder (a device that can't be had here;
 * {@link Q21Recorder} plays its Wi-Fi file transfer), played through Robolectric's Bluetooth
 * shadows. It advertises under the recorder's name, offers its GATT services and answers the
 * commands the app writes (0x4D 0xA0 code length payload checksum) with the recorder's frames:
 * 0x4D 0xB0 0xA6 ... for the clock and the battery (level, charging), the user the recorder
 * measures for (4 bytes, high first) and its state (0x50: no measurement running, no transfer
 * running) followed by the state of its leads, three 11-byte frames 0x22 code (e1/e2 lead line
 * off/on, e7/e8 electrode patches off/on). A resting measurement plays the recording given to it
 * on the host's clock (SystemClock): the start frame 0xA5 .. 0x31 (time, 0 static), raw frames
 * 0xAA 0x00 with 9 samples of 2 bytes (high first, 12-bit AD values, 250 a second), then after
 * each 30 s the recorder's finding in two result frames 0x30 0x31 / 0x30 0x33 (beats in byte 5,
 * heart rate in bytes 10-11 low first, finding code in byte 19) and at the end 0x55. A moving
 * measurement (type 1) plays the same way in 60 s blocks, each ending with 0x30 0x31 and the moving
 * finding 0xA5 0x0E 0x38. It also tells
 * its serial number (0x13, the name of its Wi-Fi access point), warns when its storage runs low (e4
 * after its clock is set) and opens and closes its access point for the file transfer (0x36, 0x37).
 */
public class Q21Bluetooth extends GattDevice {
    public static final String NAME = "Qiang Qiang Bao Q21";

    static final UUID CUSTOM_WRITE = UUID.fromString("00001216-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM_RAW = UUID.fromString("00001215-0000-1000-8000-00805f9b34fb");

    /** Command codes the app sends (see BleUtil). */
    static final int READ_BATTERY = 0x11, SET_DATE_TIME = 0x12, READ_SERIAL_NUMBER = 0x13, START_MEASURE = 0x31,
            ENABLE_RAW_DATA = 0x35, OPEN_AP_MODE = 0x36, CLOSE_AP_MODE = 0x37, STOP_WIFI_CONNECT = 0x38,
            READ_USER_ID = 0x3A, CHECK_METER_STATE = 0x50;

    private final BluetoothGattCharacteristic writeChar;
    private int battery = 85;
    private boolean charging = false;
    private int userId = 0;
    private String serial = "Q21A0000000001";
    private boolean storageLow = false;
    private volatile boolean accessPoint = false;
    private final ExecutorService replies = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Q21Bluetooth-replies");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean measuring = false;
    private int[] recording = new int[0];
    private int heartRate = 0;
    private int finding = 0;
    /** -1 nothing attached, 0 the lead line, 1 the electrode patches. */
    private volatile int tool = -1;

    public Q21Bluetooth(String mac) {
        super(mac, NAME, -62, CUSTOM_WRITE);
        addInfoAndBattery("Q21-HW1");
        BluetoothGattService custom = service(CUSTOM);
        writeChar = characteristic(custom, CUSTOM_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(custom, CUSTOM_RAW, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public void setBattery(int level, boolean isCharging) {
        battery = level;
        charging = isCharging;
    }

    /** The recorder's serial number (14 characters), also the name of its Wi-Fi access point. */
    public void setSerial(String sn) {
        serial = sn;
    }

    /** Less than 20% of the recorder's storage is free: it warns (e4) once its clock is set. */
    public void setStorageLow(boolean low) {
        storageLow = low;
    }

    /** True while the recorder's Wi-Fi access point is open for the file transfer. */
    public boolean isAccessPointOpen() {
        return accessPoint;
    }

    /** The wearer attaches the lead line (0) or the electrode patches (1). */
    public void attach(int measureTool) {
        tool = measureTool;
    }

    /**
     * What the next resting measurement records (12-bit AD samples at 250 a second) and what the
     * recorder finds in it (average heart rate, finding code).
     */
    public void setRecording(int[] samples, int averageHeartRate, int findingCode) {
        recording = samples;
        heartRate = averageHeartRate;
        finding = findingCode;
    }

    @Override
    protected void answer(final byte[] frame) {
        // the recorder answers a moment later, from its own side of the link: 30 ms on the host's
        // clock (so not before the screen that wrote the command is up and time passes), at most
        // about a second
        replies.execute(() -> {
            long due = SystemClock.uptimeMillis() + 30;
            for (int t = 0; t < 500 && SystemClock.uptimeMillis() < due; t++) {
                pause(2);
            }
            answerNow(frame);
        });
    }

    private void answerNow(byte[] frame) {
        if (frame.length < 4 || frame[0] != 0x4D) {
            return;
        }
        switch (frame[2] & 0xFF) {
            case READ_USER_ID:
                send(new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, (byte) (userId >> 24), (byte) (userId >> 16),
                        (byte) (userId >> 8), (byte) userId, 0});
                break;
            case SET_DATE_TIME:
                send(new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, 0x01, 0x00, 0});
                if (storageLow) {
                    // once its clock is set the recorder warns that its storage runs low
                    send(lead(0xE4));
                }
                break;
            case READ_SERIAL_NUMBER: {
                // the serial follows the code; its first character ('Q', 0x51) marks the first part
                byte[] sn = new byte[18];
                sn[0] = 0x4D;
                sn[1] = (byte) 0xB0;
                sn[2] = READ_SERIAL_NUMBER;
                byte[] text = serial.getBytes();
                System.arraycopy(text, 0, sn, 3, Math.min(14, text.length));
                send(sn);
                break;
            }
            case OPEN_AP_MODE:
                accessPoint = true;
                send(new byte[]{0x4D, (byte) 0xB0, OPEN_AP_MODE, 0x00, 0});
                break;
            case CLOSE_AP_MODE:
                accessPoint = false;
                send(new byte[]{0x4D, (byte) 0xB0, CLOSE_AP_MODE, 0x00, 0});
                break;
            case STOP_WIFI_CONNECT:
                send(new byte[]{0x4D, (byte) 0xB0, STOP_WIFI_CONNECT, 0x00, 0});
                break;
            case READ_BATTERY:
                send(new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, (byte) battery, (byte) (charging ? 2 : 0), 0x00, 0});
                break;
            case ENABLE_RAW_DATA:
                send(new byte[]{0x4D, (byte) 0xB0, (byte) 0xA6, 0x01, 0x00, 0});
                break;
            case START_MEASURE: {
                final int seconds = frame.length > 5 ? (frame[4] & 0xFF) | (frame[5] & 0xFF) << 8 : 30;
                final int type = frame.length > 6 ? frame[6] : 0;
                if (frame.length > 11) {
                    userId = (frame[8] & 0xFF) << 24 | (frame[9] & 0xFF) << 16 | (frame[10] & 0xFF) << 8 | (frame[11] & 0xFF);
                }
                if (measuring) {
                    // a start sent again while the recorder measures changes nothing
                    break;
                }
                measuring = true;
                final Calendar now = Calendar.getInstance();
                send(stamped(0x4D, 0xA6, now, 9));
                new Thread("Q21Bluetooth-measure") {
                    @Override
                    public void run() {
                        play(seconds, now, type);
                        measuring = false;
                    }
                }.start();
                break;
            }
            case CHECK_METER_STATE:
                send(new byte[]{0x4D, (byte) 0xB0, 0x50, 0x01, 0x01, 0});
                send(lead(tool == 0 ? 0xE2 : 0xE1));
                send(lead(tool == 1 ? 0xE8 : 0xE7));
                send(lead(tool == 0 ? 0xE2 : tool == 1 ? 0xE8 : 0xE7));
                break;
            default:
                break;
        }
    }

    /**
     * Plays a resting (type 0, 30 s blocks) or moving (type 1, 60 s blocks) measurement of the
     * given length on the host's clock.
     */
    private void play(final int seconds, final Calendar start, int type) {
        byte[] begin = stamped(0xA5, 0x31, start, 11);
        begin[8] = (byte) type;
        send(begin);
        long t0 = SystemClock.uptimeMillis();
        int total = Math.min(recording.length, seconds * Q21Recorder.SAMPLE_RATE);
        int size = type == 0 ? Q21Recorder.BLOCK_SAMPLES : 15000;
        for (int block = 0; block * size < total; block++) {
            int end = Math.min(total, (block + 1) * size);
            for (int i = block * size; i < end; i += 9) {
                waitFor(t0 + i * 4L);
                int n = Math.min(9, end - i);
                byte[] raw = new byte[2 + n * 2];
                raw[0] = (byte) 0xAA;
                for (int k = 0; k < n; k++) {
                    raw[2 + 2 * k] = (byte) (recording[i + k] >> 8);
                    raw[3 + 2 * k] = (byte) recording[i + k];
                }
                deliver(raw);
            }
            // the finding of the block comes once its time is over
            waitFor(t0 + (block + 1) * (size / Q21Recorder.SAMPLE_RATE) * 1000L + 300);
            byte[] first = new byte[21];
            first[0] = 0x4D;
            first[1] = (byte) 0xB0;
            first[2] = 0x30;
            first[3] = 0x31;
            first[5] = (byte) (heartRate / 2);
            first[10] = (byte) heartRate;
            first[11] = (byte) (heartRate >> 8);
            first[19] = (byte) finding;
            send(first);
            if (type != 0) {
                // a moving block's finding: highest heart rate (3-4), average (7-8), rhythm score (9-10)
                byte[] moving = new byte[14];
                moving[0] = (byte) 0xA5;
                moving[1] = 0x0E;
                moving[2] = 0x38;
                moving[3] = (byte) (heartRate + 10);
                moving[7] = (byte) heartRate;
                moving[9] = (byte) (finding == 1 ? 10 : 95);
                send(moving);
                continue;
            }
            byte[] second = new byte[21];
            second[0] = 0x4D;
            second[1] = (byte) 0xB0;
            second[2] = 0x30;
            second[3] = 0x33;
            send(second);
        }
        // the recorder ends the measurement a moment after its last finding
        waitFor(SystemClock.uptimeMillis() + 1000);
        send(stamped(0x4D, 0x55, Calendar.getInstance(), 11));
    }

    /** A frame with the date packed in bytes 3-4 (year since 2000 over both, month, day) and the time in 5-7. */
    private static byte[] stamped(int head, int type, Calendar c, int length) {
        byte[] out = new byte[length];
        int year = c.get(Calendar.YEAR) - 2000;
        out[0] = (byte) head;
        out[1] = (byte) 0xB0;
        out[2] = (byte) type;
        out[3] = (byte) ((year & 0x0F) << 4 | (c.get(Calendar.MONTH) + 1));
        out[4] = (byte) ((year >> 4) << 5 | c.get(Calendar.DAY_OF_MONTH));
        out[5] = (byte) c.get(Calendar.HOUR_OF_DAY);
        out[6] = (byte) c.get(Calendar.MINUTE);
        out[7] = (byte) c.get(Calendar.SECOND);
        return out;
    }

    private static void waitFor(long uptime) {
        while (SystemClock.uptimeMillis() < uptime) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static byte[] lead(int code) {
        return new byte[]{0x4D, (byte) 0xB0, 0x22, (byte) code, 0, 0, 0, 0, 0, 0, 0};
    }

    /** A raw data frame, sent as it is (no checksum). */
    private void deliver(byte[] value) {
        send(writeChar, value);
    }

    private void send(byte[] value) {
        int sum = 0;
        for (int i = 0; i < value.length - 1; i++) {
            sum += value[i] & 0xFF;
        }
        value[value.length - 1] = (byte) sum;
        deliver(value);
    }
}
