/*
 * Manages one GATT client connection to a remote Bluetooth LE device by MAC address and forwards
 * the client's callbacks to overridable hooks that subclasses fill in. connect() releases the
 * current client, then on a new thread opens a fresh one with mGattCallback. The first successful
 * connected callback reports status to the Presenter singleton and starts service discovery, which
 * reaches the subclass through onServicesDiscovered; subclasses call actionCompleted to make the
 * Presenter move on. mBluetoothGatt, mBluetoothAdapter and isConnected are shared by the connect
 * thread, the GATT callbacks and the Bluetooth state receiver, and helpers cover scanning,
 * notification setup, byte logging and meter code texts.
 */
package com.evmelin.Telecarecloud.ble.device.bledevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.device.IDevice;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.util.UUID;

/**
 * 標範的設備類/表
 *
 */
abstract class Device implements IDevice, Serializable {

    protected static final String TAG = "BLE";
    //設備類型，同BleAction
    protected BleAction mAction;

    public JumpData jumpData;

    /**
     * Set from the default adapter in the constructor and fetched again before each connect and
     * each scan start; it is null where the platform has no Bluetooth adapter, and most methods
     * then do nothing.
     */
    protected BluetoothAdapter mBluetoothAdapter;

    /**
     * The current client, or null after disconnect()/close(). Callbacks compare their client to it
     * by identity to tell the live connection from released ones, so it must be cleared whenever a
     * client is released.
     */
    protected BluetoothGatt mBluetoothGatt;

    /**
     * 設備Gatt回調
     */
    protected BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connection status is reported for every state change of the current client,
            // whatever the status code, before the subclass hook runs. Callbacks from a client
            // that has already been closed or replaced are not reported, and a successful
            // connect is reported twice.
            if (gatt != mBluetoothGatt) {
                Log.e(TAG, "bt callback from old client");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e(TAG, "bt  connect");
                // The Presenter gets the connected flag and the device type joined by a comma,
                // e.g. "true," followed by the type.
                Presenter.getInstance().setConnectStatus("true," + mAction.getDeviceType());
            } else {
                Presenter.getInstance().setConnectStatus("false," + mAction.getDeviceType());
                Log.e(TAG, "bt disconnect");
            }
            // The hook runs for stale clients too, so the base implementation can close them.
            Device.this.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Device.this.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Device.this.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Device.this.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Device.this.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Device.this.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Device.this.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Gatt連接回調結果
     *
     * @param gatt   GATT client that invoked {@link BluetoothGatt#discoverServices}
     * @param status {@link BluetoothGatt#GATT_SUCCESS} if the remote device has been explored
     *               successfully.
     */
    protected abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    /**
     * callback indicating the result of a characteristic read operation.
     */
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                        int status) {
    }

    /**
     * Callback triggered as a result of a remote characteristic notification.
     */
    protected void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * callback indicating the result of a characteristic write operation.
     */
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
    }

