/*
 * Drives one Bluetooth LE device through a fixed exchange: connect, find the command service, read
 * the firmware version, set the device clock, then poll for a stored record until one newer than
 * that clock sync arrives and its weight and time are published. Each command is written to the
 * write characteristic, and onCharacteristicWrite then requests a read of the read characteristic,
 * whose reply lands in onCharacteristicRead. The shared field syncStep tells that method which
 * command the reply answers and so which parse and next command apply. Connect, reply and scan
 * deadlines are delayed messages on a private handler thread; each success path removes its own
 * deadline, and a deadline that fires disconnects and reconnects. cancel tears all of this down.
 */
package com.evmelin.Telecarecloud.ble.device.bledevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.command.BS02.GetBS02Commond;
import com.evmelin.Telecarecloud.ble.command.BS02.GetVersionCommond;
import com.evmelin.Telecarecloud.ble.command.BS02.SetBS02Command;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.ble.observer.ScanDeviceSender;
import com.evmelin.Telecarecloud.ble.utils.BS02Util;
import com.evmelin.Telecarecloud.mio3.BS02.BS02MeasureActivity;
import com.evmelin.Telecarecloud.model.BS02Data;
import com.evmelin.Telecarecloud.utils.ConvertUtil;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class BS02Device extends Device implements Serializable {

    /**
     * Service and characteristic IDs are 16-bit short values on the standard Bluetooth base UUID.
     * Commands go to WRITE_UUID, and replies are fetched by explicitly reading READ_UUID rather
     * than waiting for notifications.
     */
    public static final UUID READ_WRITE_SERVICE_UUID = UUID
            .fromString("00003800-0000-1000-8000-00805f9b34fb");

    public static final UUID READ_UUID = UUID
            .fromString("00003f00-0000-1000-8000-00805f9b34fb");

    public static final UUID WRITE_UUID = UUID
            .fromString("00003f01-0000-1000-8000-00805f9b34fb");

    private String TAG = BS02Device.class.getSimpleName();
    private String mMacAddress;

    private BluetoothManager mBluetoothManager;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mReadCharacteristic;

    /**
     * These flags gate btStateReceiver's adapter restart. It acts only while reStartBtByProgram is
     * true, and isBTON records which half of the off/on cycle has already been handled, so each
     * transition triggers at most one step.
     */
    boolean isBTON = true;
    private boolean reStartBtByProgram = false;
    /**
     * CONNECT_TIME_OUT is how long a connect may run before it is retried. ORDER_TIME_OUT is how
     * long to wait for a read reply, and also how long a scan may run.
     */
    private final int CONNECT_TIME_OUT = 8000;
    private final int ORDER_TIME_OUT = 5000;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * These codes share mHandler's switch with the connect and scan timeout codes, so none of them
     * may equal those values.
     */
    private static final int ACTION_TIME_OUT = 3;
    private static final int ACTION_ORDER_TIME_OUT = 4;
    private static final int ACTION_READ_DATA = 5;

    /**
     * Selects the parse in onCharacteristicRead: 0 for the version reply, 1 for the time-set
     * reply, 2 for the data poll. Each command method sets it just before writing, so it always
     * matches the last command sent.
     */
    private int syncStep = 1;
    /**
     * Every field is two digits in fixed order, which is the same layout getTime produces for a
     * record. That lets the stored sync time and a record time be compared as plain strings.
     */
    private final String TIME_FORMAT = "yyMMddHHmmss";
    public static final String BS02_SYNC_TIME_FLAG = "BS02_sync_time";
    /**
     * isNewProcess is chosen from the firmware version and selects the reply handling at step 2.
     * firstFlag is set by a 5AFF reply on that path and must be set before a 03 record is accepted
     * there. Both are reset at construction and in cancel.
     */
    private boolean isNewProcess = false;
    private boolean firstFlag = false;

    public BS02Device(BleAction action, String mac) {
        super(action);
        mMacAddress = mac;
        isNewProcess = false;
        firstFlag = false;

        // All deadline handling runs on this thread, so the sleeps inside handleMessage block only
        // this thread and not the caller's. mHandler is bound to its looper, so the thread must be
        // started first.
        mHandlerThread = new HandlerThread("message");
        mHandlerThread.start();
        mBluetoothManager = (BluetoothManager) action.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        registerBtReceiver();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The device did not answer a read within ORDER_TIME_OUT. The connection is
                    // dropped and, after a one-second pause, rebuilt; onServicesDiscovered then
                    // restarts the exchange from the version read.
                    case ACTION_ORDER_TIME_OUT:
                        Log.e(TAG, "order timeout,disconnect and reconnect");
                        mHandler.removeMessages(ACTION_ORDER_TIME_OUT);
                        disconnect();
                        BS02Util.showMsg("\u6b63\u5728\u9023\u7dda\u8a2d\u5099");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        connectDevice(mMacAddress);
                        break;
                    // The first time this fires, it reconnects once and marks the action as
                    // already restarted. The second time, it gives up: it unregisters the
                    // Bluetooth receiver, lets Presenter move to its next action, clears the sync
                    // timeout and reports a disconnect.
                    case ACTION_TIME_OUT:
                        Log.e(TAG, "ACTION_TIME_OUT");
                        if (!action.getHaveReStartBT()) {
                            disconnect();
                            action.setReConnectTime(1);
                            action.setHaveReStartBT(true);
                            connectDevice(mMacAddress);
                        } else {
                            disconnect();
                            unRegisterBTReceiver();
                            Presenter.getInstance().nextAction();
                            BS02Util.removeMessage(BS02Util.SYNC_BS02_TIMEOUT);
                            ConnectStateSender.getInstance().notifyDisConnect(action);
                        }
                        break;
                    case ACTION_READ_DATA:
                        mHandler.removeMessages(ACTION_READ_DATA);
                        readData();
                        break;

                    // connect timeout
                    case MESSAGE_CONNECT_TIMEOUT:
                        Log.e(TAG, "CONNECT_TIMEOUT");
                        mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
                        connectDevice(mMacAddress);
                        break;
                    // scan timeout
                    case MESSAGE_SCAN_TIMEOUT:
                        // The scan found nothing in time. The action is finished and a disconnect
                        // is reported, instead of retrying.
                        stopBleScan(mLeScanCallback);
                        mHandler.removeMessages(MESSAGE_SCAN_TIMEOUT);
                        sendConnectTimeOut();
                        actionCompleted();
                        BS02Util.removeMessage(BS02Util.SYNC_BS02_TIMEOUT);
                        ConnectStateSender.getInstance().notifyDisConnect(action);
                        break;
                }
            }
        };
    }

    /**
     * Stops the connection, every pending deadline and the handler thread. Once quitSafely runs,
     * messages sent to mHandler are no longer delivered, so an instance cannot run doAction again
     * after cancel.
     */
    public void cancel() {
        super.cancel();
        Log.e(TAG, "cancel");
        unRegisterBTReceiver();
        disconnect();
        actionCompleted();
        BS02Util.removeMessage(BS02Util.SYNC_BS02_TIMEOUT);
        mHandler.removeMessages(ACTION_ORDER_TIME_OUT);
        mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
        mHandler.removeMessages(ACTION_TIME_OUT);
        mHandler.removeMessages(MESSAGE_SCAN_TIMEOUT);
        mHandler.removeMessages(ACTION_READ_DATA);
        mHandlerThread.quitSafely();
        firstFlag = false;
        isNewProcess = false;
        ConnectStateSender.getInstance().notifyDisConnect(mAction);
    }

    /**
     * The connect deadline is armed before connecting, so a connect that never reaches service
     * discovery is retried.
     */
    public void doAction() {
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIME_OUT);
        connect(mMacAddress);
    }


    /**
     * Only a successful discovery that finds the service and both characteristics goes on. Any
     * earlier return leaves the connect deadline armed, so the connection is retried after
     * CONNECT_TIME_OUT.
     */
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.e(TAG, "connect success");
            BluetoothGattService commService = gatt.getService(READ_WRITE_SERVICE_UUID);
            if (commService == null) {
                Log.e(TAG, "commService is null");
                return;
            }
            mWriteCharacteristic = commService.getCharacteristic(WRITE_UUID);
            if (mWriteCharacteristic == null) {
                return;
            }
            mReadCharacteristic = commService.getCharacteristic(READ_UUID);
            if (mReadCharacteristic == null) {
                return;
            }
            ConnectStateSender.getInstance().notifyConnect(mAction);

            // Both deadlines are cleared before the exchange restarts, so a stale reply deadline
            // from an earlier connection cannot tear down this one.
            mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
            mHandler.removeMessages(ACTION_ORDER_TIME_OUT);
            mAction.nextCommand();
            Log.d(TAG, "onServicesDiscovered ok!");
            readDeviceVersion();
        }
    }

    /**
     * The sync time is saved before the command is written. At step 2, only records stamped later
     * than this saved value are accepted.
     */
    private void setDeviceTime() {
        Log.e(TAG, ("setDeviceTime"));
        syncStep = 1;
        Long syncTime = System.currentTimeMillis();
        SetBS02Command command = new SetBS02Command(syncTime);
        SharedPreferencesUtil.saveString(BS02_SYNC_TIME_FLAG,
                TimeUtil.date2String(TIME_FORMAT, new Date(syncTime)));
        mAction.setCurCommand(command);
        writeCharacteristic(command);
    }

    /**
     * Step 2 is polling: each reply that is not an accepted record ends in another call here, so
     * the loop continues until a newer record arrives or a deadline fires.
     */
    private void readData() {
        Log.e(TAG, ("readData"));
        syncStep = 2;
        GetBS02Commond command = new GetBS02Commond();
        mAction.setCurCommand(command);
        writeCharacteristic(command);
    }

    /**
     * This is the first command after discovery; its reply decides isNewProcess.
     */
    private void readDeviceVersion() {
        Log.e(TAG, "readDeviceVersion");
        syncStep = 0;
        GetVersionCommond command = new GetVersionCommond();
        mAction.setCurCommand(command);
        writeCharacteristic(command);
    }

    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.logDebug("FLOW", "onConnectionStateChange" + "  " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.e(TAG, ("bt  connect"));
        } else {
            Log.e(TAG, "bt disconnect status : " + status);
        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    /**
     * Counts a reconnect attempt on the action, then drops and rebuilds the connection after a
     * one-second pause, with a fresh connect deadline.
     */
    private void reConnect() {
        mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
        disconnect();
        mAction.addReConnectTime();
        Log.e(TAG, "reConnectDevice");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        connectDevice(mMacAddress);
    }

    /**
     * Re-sends whatever command was last set as current on mAction, regardless of the descriptor
     * or status.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        writeCharacteristic(mAction.getCurCommand());
    }


    /**
     * Requires an adapter, a GATT connection and mWriteCharacteristic from service discovery. A
     * missing write characteristic throws inside the try and is only logged. When the write is
     * skipped or fails, no read follows and no reply deadline is armed.
     */
    private void writeCharacteristic(ICommand command) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, ("BluetoothAdapter not initialized 111"));
            return;
        }
        Log.w(TAG, ("writeCharacteristic"));
        // Waits half a second before every write; onCharacteristicWrite adds another half second
        // before the read.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        try {
            mWriteCharacteristic.setValue(command.getData());
            showWriteCharacteristic(command);
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * The reply deadline is armed only after the read request goes out. onCharacteristicRead
     * removes it when any value or a null value arrives.
     */
    private void readCharacteristic() {
        Log.e(TAG, ("readCharacteristic"));
        try {
            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                Log.w(TAG, ("BluetoothAdapter not initialized 222"));
                return;
            }
            mBluetoothGatt.readCharacteristic(mReadCharacteristic);
            mHandler.sendEmptyMessageDelayed(ACTION_ORDER_TIME_OUT, ORDER_TIME_OUT);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

    }

    /**
     * Reply parsing does not happen here; replies are taken from explicit reads in
     * onCharacteristicRead.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Status is not checked. Every write callback, successful or not, is followed by a read of the
     * reply.
     */
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
        byte[] returnwritevalue = characteristic.getValue();
        LogUtils.logDebug(TAG, "onCharacteristicWrite ,returnwritevalue=" + ConvertUtil.bytes2HexString(returnwritevalue));

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

        readCharacteristic();
    }

    /**
     * A null value re-sends the command for the current step. A non-null value is parsed as
     * uppercase-or-lowercase hex from ConvertUtil according to syncStep.
     */
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Log.e(TAG, "onCharacteristicRead");
        mHandler.removeMessages(ACTION_ORDER_TIME_OUT);
        if (characteristic.getValue() != null) {
            String returnStr = ConvertUtil.bytes2HexString(characteristic.getValue());
            Log.e(TAG, ("onCharacteristicRead,return value = " + returnStr));
            if (syncStep == 0) {
                int len = returnStr.length();
                // The version is the last five bytes, each written in decimal with no padding. For
                // example, bytes 01 00 07 00 01 give "1"+"0"+"7"+"0"+"1" = "10701", which is
                // exactly the threshold for the new process.
                String version = hexToString(returnStr.substring(len - 10, len));
                Log.e(TAG, "the device verison : " + version);
                if (Integer.parseInt(version) >= 10701) {
                    Log.e(TAG, "the device run new process");
                    isNewProcess = true;
                } else {
                    Log.e(TAG, "the device run old process");
                    isNewProcess = false;
                }
                setDeviceTime();
            } else if (syncStep == 1) {
                // Only a reply whose second byte is 17 is acted on here. Its last hex digit 1
                // means the time was set and polling starts; any other digit resends the time. Any
                // other second byte issues no further command.
                String stepStr = returnStr.substring(2, 4);
                if ("17".equals(stepStr)) {
                    int len = returnStr.length();
                    String result = returnStr.substring(len - 1, len);
                    if ("1".equals(result)) {
                        BS02Util.showMsg("\u8acb\u5e73\u7a69\u7ad9\u7acb\u65bc\u9ad4\u91cd\u8a08");
                        BS02Util.showStatus(BS02MeasureActivity.SYNC_BS02_DISABLE_ENTER);
                        Log.e(TAG, "setTime success start readData");
                        readData();
                    } else {
                        setDeviceTime();
                    }
                }
            } else if (syncStep == 2) {
                if (isNewProcess) {
                    // On the new path, 5AFF arms firstFlag and polls again. A later 03 record is
                    // accepted only after this has been seen.
                    if ("5AFF".equals(returnStr)) {
                        if (!firstFlag) {
                            firstFlag = true;
                        }
                        BS02Util.showMsg("\u8acb\u5e73\u7a69\u7ad9\u7acb\u65bc\u9ad4\u91cd\u8a08");
                        readData();
                    } else if ("5A0B".equals(returnStr)) {
                        if (firstFlag) {
                            BS02Util.showMsg("\u8acb\u91cd\u65b0\u4e0a\u79e4\u91cf\u6e2c\u4e26\u7ad9\u7a69");
                            Log.e(TAG, "readData Timeout,do it again");
                            firstFlag = false;
                            readData();
                        } else {
                            firstFlag = false;
                            readData();
                        }
                    } else if ("03".equals(returnStr.substring(2, 4))) {
                        if (!firstFlag) {
                            readData();
                        } else {
                            String spSyncTime = SharedPreferencesUtil.getString(BS02_SYNC_TIME_FLAG, "");
                            String returnSyncTime = getTime(returnStr.substring(4, 16));
                            Log.e(TAG, "sp syncTime = " + spSyncTime + ",return syncTime = " + returnSyncTime);
                            // Both strings are yyMMddHHmmss, so string order equals time order. A
                            // record at or before the saved sync time was stored before this
                            // session and is skipped.
                            if (spSyncTime.compareTo(returnSyncTime) < 0) {
                                // The weight is a little-endian 16-bit value in tenths. For
                                // example, E8 03 becomes 0x03E8 = 1000, which gives 100.0.
                                float weigth = (float) getData(returnStr.substring(22, 26)) / 10.0f;
                                Log.e(TAG, "weight data = " + weigth);
                                BS02Data.getInstance().getData().setTime(getTimeStamp(returnSyncTime));
                                BS02Data.getInstance().getData().setWeight(String.valueOf(weigth));
                                ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
                            } else {
                                if (firstFlag) {
                                    BS02Util.showMsg("\u8acb\u91cd\u65b0\u4e0a\u79e4\u91cf\u6e2c\u4e26\u7ad9\u7a69");
                                    Log.e(TAG, "readData Timeout,do it again");
                                    firstFlag = false;
                                }
                                readData();
                            }
                        }
                    }
                } else {
                    // The old path accepts a 03 record directly, with no 5AFF gate. Every other
                    // reply leads to another poll.
                    String stepStr = returnStr.substring(2, 4);
                    if ("03".equals(stepStr)) {
                        String spSyncTime = SharedPreferencesUtil.getString(BS02_SYNC_TIME_FLAG, "");
                        String returnSyncTime = getTime(returnStr.substring(4, 16));
                        Log.e(TAG, "sp syncTime = " + spSyncTime + ",return syncTime = " + returnSyncTime);
                        if (spSyncTime.compareTo(returnSyncTime) < 0) {
                            float weigth = (float) getData(returnStr.substring(22, 26)) / 10.0f;
                            Log.e(TAG, "weight data = " + weigth);
                            BS02Data.getInstance().getData().setTime(getTimeStamp(returnSyncTime));
                            BS02Data.getInstance().getData().setWeight(String.valueOf(weigth));
                            ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
                        } else {
                            readData();
                        }
                    } else if ("0B".equals(stepStr)) {
                        readData();
                    } else {
                        if (syncStep == 1) {
                            setDeviceTime();
                        } else {
                            readData();
                        }
                    }
                }
            }
        } else {
            if (syncStep == 0) {
                readDeviceVersion();
            } else if (syncStep == 1) {
                setDeviceTime();
            } else if (syncStep == 2) {
                readData();
            }
        }
    }

    /**
     * Turns each hex byte into two decimal digits. For example, "0A05" becomes "10" + "05" =
     * "1005". A trailing odd character is ignored.
     */
    private String getTime(String time) {
        String result = "";
        for (int i = 0; i < time.length() - 1; i += 2) {
            int num = Integer.parseInt(time.substring(i, i + 2), 16);
            result = result.concat(String.format(Locale.getDefault(), "%02d", num));
        }
        return result;
    }

    /**
     * Unlike getTime, no zero padding is added, so 0x05 gives "5" and 0x0A gives "10". The
     * result's length therefore depends on the byte values.
     */
    public String hexToString(String value) {
        String result = "";
        for (int i = 0; i < value.length() - 1; i += 2) {
            String output = value.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            result = result.concat(String.valueOf(decimal));
        }
        return result;
    }

    /**
     * The first byte is the low byte. For example, "E803" is read as "03E8" = 1000.
     */
    private long getData(String value) {
        return Long.parseLong(value.substring(2, 4) + value.substring(0, 2), 16);
    }

    /**
     * Parses the record time in the default time zone and returns epoch milliseconds as a string.
     * A value that cannot be parsed gives an empty string.
     */
    private String getTimeStamp(String syncTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
            Date d = format.parse(syncTime);
            return String.valueOf(d.getTime());
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Disables the adapter after marking the action as restarted. The re-enable and reconnect are
     * then up to btStateReceiver.
     */
    private void offBlueToothAdapter(BleAction action) {
        action.setHaveReStartBT(true);
        disconnect();
        mBluetoothAdapter.disable();
    }

    private void unRegisterBTReceiver() {
        unregisterBtReceiver();
    }

    /**
     * Reacts only to adapter state changes while reStartBtByProgram is set. The adapter reference
     * is fetched again on each transition, since the old one may be stale after a restart.
     */
    private BroadcastReceiver btStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // On power-up after a program-driven off, it waits three seconds and then
                // reconnects; the flags are cleared first so a repeated ON event is ignored.
                if (state == BluetoothAdapter.STATE_ON) {
                    if (reStartBtByProgram && !isBTON) {
                        reStartBtByProgram = false;
                        isBTON = true;
                        Log.e(TAG, "bt on try to connect");
                        mBluetoothAdapter = null;
                        mBluetoothAdapter = mBluetoothManager.getAdapter();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        connectDevice(mMacAddress);
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    if (reStartBtByProgram && isBTON) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        isBTON = false;
                        mBluetoothAdapter = null;
                        mBluetoothAdapter = mBluetoothManager.getAdapter();
                        mBluetoothAdapter.enable();
                    }
                }
            }
        }
    };

    /**
     * Every reconnect path goes through here, so each connect attempt gets its own
     * CONNECT_TIME_OUT deadline.
     */
    private void connectDevice(String macAddress) {
        Log.e(TAG, "connectDevice :" + macAddress);
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIME_OUT);
        connect(macAddress);
    }

    private void scanDevice() {
        // If the scan finds nothing within ORDER_TIME_OUT, MESSAGE_SCAN_TIMEOUT stops the scan and
        // reports a disconnect.
        mHandler.sendEmptyMessageDelayed(MESSAGE_SCAN_TIMEOUT, ORDER_TIME_OUT);
        startBleScan(mLeScanCallback);
    }

    private void sendConnectTimeOut() {
    }

    /**
     * Devices with no name are dropped. Only names ending in "BLE" are forwarded to
     * ScanDeviceSender, together with this device object.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            LogUtils.logDebug(TAG, "device name: " + device.getName() + "### mac : " + device.getAddress());
            if (device.getName() == null) {
                return;
            }
            if (device.getName().endsWith("BLE")) {
                ScanDeviceSender.getInstance().notifyScanDevice(BS02Device.this, device, device.getType());
            }
        }
    };

}
