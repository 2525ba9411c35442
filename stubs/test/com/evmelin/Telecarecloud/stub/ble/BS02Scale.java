package com.evmelin.Telecarecloud.stub.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Calendar;
import java.util.UUID;

/**
 * Stand-in for the BS02 scale (a device that can't be had here), played through Robolectric's
 * Bluetooth shadows. It advertises under the scale's name and answers each command the app writes
 * with the reply the app then reads: its version (firmware 1.07.01), the clock set (01 17 01),
 * and the weighing: 5A 0B while nobody stands on it, 5A FF once while the weight settles, then 00
 * 03, the time as yy MM dd HH mm ss (the scale's clock, which runs on from the time the app set),
 * three bytes, and the weight in tenths of a kilogram, low byte first.
 */
public class BS02Scale extends GattDevice {
    public static final String NAME = "ChiliXQ BS02 BLE";

    static final UUID SERVICE = UUID.fromString("00003800-0000-1000-8000-00805f9b34fb");
    static final UUID READ = UUID.fromString("00003f00-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("00003f01-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattCharacteristic readChar;

    private volatile int weightTenths = -1;
    private volatile boolean settling = false;
    private Calendar clockSet;
    private long clockSetAt;

    public BS02Scale(String mac) {
        super(mac, NAME, -58, WRITE);
        BluetoothGattService service = service(SERVICE);
        readChar = new BluetoothGattCharacteristic(READ, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(readChar);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Someone steps on the scale; it settles on this weight (kg). */
    public void stepOn(double kg) {
        weightTenths = (int) Math.round(kg * 10);
        settling = true;
    }

    /** The scale's reply is ready to read before the app learns that its command was written. */
    @Override
    protected void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        if (WRITE.equals(c.getUuid()) && c.getValue() != null) {
            answer(c.getValue().clone());
        }
        app.onCharacteristicWrite(g, c, status);
    }

    @Override
    protected void answer(byte[] command) {
        readChar.setValue(reply(command));
    }

    private synchronized byte[] reply(byte[] command) {
        if (command.length == 2 && command[0] == 0x00 && command[1] == 0x01) {
            return new byte[]{0x00, 0x01, 0x01, 0x00, 0x07, 0x00, 0x01};
        }
        if (command.length == 8 && command[0] == 0x01 && command[1] == 0x07) {
            clockSet = Calendar.getInstance();
            clockSet.set(2000 + command[2], command[3] - 1, command[4], command[5], command[6], command[7]);
            clockSetAt = System.currentTimeMillis();
            return new byte[]{0x01, 0x17, 0x01};
        }
        if (command.length == 3 && command[0] == 0x00 && command[1] == 0x03) {
            int w = weightTenths;
            if (w < 0 || clockSet == null) {
                return new byte[]{0x5A, 0x0B};
            }
            if (settling) {
                settling = false;
                return new byte[]{0x5A, (byte) 0xFF};
            }
            Calendar now = (Calendar) clockSet.clone();
            now.add(Calendar.MILLISECOND, (int) Math.max(1000, System.currentTimeMillis() - clockSetAt));
            return new byte[]{0x00, 0x03, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                    (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                    (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND), 0, 0, 0,
                    (byte) w, (byte) (w >> 8)};
        }
        return new byte[0];
    }
}