    /**
     * callback indicating the result of a descriptor read operation.
     */
    protected void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                    int status) {
    }

    /**
     * callback indicating the result of a descriptor write operation.
     */
    protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                     int status) {
    }

    /**
     * The action supplies the Context for connecting and receiver registration and the device type
     * used in every status report.
     */
    public Device(BleAction action) {
        mAction = action;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private String mDeviceSN;

    /**
     * Stored address that the Bluetooth state receiver reconnects to when the adapter turns on.
     */
    private String mMacAddress;

    private String mDeviceName;

    public String getDeviceSN() {
        return mDeviceSN;
    }

    public void setDeviceSN(String sn) {
        mDeviceSN = sn;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    /**
     * Makes connected handling run once per connect(): reset to false on each attempt and set true
     * on the first successful connected callback. Only connect() resets it, so a later connected
     * callback on the same client does not start discovery again.
     */
    private boolean isConnected = false;

    @Override
    public void cancel() {
    }

    @Override
    public void connect(final String macAddress) {

        // Releasing the old client first leaves mBluetoothGatt null, so any late callbacks from it
        // are treated as stale and closed.
        disconnect();

        // The work runs on its own thread, so connect() returns before any client exists, and the
        // 500 ms pause below does not block the caller.
        Thread t = new Thread() {

            public void run() {
                // A null adapter or address only logs; no connection status is reported to the
                // Presenter.
                if (mBluetoothAdapter == null || macAddress == null) {
                    Log.d("mBluetoothAdapter : " + (mBluetoothAdapter == null));
                    Log.d("macAddress : " + (macAddress == null));
                    Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
                    return;
                }

                mBluetoothAdapter = null;
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // An address string that is not a valid Bluetooth address makes getRemoteDevice
                // throw, which ends this thread with no client opened.
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);
                if (device == null) {
                    Log.w(TAG, "Device not found.  Unable to connect.");
                    return;
                }
                // Cleared before the new client exists so that its first connected callback
                // triggers discovery.
                isConnected = false;

                // We want to directly connect to the device, so we are setting the autoConnect
                // parameter to false.
                synchronized (Device.this) {
                    // Under the lock, closing any client left by another connect thread, pausing
                    // and opening the new one form a single step; a second connect thread waits
                    // for all of it.
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    // Callbacks from this client go to mGattCallback and are matched against the
                    // value stored here.
                    mBluetoothGatt = device.connectGatt(mAction.getContext(), false, mGattCallback);
                }
                Log.d(TAG, "Trying to create a new connection. is null? " + (mBluetoothGatt == null));
            }

            ;

        };
        t.start();
    }

    /**
     * Same as connect(), including the disconnect of the current client; used by the Bluetooth
     * state receiver.
     */
    private void reconnect(final String macAddress) {
        connect(macAddress);
    }

    /**
     * 註冊藍牙廣播
     */
    protected void registerBtReceiver() {
        // Only adapter on/off changes are received; each call must be paired with
        // unregisterBtReceiver() on the same action's Context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mAction.getContext().registerReceiver(btStateReceiver, filter);
        btReceiverRegistered = true;
    }

    /**
     * Lets unregisterBtReceiver() be called any number of times; only the first call after
     * registering unregisters.
     */
    private boolean btReceiverRegistered = false;

    /**
     * 註銷藍牙廣播; does nothing when it is not registered.
     */
    protected void unregisterBtReceiver() {
        if (btReceiverRegistered) {
            btReceiverRegistered = false;
            mAction.getContext().unregisterReceiver(btStateReceiver);
        }
    }

    /**
     * STATE_ON reconnects to the stored address; STATE_OFF, which is also the value used when the
     * extra is missing, calls enable(), and the later STATE_ON then reconnects. The turning-on and
     * turning-off states are ignored. With no stored address, reconnect only disconnects and logs.
     */
    private BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF);
                if (btState == BluetoothAdapter.STATE_ON) {
                    reconnect(getMacAddress());
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    mBluetoothAdapter.enable();
                }
            }
        }
    };

    /**
     * Asks the client to drop the link, then always closes it. Afterwards mBluetoothGatt is null,
     * so the disconnect callback that may still arrive is handled as coming from a stale client.
     * With a null adapter the client is kept untouched.
     */
    @Override
    public void disconnect() {
        if (mBluetoothAdapter != null && mBluetoothGatt != null) {
            Log.e(TAG,"Device.disconnect");
            try {
                mBluetoothGatt.disconnect();
            }catch (Exception e){
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        close();
    }

    /**
     * Releases the client and forgets it; exceptions from close() are logged and the field is
     * cleared anyway.
     */
    private void close() {
        if (mBluetoothAdapter != null && mBluetoothGatt != null) {
            Log.e(TAG,"Device.close");
            try {
                mBluetoothGatt.close();
            }catch (Exception e){
                Log.e("exception", Log.getStackTraceString(e));
            }
            mBluetoothGatt = null;
        }
    }

    @Override
    public void stopMeasure() {
    }

    /**
     * Later status reports, contexts and receiver calls use the new action.
     */
    @Override
    public void setAction(BleAction action) {
        mAction = action;
    }

    /**
     * Runs as a SingleTask. It stops any scan with the same callback first so the callback is not
     * started twice, then starts scanning on a freshly fetched adapter. Failures are only logged,
     * so the caller gets no error.
     */
    protected void startBleScan(final BluetoothAdapter.LeScanCallback leScanCallback) {

        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.stopLeScan(leScanCallback);
                    }
                    mBluetoothAdapter = null;
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    mBluetoothAdapter.startLeScan(leScanCallback);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute("connect");
    }

    /**
     * 停止藍牙設備掃描
     *
     * @param leScanCallback
     */
    protected void stopBleScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        // Only stops a scan started with this same callback object.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Subclasses that override this should call it to keep stale-client cleanup and discovery.
     * Example: first call with GATT_SUCCESS and STATE_CONNECTED reports "true,", sets isConnected
     * and starts discovery; a repeat with the same values does nothing; a non-success status is
     * ignored here, having already been reported by mGattCallback.
     */
    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d(TAG, "Device.onConnectionStateChange status:" + status + ", newState:" + newState);

        // A callback can still arrive from a client that disconnect(), close() or a newer
        // connect() has released; that client is closed here and nothing more is reported for it.
        if (gatt != null && gatt != mBluetoothGatt) {
            gatt.close();
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS && !isConnected) {

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Presenter.getInstance().setConnectStatus("true," + mAction.getDeviceType());
                isConnected = true;

                // Its result arrives later through onServicesDiscovered.
                gatt.discoverServices();

            } else {
                Log.d(TAG, "Ble End.");

                // Reached only for a successful status with a non-connected state before any
                // connect succeeded in this attempt.
                Presenter.getInstance().setConnectStatus("false," + mAction.getDeviceType());
            }
        }

    }

    /**
     * Final so every subclass signals the Presenter the same way: the Presenter advances to its
     * next action.
     */
    protected final void actionCompleted() {
        Log.d(TAG, "Device.actionCompleted()");
        Presenter.getInstance().nextAction();
    }

    /**
     * Logs the command type and its bytes as hex. Example: {0x05, (byte) 0xAB} gives "0x05 0xab "
     * with length 2; the & 0xff turns the signed byte -85 into 171, which prints as "ab", and
     * single-digit values get a leading zero.
     */
    protected void showWriteCharacteristic(ICommand icommand) {
        byte[] dataValue = icommand.getData();
        String mstringValue = "";

        for (int i = 0; i < dataValue.length; i++) {
            String hexValue = Integer.toHexString(dataValue[i] & 0xff);
            if (hexValue.length() == 1) {
                mstringValue += "0x0" + hexValue + " ";
            } else {
                // "0x"要另外加才能顯示出來！
                mstringValue += "0x" + hexValue + " ";
            }
        }
        Log.e("morgan", "writeCharacteristic Type = " + icommand.getCommandType());
        Log.e("morgan", "writeCharacteristic value = " + mstringValue + " length = " + dataValue.length);
    }

    /**
     * Static form of the same hex formatting, used for received bytes; an empty array logs an
     * empty value and length 0.
     */
    public static void showWriteCharacteristic(byte[] dataValue) {
        String mstringValue = "";

        for (int i = 0; i < dataValue.length; i++) {
            String hexValue = Integer.toHexString(dataValue[i] & 0xff);
            if (hexValue.length() == 1) {
                mstringValue += "0x0" + hexValue + " ";
            } else {
                // "0x"要另外加才能顯示出來！
                mstringValue += "0x" + hexValue + " ";
            }
        }
        Log.e("morgan", "receive value = " + mstringValue + " length = " + dataValue.length);
    }

    /**
     * Same formatting as showWriteCharacteristic, logged as read data.
     */
    protected void showReadCharacteristic(byte[] dataValue) {
        String mstringValue = "";

        for (int i = 0; i < dataValue.length; i++) {
            String hexValue = Integer.toHexString(dataValue[i] & 0xff);
            if (hexValue.length() == 1) {
                mstringValue += "0x0" + hexValue + " ";
            } else {
                // "0x"要另外加才能顯示出來！
                mstringValue += "0x" + hexValue + " ";
            }
        }
        Log.e("morgan", "ReadCharacteristic value = " + mstringValue + " length = " + dataValue.length);
    }

    /**
     * The text of an error code the meter reports in an 0x22 packet (lead line and electrode
     * state); e.g. 0xE2 gives "E2 導程線未連接". Unknown codes give "E" and the code's low digit.
     */
    protected String getWriteErrorMessage(int code) {
        // Default example: 0xE9 keeps only its low four bits, 9, giving "E9"; 0x3C gives "EC", so
        // codes outside the E range still print with an E.
        switch (code) {
            case 0xE1:
                return "E1 導程線接觸不良";
            case 0xE2:
                return "E2 導程線未連接";
            case 0xE7:
                return "E7 電極片接觸不良";
            case 0xE8:
                return "E8 電極片未連接";
            default:
                return "E" + Integer.toHexString(code & 0x0F).toUpperCase();
        }
    }

    /**
     * The text of a storage code the meter reports in an 0x22 packet (0xE3 full, 0xE4 and 0xE5
     * below 20%).
     */
    protected String getMeterStorageMessage(int code) {
        // Codes other than the three listed fall back to the same low-digit text as
        // getWriteErrorMessage.
        switch (code) {
            case 0xE3:
                return "設備儲存空間已滿";
            case 0xE4:
            case 0xE5:
                return "設備儲存空間<20%";
            default:
                return "E" + Integer.toHexString(code & 0x0F).toUpperCase();
        }
    }

    /**
     * Unsigned decimal values, each followed by a space: {0x01, (byte) 0xFF} gives "1 255 ", and
     * an empty array gives "".
     */
    protected String getBytetoString(byte[] bvalue) {
        String mstringValue = "";
        for (int j = 0; j < bvalue.length; j++) {
            mstringValue += Integer.toString(0xff & bvalue[j]) + " ";
        }
        return mstringValue;
    }

    public static final int CONNECT_TIMEOUT = 8000;
    public static final int SCAN_TIMEOUT = 5000;
    public static final int MESSAGE_CONNECT_TIMEOUT = 1;
    public static final int MESSAGE_SCAN_TIMEOUT = 2;

    public static int CONNECT_TIMEOUT_6SEC = 6000;
    public static int CONNECT_TIMEOUT_4SEC = 4000;

    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor; writing it tells the
     * peripheral whether to send notifications or indications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int ADDRESS_LENGTH = 17;

    /**
     * @param characteristic
     *            Set characteristic indicate with value 0x02-00 so the
     *            slave notifies the master when it has new data.
     */
    protected void setCharacteristicIndicate(BluetoothGattCharacteristic characteristic) {
        // Two steps are needed for onCharacteristicChanged to fire: local routing is turned on
        // only if the characteristic supports indication, then the configuration descriptor is
        // written with the indication value. This assumes mBluetoothGatt is set whenever the
        // descriptor exists, and the write's result comes back through onDescriptorWrite.
        int charaProp = characteristic.getProperties();
        Log.d("morgan", "BLE onServicesDiscovered properties:" + charaProp);
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            Log.d("morgan", "BLE Indicate");
            setCharacteristicNotification(characteristic, true);
        }
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);

        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            Log.d(TAG, "gatt.writeDescriptor("
                    + CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID + ", value=0x02-00)");
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Same two steps as setCharacteristicIndicate with the notification value, but the descriptor
     * write is skipped when there is no current client.
     */
    protected void setCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
        int charaProp = characteristic.getProperties();
        Log.d("morgan", "BLE onServicesDiscovered properties:" + charaProp);
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            Log.d("morgan", "BLE notify");
            setCharacteristicNotification(characteristic, true);
        }

        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);

        if (descriptor != null && mBluetoothGatt != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            Log.d(TAG, "gatt.writeDescriptor("
                    + CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID + ", value=0x02-00)");
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Turns off local routing when the characteristic supports notification and writes the disable
     * value to the configuration descriptor, so the peripheral stops sending.
     */
    protected void disableCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
        int charaProp = characteristic.getProperties();
        Log.d("morgan", "BLE onServicesDiscovered properties:" + charaProp);
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            Log.d("morgan", "BLE notify");
            setCharacteristicNotification(characteristic, false);
        }

        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);

        if (descriptor != null && mBluetoothGatt != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            Log.d(TAG, "gatt.writeDescriptor("
                    + CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID + ", value=0x02-00)");
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Only changes whether this client passes updates on to the callback; the peripheral is told
     * separately by the descriptor write. With no adapter or client it logs and does nothing.
     */
    private void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {

        if (mBluetoothAdapter != null && mBluetoothGatt != null) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        } else {
            Log.w(TAG, "BluetoothAdapter not initialized 333");
            return;
        }

    }

}
