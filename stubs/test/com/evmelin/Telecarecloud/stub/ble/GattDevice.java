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
import java.util.List;
import java.util.UUID;

/**
 * The part the stand-in Bluetooth devices (meters, scale, recorder; devices that can't be had
 * here) share, played through Robolectric's Bluetooth shadows: the device advertises under its
 * name, and when the app connects it takes over the app's GATT callback, offers its services,
 * comes up a moment later, passes the shadow's callbacks on to the app and answers the commands
 * the app writes to its command characteristic. Each device adds its own frames.
 */
public abstract class GattDevice {
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    static final UUID HW_VERSION = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    static final UUID CUSTOM = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");

    protected final BluetoothDevice device;
    protected final List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
    protected BluetoothGatt gatt;
    protected BluetoothGattCallback app;
    private final int rssi;
    private final UUID commandUuid;

    /** A device at mac that shows itself under name and signal rssi and takes commands on commandUuid. */
    protected GattDevice(String mac, String name, int rssi, UUID commandUuid) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        this.rssi = rssi;
        this.commandUuid = commandUuid;
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Lets a running scan of the app see the device. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, new byte[0]);
        }
    }

    /** Answers a command frame the app wrote. */
    protected abstract void answer(byte[] frame);

    /** The app wrote the characteristic: the write is passed on to the app, then a command is answered. */
    protected void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        byte[] frame = c.getValue() == null ? new byte[0] : c.getValue().clone();
        app.onCharacteristicWrite(g, c, status);
        if (commandUuid.equals(c.getUuid())) {
            answer(frame);
        }
    }

    /** Adds a primary service of the uuid to those the device offers, in order. */
    protected BluetoothGattService service(UUID uuid) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(s);
        return s;
    }

    /** Offers the device information (its hardware version) and battery services the meters share. */
    protected void addInfoAndBattery(String hardwareVersion) {
        characteristic(service(DEVICE_INFO), HW_VERSION, BluetoothGattCharacteristic.PROPERTY_READ).setValue(hardwareVersion.getBytes());
        service(BATTERY);
    }

    protected static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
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
        new Thread(getClass().getSimpleName() + "-link") {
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
            onWrite(g, c, status);
        }
    }

    /** Notifies the app of the value on the characteristic, as the device does. */
    protected void send(BluetoothGattCharacteristic c, byte[] value) {
        synchronized (c) {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        }
    }

    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
