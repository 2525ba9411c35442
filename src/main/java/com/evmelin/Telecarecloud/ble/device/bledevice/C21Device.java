/*
 * Drives one Bluetooth LE meter over GATT and turns its notification frames into values in the
 * shared C21DataModel singleton, announcing each change to CommandCompleteSender observers. A
 * connect action arms a connect timeout and connects by MAC address. After service discovery,
 * three subscriptions are chained through onDescriptorWrite. The chain then either reads the
 * hardware version or writes the action's first command. Replies reach dealNotifyData, which picks
 * a branch from the frame's type byte, the action type and the current command. A private
 * HandlerThread runs the connect timeout and the 8-second action timeout, and disconnects with
 * status 133 or 62 are retried twice before giving up.
 */
package com.evmelin.Telecarecloud.ble.device.bledevice;

import android.bluetooth.BluetoothAdapter;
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

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.command.Mio.Q21.EmptyCommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.model.C21BloodGlucose;
import com.evmelin.Telecarecloud.model.C21Cholesterol;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.model.C21Uric;
import com.evmelin.Telecarecloud.utils.ByteUtils;
import com.evmelin.Telecarecloud.utils.ConvertUtil;
import com.evmelin.Telecarecloud.utils.DateUtil;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * One instance serves one device address and the BleAction passed in. Its results go to the
 * process-wide C21DataModel singleton, so a new connect overwrites what an earlier device stored
 * there.
 */
public class C21Device extends Device {

    private String TAG = C21Device.class.getSimpleName();

    private static final UUID UUID_DEVICE_INFO_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");//Device infomation service

    private static final UUID UUID_BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");//battery service

    private static final UUID UUID_BLOOD_GLUCOSE_SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");

    /**
     * Custom service that holds both command characteristics. onServicesDiscovered gives up unless
     * it holds both of them.
     */
    private static final UUID UUID_CUSTOM_READ_WRITE_SERVICE = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");

    private static final UUID UUID_CURR_BLOOD_PRESSURE_CHARACTERISTIC = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");

    /**
     * First characteristic in the subscription chain. A descriptor-write callback for it moves the
     * chain on to mWriteCharacteristic.
     */
    private static final UUID UUID_BLOOD_GLUCOSE_CHARACTERISTIC = UUID.fromString("00002A18-0000-1000-8000-00805f9b34fb");

    /**
     * Commands for most actions are written here; startSendCommand sends
     * ACTION_READ_RAWDATA_C21_DEVICE commands to UUID_WRITE_NOTIFY_CHARACTERISTIC instead.
     */
    private static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("00001214-0000-1000-8000-00805f9b34fb");
    /**
     * Last link of the subscription chain. Its descriptor-write callback marks the device as
     * connected and ready for commands.
     */
    private static final UUID UUID_WRITE_NOTIFY_CHARACTERISTIC = UUID.fromString("00001213-0000-1000-8000-00805f9b34fb");

    private static final UUID UUID_RAW_DATA_CHARACTERISTIC = UUID.fromString("00001211-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Device Information characteristic. Only the connect action reads it, and
     * onCharacteristicRead stores the value as the hardware version.
     */
    private static final UUID UUID_READ_HWVERSION_CHARACTERISTIC = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");

    /**
     * The four characteristic fields below are filled by onServicesDiscovered and stay null until
     * discovery succeeds. The write and read helpers dereference them without a check.
     */
    private BluetoothGattCharacteristic mBloodGlucoseCharacteristic;

    private BluetoothGattCharacteristic mWriteCharacteristic;

    private BluetoothGattCharacteristic mWriteNotifyCharacteristic;

    private BluetoothGattCharacteristic mReadHWVersionCharacteristic;

    /**
     * Gates the 0x24, 0x25 and 0x29 branches of dostartMeasureRecevice, which run only while it is
     * 0. Nothing in this class assigns it after initialisation.
     */
    private int measureType = 0;

    /**
     * Message code on mHandler for the 8-second per-action timeout. It shares the handler with
     * MESSAGE_CONNECT_TIMEOUT, so the two codes must stay different.
     */
    private static final int ACTION_TIME_OUT = 3;

    /**
     * Static, so it is shared by every instance and visible to other classes. It becomes true when
     * the third 133/62 disconnect gives up, and it is reset by doClear and by an action timeout.
     */
    public static boolean haveReConnect = false;

    /**
     * Retry counter for disconnects with status 133 or 62. At 0 the device reconnects with a
     * 6-second timeout and the counter becomes 1. At 1 it reconnects with 4 seconds and becomes 2.
     * At 2 it gives up and resets to 0.
     */
    public int reconnect133 = 0;

    /**
     * Reacts to adapter on/off broadcasts by fetching a fresh adapter from mBluetoothManager. When
     * the adapter turns off, it waits 3 seconds and then calls enable(), which later delivers a
     * STATE_ON broadcast back to this receiver.
     */
    private BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A broadcast without the extra defaults to STATE_OFF and so takes the re-enable
                // branch.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_ON) {
                    Log.e(TAG, "bt on try to connect");
                    mBluetoothAdapter = null;
                    mBluetoothAdapter = mBluetoothManager.getAdapter();
                    try {
                        // Sleeping here blocks whichever thread delivers the broadcast for 3
                        // seconds; no reconnect is started from this branch.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    mBluetoothAdapter = null;
                    mBluetoothAdapter = mBluetoothManager.getAdapter();
                    mBluetoothAdapter.enable();
                }
            }
        }
    };

    /**
     * Kept with its colons for connect(); doAction also stores it in the model without colons.
     */
    private String mMacAddress;

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    private BluetoothManager mBluetoothManager;

    private int commandType;

    /**
     * Sets the action's first command type and starts a dedicated HandlerThread. Every timeout
     * message is handled on that thread rather than on the caller's thread.
     */
    public C21Device(BleAction action, String macAddress) {
        super(action);
        // Clears this shared preference flag every time a device object is built.
        SharedPreferencesUtil.saveBoolean("isFirstSyncBodyFatDevice", false);
        commandType = 1;
        mMacAddress = macAddress;

        //处理连线超时与指令超时的handler
        mHandlerThread = new HandlerThread("message");
        // The thread must be started before getLooper() is called. HandlerThread.getLooper()
        // returns null for a thread that is not running, and the Handler constructor would then
        // fail.
        mHandlerThread.start();
        // "bluetooth" is the value of Context.BLUETOOTH_SERVICE, so this returns the system
        // BluetoothManager.
        mBluetoothManager = (BluetoothManager)HC1Application.getInstance().getApplicationContext().getSystemService("bluetooth");
        // Runs on mHandlerThread, so the disconnect() and notification calls made from the timeout
        // cases run there and not on the main thread.
        mHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // MESSAGE_CONNECT_TIMEOUT: doAction posts it with 8 seconds and
                    // connectDevice with the retry timeout. It is cleared once the subscription
                    // chain finishes, on a 133/62 disconnect, and in cancel.
                    case MESSAGE_CONNECT_TIMEOUT:
                        Log.e("jerry","CONNECT_TIMEOUT");
                        // The restart flag is cleared before the failure is reported. The action
                        // is then completed, connect-state observers get a disconnect, and the
                        // failure carries a fixed message and the current command.
                        action.setHaveReStartBT(false);
                        actionCompleted();
                        sendConnectTimeOut();
                        ActionCompleteSender.getInstance().notifyActionFail(mAction,"\u540c\u6b65\u8840\u58d3\u8a08\u5931\u6557",action.getCurCommand());
                        try {
                            // Any exception from disconnect is logged and swallowed, so the
                            // handler thread keeps processing later messages.
                            disconnect();
                        } catch (Exception e) {
                            Log.e("exception",Log.getStackTraceString(e));
                        }

                        break;
                    // Fires 8 seconds after the last subscription or after a command write, unless
                    // a reply frame cleared it first.
                    case ACTION_TIME_OUT:
                        Log.e("jerry","ACTION_TIME_OUTf");
                        haveReConnect = false;
                        // For ACTION_OPEN_USER_MODE_C21_DEVICE, silence counts as success: an
                        // EmptyCommand is swapped in and actionSuccess reports it.
                        if (mAction.getBleActionType().equals("ACTION_OPEN_USER_MODE_C21_DEVICE")) {
                            mAction.setCurCommand(new EmptyCommand(mAction));
                            actionSuccess();
                        } else {
                            ActionCompleteSender.getInstance().notifyActionFail(mAction,"\u540c\u6b65\u8840\u58d3\u8a08\u5931\u6557",action.getCurCommand());
                            actionCompleted();
                            if (action.getBleActionType().equals("ACTION_CONNECT_C21_DEVICE")) {
                                disconnect();
                            }
                        }
                        break;
                }
            }
        };
    }


    /**
     * Checks, in order, for the four services and then four characteristics. If any of them is
     * missing, or the status is not GATT_SUCCESS, the method returns without subscribing. The
     * pending MESSAGE_CONNECT_TIMEOUT then ends the action.
     */
    @Override
    protected void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattService deviceInfoService = gatt.getService(UUID_DEVICE_INFO_SERVICE);
            if (deviceInfoService == null) {
                return;
            }
            BluetoothGattService batteryService = gatt.getService(UUID_BATTERY_SERVICE);
            if (batteryService == null) {
                return;
            }
            BluetoothGattService bloodGlucoseService = gatt.getService(UUID_BLOOD_GLUCOSE_SERVICE);
            if (bloodGlucoseService == null) {
                return;
            }
            BluetoothGattService customService = gatt.getService(UUID_CUSTOM_READ_WRITE_SERVICE);
            if (customService == null) {
                return;
            }
            mBloodGlucoseCharacteristic = bloodGlucoseService.getCharacteristic(UUID_BLOOD_GLUCOSE_CHARACTERISTIC);
            if (mBloodGlucoseCharacteristic == null) {
                return;
            }
            mWriteCharacteristic = customService.getCharacteristic(UUID_WRITE_CHARACTERISTIC);
            if (mWriteCharacteristic == null) {
                return;
            }
            mWriteNotifyCharacteristic = customService.getCharacteristic(UUID_WRITE_NOTIFY_CHARACTERISTIC);
            if (mWriteNotifyCharacteristic == null) {
                return;
            }
            mReadHWVersionCharacteristic = deviceInfoService.getCharacteristic(UUID_READ_HWVERSION_CHARACTERISTIC);
            if (mReadHWVersionCharacteristic == null) {
                return;
            }
            // Starts the subscription chain. Each later step is triggered from onDescriptorWrite
            // when the previous descriptor write completes.
            setCharacteristicNotify(mBloodGlucoseCharacteristic);
        }

    }

    /**
     * Advances the subscription chain by the UUID of the characteristic whose descriptor was
     * written: glucose, then the indicated write characteristic, then the notify characteristic.
     * After the last one the device is reported connected and the first request is sent.
     * Descriptors of any other characteristic are only logged.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogUtils.logDebug(TAG,"onDescriptorWrite "+descriptor.getCharacteristic().getUuid());
        if (descriptor.getCharacteristic().getUuid().equals(UUID_BLOOD_GLUCOSE_CHARACTERISTIC)) {
            setCharacteristicIndicate(mWriteCharacteristic);
        } else if (descriptor.getCharacteristic().getUuid().equals(UUID_WRITE_CHARACTERISTIC)) {
            setCharacteristicNotify(mWriteNotifyCharacteristic);
        } else if (descriptor.getCharacteristic().getUuid().equals(UUID_WRITE_NOTIFY_CHARACTERISTIC)) {
            ConnectStateSender.getInstance().notifyConnect(mAction);
            // Subscriptions are complete, so the connect timeout is replaced by the 8-second
            // action timeout. That timeout covers both the hardware-version read and the first
            // command.
            mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000L);
            if (mAction.getBleActionType().equals("ACTION_CONNECT_C21_DEVICE")) {
               // For the connect action, the first command is sent from onCharacteristicRead once
               // the hardware version arrives.
               readHWVersion();
            } else {
                try {
                    // Waits half a second on the GATT callback thread before writing the first
                    // command, after the subscription writes.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.e("exception",Log.getStackTraceString(e));
                }
                startSendCommand();
            }

        }
    }

    /**
     * Issues the read only; the value arrives in onCharacteristicRead.
     */
    private void readHWVersion() {
        readCharacteristic(mReadHWVersionCharacteristic);
    }

    /**
     * Takes the next command from mAction.nextCommand() and writes its bytes. Raw-data reads go to
     * the notify characteristic and every other action goes to the indicated write characteristic.
     */
    private void startSendCommand() {
        if (mAction.getBleActionType().equals("ACTION_READ_RAWDATA_C21_DEVICE")) {
            writeCharacteristic(mAction.nextCommand(), mWriteNotifyCharacteristic);
        } else {
            writeCharacteristic(mAction.nextCommand(), mWriteCharacteristic);
        }

    }

    /**
     * The parameter shadows the field of the same name, so whichever characteristic the caller
     * passes is written. If there is no GATT connection the method only logs. The action timeout
     * already armed by the caller then reports the failure.
     */
    private void writeCharacteristic(ICommand command, BluetoothGattCharacteristic mWriteCharacteristic) {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized 111");
            return;
        }
        Log.w(TAG, "writeCharacteristic");
        // The command's bytes are set on the characteristic before the write is queued, because
        // writeCharacteristic sends the characteristic's stored value.
        mWriteCharacteristic.setValue(command.getData());
        showWriteCharacteristic(command);
        mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
    }


    /**
     * Starts the current action, chosen by its type string. A connect resets state and opens the
     * link. A start-measure action only advances the command, with no write and no timeout,
     * because the meter pushes its progress frames on its own. Every other type writes its next
     * command under an 8-second timeout.
     */
    @Override
    public void doAction() {
        // Clears any action timeout left over from the previous action, so it cannot fail this
        // one.
        mHandler.removeMessages(ACTION_TIME_OUT);
        if (mAction.getBleActionType().equals("ACTION_CONNECT_C21_DEVICE")) {
            // Resets the retry counters and measurement progress before a fresh connect, so state
            // from an earlier session does not leak into this one.
            doClear();
            mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
            if (!StringUtil.isEmpty(mMacAddress)) {
                // The model keeps two forms of the address: "AA:BB:CC:DD:EE:FF" is stored as
                // "AABBCCDDEEFF" through setMac and unchanged in deviceMac.
                C21DataModel.getInstance().setMac(mMacAddress.replace(":",""));
                C21DataModel.getInstance().deviceMac = mMacAddress;
            }
            connect(mMacAddress);
        } else if (mAction.getBleActionType().equals("ACTION_START_MEASURE_C21_DEVICE")) {
            mAction.nextCommand();
        } else {
            mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000L);
            startSendCommand();
        }
    }

    /**
     * A connected state is reported at once, before services are discovered. A disconnect with
     * status 133 or 62 goes into the retry ladder, and any other disconnect is simply reported.
     * super is called last in every case.
     */
    @Override
    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.e(TAG, "bt  connect");
                ConnectStateSender.getInstance().notifyConnect(mAction);
        } else {
            Log.e(TAG, "bt disconnect status : "+status);
            if (status == 133 || status == 62) {
                // Drops the pending connect timeout. Each retry arms its own timeout through
                // connectDevice, and giving up must not fire a second timeout report.
                mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
                if (reconnect133 == 2) {
                    // Third consecutive 133/62 disconnect: the counter is reset for the next
                    // session and the action ends with disconnect reports to connect-state
                    // observers.
                    haveReConnect = true;
                    reconnect133 = 0;
                    actionCompleted();
                    sendConnectTimeOut();
                    ConnectStateSender.getInstance().notifyDisConnect(mAction);
                    try {
                        disconnect();
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                }else if (reconnect133 == 1) {
                    // Second attempt, with the shorter 4-second connect timeout.
                    reconnect133++;
                    disconnect();
                    Log.e("jerry","reConnectDevice 133");
                    connectDevice(mMacAddress,CONNECT_TIMEOUT_4SEC);
                }else {
                    // First 133/62 disconnect: the old GATT is closed and the device is
                    // reconnected with a 6-second timeout.
                    reconnect133++;
                    disconnect();
                    Log.e("jerry","reConnectDevice 133");
                    connectDevice(mMacAddress,CONNECT_TIMEOUT_6SEC);
                }
            } else if (status!=133 && status!=62) {
                ConnectStateSender.getInstance().notifyDisConnect(mAction);
            }
        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    /**
     * A connect timeout reaches connect-state observers as an ordinary disconnect.
     */
    private void sendConnectTimeOut() {
        ConnectStateSender.getInstance().notifyDisConnect(mAction);
    }

    /**
     * Arms the connect timeout before connecting, so a connection attempt that never calls back
     * still ends the action after the given delay.
     */
    private void connectDevice(String macAddress,int timeout) {
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, timeout);
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        connect(macAddress);
    }

    private void connectDevice(String address) {
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
        Log.e("jerry","send connectTime command");
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        connect(address);
    }

    private void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter != null && mBluetoothGatt != null) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        } else {
            Log.w(TAG, "BluetoothAdapter not initialized 333");
        }

    }

    /**
     * A successful write does not finish an action. Replies arrive later through
     * onCharacteristicChanged, and the action timeout stays armed until a reply branch clears it.
     */
    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        Log.e(TAG,"onCharacteristicWrite");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mBluetoothGatt = gatt;
        }
    }

    /**
     * The parameter shadows the field, so any characteristic can be read this way. If the adapter
     * or GATT is missing, the method only logs and the pending timeout decides the outcome.
     */
    public void readCharacteristic(BluetoothGattCharacteristic mReadHWVersionCharacteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(mReadHWVersionCharacteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        LogUtils.logDebug(TAG,"onCharacteristicChanged");
        showWriteCharacteristic(characteristic.getValue());
        dealNotifyData(characteristic);
    }

    /**
     * Frames are read as byte[0] header, byte[2] frame type and byte[3] onward as payload. Frames
     * shorter than 3 bytes are dropped. dostartMeasureRecevice gets the first look and consumes
     * the 0x24/0x25/0x29 progress frames. The rest run through an ordered chain: error frame, then
     * 0xa6 acknowledgements matched to the current command, then per-action handling. Only the
     * first match applies, so moving a branch changes which one wins.
     */
    private void dealNotifyData(BluetoothGattCharacteristic characteristic) {
        LogUtils.logDebug("jerry","dealNotifyData");
        if (characteristic == null || characteristic.getValue().length < 3)
            return;
        if (dostartMeasureRecevice(characteristic)) return;
        // Error frame: 6 bytes, type 0x22, code in byte[3]. The code is stored as unpadded
        // lowercase hex, so 0xe3 becomes "e3" and 0x05 becomes "5". Code e3 also resets the
        // measurement progress fields before observers are told.
        if (characteristic.getValue().length == 6 && (characteristic.getValue()[2]) == (byte) 0x22) {
            if ("e3".equals(Integer.toHexString(characteristic.getValue()[3]&0xff))) {
                C21DataModel.getInstance().setBloodStatus("");
                C21DataModel.getInstance().setSpeedOfProgress(0);
                C21DataModel.getInstance().setStripType("");
                C21DataModel.getInstance().setHaveRealProgress(false);
                C21DataModel.getInstance().isEndMeasure = false;
            }
            C21DataModel.getInstance().setErrorCode(Integer.toHexString(characteristic.getValue()[3]&0xff) + "");
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_ERROR_CODE");
            mHandler.removeMessages(ACTION_TIME_OUT);
            actionCompleted();
        } else if (!mAction.getBleActionType().equals("ACTION_SET_MEASURE_UID") && mAction.getCurCommand().getCommandType().equals("SET_USER_ID") &&
        (characteristic.getValue()[2]&0xff) == 0xa6) {
            // An 0xa6 acknowledgement while SET_USER_ID is the current command, under any action
            // except ACTION_SET_MEASURE_UID. It completes the action and tells observers.
            actionCompleted();
            CommandCompleteSender.getInstance().notifyAllObservers("SETTING_USER_ID_COMMEND");
        } else if (mAction.getBleActionType().equals("ACTION_SET_MEASURE_UID") && mAction.getCurCommand().getCommandType().equals("SET_USER_ID") &&
                (characteristic.getValue()[2]&0xff) == 0xa6) {
            // Under ACTION_SET_MEASURE_UID the same acknowledgement only cancels the timeout and
            // completes the action, without an observer notification.
            mHandler.removeMessages(ACTION_TIME_OUT);
            actionCompleted();
        } else if (mAction.getBleActionType().equals("ACTION_GET_LIQUID_BATTERY") && mAction.getCurCommand().getCommandType().equals("READ_BATTERY_COMMAND")
              && (characteristic.getValue()[2]&0xff) == 0xa6 && characteristic.getValue().length >= 5) {
            // Battery reply: byte[3] is the level, kept as a signed Java byte, and byte[4] is the
            // charging flag, read unsigned. For example, payload 0x50 0x01 stores level "80" and
            // charging "1".
            mHandler.removeMessages(ACTION_TIME_OUT);
            C21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3]+"");
            C21DataModel.getInstance().setCharging((characteristic.getValue()[4]&0xff) + "");
            LogUtils.logDebug("jerry","电量值：" + characteristic.getValue()[3]);
            CommandCompleteSender.getInstance().notifyAllObservers("COMMAND_C21_NOTIFY_BETTERY");
            actionCompleted();
        } else if (mAction.getCurCommand().getCommandType().equals("READ_BATTERY_COMMAND")
                && (characteristic.getValue()[2]&0xff) == 0xa6 && characteristic.getValue().length >= 5) {
            // Same battery parse when READ_BATTERY_COMMAND runs under another action type. It
            // reports under a different observer key and completes before notifying.
            C21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3]+"");
            C21DataModel.getInstance().setCharging((characteristic.getValue()[4]&0xff) + "");
            LogUtils.logDebug("jerry","电量值：" + characteristic.getValue()[3]);
            actionCompleted();
            CommandCompleteSender.getInstance().notifyAllObservers("COMMAND_C21_MOVING_BETTERY");
        } else if ((characteristic.getValue()[0]&0xff) == 0xa5&& (characteristic.getValue()[2]&0xff) == 0xa6
                && characteristic.getValue().length == 7) {
            // A 7-byte frame with header 0xa5 and type 0xa6 that matched none of the command
            // checks above counts as a battery push. It updates the model but neither completes
            // the action nor touches the timeout.
            C21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3] + "");
            C21DataModel.getInstance().setCharging((characteristic.getValue()[4]&0xff) + "");
            LogUtils.logDebug("jerry","电量值：" + characteristic.getValue()[3]);
            CommandCompleteSender.getInstance().notifyAllObservers("COMMAND_C21_NOTIFY_BETTERY");
        } else if ((mAction.getCurCommand().getCommandType().equals("SET_DATE_TIME_COMMAND")
                || mAction.getCurCommand().getCommandType().equals("EMPTY_COMMAND"))
                && (characteristic.getValue()[2]&0xff) == 0xa6 && characteristic.getValue().length >= 4){
            // An 0xa6 acknowledgement while the current command is SET_DATE_TIME_COMMAND or
            // EMPTY_COMMAND. byte[3] is stored as the set-time result string and the action
            // completes.
            Log.d("write read data0");
            C21DataModel.getInstance().setSetDateTimeSuccess(characteristic.getValue()[3] + "");
            actionCompleted();
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_SET_DATE_TIME");
        } else {
            if (mAction.getBleActionType().equals("ACTION_START_MEASURE_C21_DEVICE")) {
                dostartMeasureRecevice(characteristic);
            } else if (mAction.getBleActionType().equals("ACTION_READ_BGM_C21_DEVICE")) {
                // Marks the measurement as not started before the read-BGM frame is examined.
                C21DataModel.getInstance().setIsStartMeasure("0");
                doReadBGMRecevice(characteristic);
            } else if (mAction.getBleActionType().equals("ACTION_READ_RAWDATA_C21_DEVICE")) {
                // Raw-data frames start with 0xaa, which dostartMeasureRecevice skips. Each one
                // cancels the timeout and adds a new text line to the accumulated raw data. This
                // branch never completes the action.
                if ((characteristic.getValue()[0]&0xff) == 0xaa) {
                    mHandler.removeMessages(ACTION_TIME_OUT);
                    C21DataModel.getInstance().setRawData(C21DataModel.getInstance().getRawData() + "\n" + getBytetoString(characteristic.getValue()));
                    CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_RAWDATA");
                }
            } else if (mAction.getBleActionType().equals("ACTION_SET_USER_MODE_C21_DEVICE") && characteristic.getValue().length >= 4) {
                // Mode-switch reply: byte[3] is stored as the mode result. The timeout is
                // cancelled but the action is not completed here.
                mHandler.removeMessages(ACTION_TIME_OUT);
                C21DataModel.getInstance().setModeSwitch(characteristic.getValue()[3] + "");
                CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_USER_MODE");
            } else if (mAction.getBleActionType().equals("ACTION_SET_TEST_MODE_C21_DEVICE") && characteristic.getValue().length >= 4) {
                mHandler.removeMessages(ACTION_TIME_OUT);
                C21DataModel.getInstance().setModeSwitch(characteristic.getValue()[3] + "");
                CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_TEST_MODE");
            } else if (mAction.getBleActionType().equals("ACTION_CHANGE_MODE_C21_DEVICE") && characteristic.getValue().length >= 4) {
                mHandler.removeMessages(ACTION_TIME_OUT);
                C21DataModel.getInstance().setModeSwitch(characteristic.getValue()[3] + "");
                // The current command is replaced before observers are notified, so they see the
                // EmptyCommand.
                mAction.setCurCommand(new EmptyCommand(mAction));
                CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_CHANGE_MODE");
            } else if (mAction.getCurCommand().getCommandType().equals("READ_SERIAL_NUMBER_COMMAND") && characteristic.getValue().length >= 17) {
                // Serial-number reply of at least 17 bytes. Bytes 3 to 16 are copied into a
                // 14-byte buffer. Each version is a big-endian 16-bit pair from that buffer: 0x01
                // then 0x0A gives "266".
                byte[] dataSn = new byte[14];
                for (int i = 0; i < dataSn.length; i++) {
                    dataSn[i] = characteristic.getValue()[i+3];
                }
                String software_version = ((dataSn[4]&0xff) << 8 | dataSn[5]&0xff) + "";
                String hardware_version = ((dataSn[6]&0xff) << 8 | dataSn[7]&0xff) + "";
                String BLE_version = ((dataSn[8]&0xff) << 8 | dataSn[9]&0xff) + "";

                byte[] Check_sum = new byte[3];
                for (int i = 0; i < Check_sum.length; i++) {
                    Check_sum[i] = dataSn[i];
                }
                byte[] Status = new byte[1];
                for (int i = 0; i < Status.length; i++) {
                    Status[i] = dataSn[i+3];
                }
                byte[] SN = new byte[4];
                for (int i = 0; i < SN.length; i++) {
                    SN[i] = dataSn[i+10];
                }
                try {
                    // The whole 14-byte buffer is decoded as UTF-8 to form the serial. A 0xff at
                    // buffer index 9 stores an empty serial instead. UTF-8 is always available in
                    // Java, so the catch does not run in practice.
                    String snString = new String(dataSn, "UTF-8");
                    if ((dataSn[9]&0xff) == 0xff) {
                        C21DataModel.getInstance().setDeviceSn("");
                    }else {
                    C21DataModel.getInstance().setDeviceSn(snString);
                    }
                    Log.d("sn:" + C21DataModel.getInstance().getDeviceSn());
                    CommandCompleteSender.getInstance().notifyAllObservers("COMMAND_READ_SN");
                } catch (UnsupportedEncodingException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }


                CommandCompleteSender.getInstance().notifyAllObservers("READ_SERIAL_NUMBER_COMMAND");
                // Observers are notified under both keys before actionSuccess closes the action
                // and cancels its timeout.
                actionSuccess();
            } else if (mAction.getCurCommand().getCommandType().equals("READ_BGM_FW_COMMEND") && characteristic.getValue().length >= 9) {
                // Firmware reply of at least 9 bytes: bytes 3 to 8 are decoded as UTF-8 into the
                // firmware version.
                byte[] dataFw = new byte[6];
                for (int i = 0; i < dataFw.length; i++) {
                    dataFw[i] = characteristic.getValue()[i+3];
                }
                try {
                    String fwString = new String(dataFw, "UTF-8");
                    C21DataModel.getInstance().setFWVersion(fwString);
                } catch (UnsupportedEncodingException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                CommandCompleteSender.getInstance().notifyAllObservers("READ_BGM_FW_COMMEND");
                actionSuccess();
            } else if (mAction.getBleActionType().equals("ACTION_OPEN_USER_MODE_C21_DEVICE")) {
                // Under ACTION_OPEN_USER_MODE_C21_DEVICE, any frame that reaches this point ends
                // the action as a success.
                actionSuccess();
                CommandCompleteSender.getInstance().notifyAllObservers("ACTION_OPEN_USER_MODE_C21_DEVICE");
            } else if (mAction.getBleActionType().equals("ACTION_ENABLE_RAWDATA") && characteristic.getValue().length >= 4) {
                // Raw-data enable/disable reply: byte[3] is stored as the status and an
                // EmptyCommand is swapped in before success is reported.
                C21DataModel.getInstance().setRawDataStatus(characteristic.getValue()[3] + "");
                mAction.setCurCommand(new EmptyCommand(mAction));
                actionSuccess();
            } else if (mAction.getBleActionType().equals("ACTION_DISABLE_RAWDATA") && characteristic.getValue().length >= 4) {
                C21DataModel.getInstance().setRawDataStatus(characteristic.getValue()[3]+"");
                mAction.setCurCommand(new EmptyCommand(mAction));
                actionSuccess();
            }
        }
    }

    //读取血糖血尿酸胆固醇的数据
    private void doReadBGMRecevice(BluetoothGattCharacteristic characteristic) {
        // For read-BGM actions, byte[3] of an 0xa6 acknowledgement is stored unsigned as the read
        // result, so 0x01 becomes "1".
        if ((characteristic.getValue()[2]&0xff) == 0xa6 && characteristic.getValue().length >= 4) {
            C21DataModel.getInstance().setReadDataSuccess((characteristic.getValue()[3]&0xff) + "");
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_BGM");
        }
        // Record frames were already saved and notified by dostartMeasureRecevice.
    }

    //处理收到的数据返回true 代表消费了这个数据
    private boolean dostartMeasureRecevice(BluetoothGattCharacteristic characteristic) {
        if ((characteristic.getValue()[0]&0xff) == 0xaa) {
            return false;
        }
        if ((characteristic.getValue()[2]&0xff) == 0x24 && measureType == 0) {
            // Start and end frames report under the same observer key. Observers tell them apart
            // by the isStartMeasure value, "1" for start and "2" for end.
            C21DataModel.getInstance().setIsStartMeasure("1");
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_START_MEASURE");
            return true;
        } else if ((characteristic.getValue()[2]&0xff) == 0x25 && measureType == 0) {
            C21DataModel.getInstance().setIsStartMeasure("2");
            C21DataModel.getInstance().isEndMeasure = true;
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_START_MEASURE");
            return true;
        } else if ((characteristic.getValue()[2]&0xff) == 0x29 && measureType == 0 && characteristic.getValue().length >= 6) {
            mHandler.removeMessages(ACTION_TIME_OUT);
            // Progress frame of at least 6 bytes: byte[3] is the blood status, byte[4] the
            // progress from 0 to 255 and byte[5] the strip type. A progress other than 0 or 0xff,
            // such as 0x32 meaning 50, also sets real progress and forces blood status "1".
            C21DataModel.getInstance().setSpeedOfProgress(characteristic.getValue()[4]&0xff);
            C21DataModel.getInstance().setBloodStatus((characteristic.getValue()[3]&0xff) + "");
            C21DataModel.getInstance().setStripType((characteristic. getValue()[5]&0xff) + "");
            if ((characteristic.getValue()[4]&0xff) != 0 && (characteristic.getValue()[4]&0xff) != 0xff) {
                C21DataModel.getInstance().setHaveRealProgress(true);
                C21DataModel.getInstance().setBloodStatus("1");
            }
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_SPEED_OF_PROGRESS");
            // An EmptyCommand replaces the current command after the first progress frame.
            mAction.setCurCommand(new EmptyCommand(mAction));
            return true;
        } else if ((characteristic.getValue()[2]&0xff) == 0xa6 && characteristic.getValue().length >= 4) {
            C21DataModel.getInstance().setReadDataSuccess((characteristic.getValue()[3]&0xff) + "");
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_BGM");
        }
        else if (characteristic.getValue().length == 19 && (characteristic.getValue()[2]&0xff) == 0x26) {
            //血糖数据
            saveBloodGlucoseValue(characteristic.getValue());
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_BLOOD_GLUCOSE");
        } else if (characteristic.getValue().length == 18 && ((characteristic.getValue()[2]&0xff) == 0x27 || (characteristic.getValue()[2]&0xff) == 0x28)) {
            //尿酸 、 胆固醇
            if ((characteristic.getValue()[2]&0xff) == 0x27) {
                //尿酸
                saveUricValue(characteristic.getValue());
                // An 18-byte frame of type 0x27 is a uric-acid record; type 0x28 is cholesterol.
                CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_URIC");
            } else if ((characteristic.getValue()[2]&0xff) == 0x28) {
                //胆固醇
                mHandler.removeMessages(ACTION_TIME_OUT);
                saveCholesterolValue(characteristic.getValue());
                CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_C21_READ_Cholesterol");
            }
        }
        return false;
    }

    /**
     * Order matters: observers get the success before the action is marked completed, and the
     * timeout is removed last so it cannot report a failure afterwards.
     */
    private void actionSuccess() {
        ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
        actionCompleted();
        mHandler.removeMessages(ACTION_TIME_OUT);
    }

    /**
     * Only the connect action reacts, since only it issues a read. The hardware version is saved,
     * observers are told, and after half a second the first command is written under the 8-second
     * timeout set in onDescriptorWrite.
     */
    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        byte[] returnReadvalue = characteristic.getValue();
        LogUtils.logDebug("jerry", "returnReadvalue=" + ConvertUtil.bytes2HexString(returnReadvalue));
        if (mAction.getBleActionType().equals("ACTION_CONNECT_C21_DEVICE")) {
            saveHWVersion(returnReadvalue);
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_READ_HWVERSION");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e("exception",Log.getStackTraceString(e));
            }
            startSendCommand();
        }
    }

    /**
     * The raw characteristic bytes are decoded as UTF-8 into the model's hardware-version string.
     */
    private void saveHWVersion(byte[] returnReadvalue) {
        try {
            String hwVersion = new String(returnReadvalue, "UTF-8");
            C21DataModel.getInstance().setHWVersion(hwVersion);
        } catch (UnsupportedEncodingException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Parses a 19-byte glucose record. Bytes 3 to 6 are the user id; if all four are 0xff, the
     * user id is set to "0" and nothing else is stored. Otherwise bit 0x04 of byte[0] sets the
     * unit to "1" or "0", bytes 7 to 11 hold the packed date and time, bytes 12 to 13 the value,
     * and bytes 15 to 16 the status bits.
     */
    private void saveBloodGlucoseValue(byte[] bytes) {
        if ((bytes[3]&0xff) == 0xff&&(bytes[4]&0xff) == 0xff&&(bytes[5]&0xff) == 0xff&&(bytes[6]&0xff) == 0xff) {
            C21DataModel.getInstance().setSugarUserId("0");
            return;
        }
        C21BloodGlucose c21BloodGlucose = new C21BloodGlucose();
        String unit = ((bytes[0]&0x04) == 4 ? 1 : 0) + "";
        // byte[8]'s top three bits, shifted right by one, become bits 4 to 6 above byte[7]'s high
        // nibble, giving a 7-bit offset from 2000 in the range 0 to 127.
        int year = 2000 + ((bytes[7]&0xff) >> 4 | (bytes[8]&0xe0) >> 1);
        int month = bytes[7]&0x0f;
        int date = bytes[8]&0x1f;
        int hour = bytes[9]&0xff;
        int min = bytes[10]&0xff;
        int second = bytes[11]&0xff;
        Log.d(year + "-" + month + "-" + date + " " + hour + ":" + min + ":" + second);
        c21BloodGlucose.setUnit(unit);
        c21BloodGlucose.setYear(year);
        c21BloodGlucose.setMonth(month);
        c21BloodGlucose.setDay(date);
        c21BloodGlucose.setHour(hour);
        c21BloodGlucose.setMin(min);
        c21BloodGlucose.setSecond(second);
        c21BloodGlucose.setTimeStamp(DateUtil.getTime(year,month,date,hour,min,second));
        // The big-endian value is divided by 10 using integer division, so 0x03 0xEF (1007) is
        // stored as 100.
        int bloodGlucose = ((bytes[12]&0xff) << 8 | (bytes[13]&0xff)) /10;
        c21BloodGlucose.setGlucoseValue(bloodGlucose);
        C21DataModel.getInstance().setC21BloodGlucose(c21BloodGlucose);
        // The two status bytes are joined as binary strings from ByteUtils.getBinaryStrFromByte.
        C21DataModel.getInstance().setMeasurementStatus(ByteUtils.getBinaryStrFromByte(bytes[15])+ByteUtils.getBinaryStrFromByte(bytes[16]));

        // The user id is a big-endian 32-bit value: bytes 00 00 01 02 become "258".
        C21DataModel.getInstance().setSugarUserId(((bytes[3]&0xff) << 24|(bytes[4]&0xff)<< 16|(bytes[5]&0xff)<< 8|(bytes[6]&0xff)) + "");
    }

    /**
     * Parses an 18-byte uric-acid record. It uses the same user-id sentinel and date packing as
     * the glucose record. The value in bytes 12 to 13 is stored undivided (0x01 0x2C gives 300),
     * and the status bits come from bytes 14 to 15.
     */
    private void saveUricValue(byte[] bytes) {
        if ((bytes[3]&0xff) == 0xff&&(bytes[4]&0xff) == 0xff&&(bytes[5]&0xff) == 0xff&&(bytes[6]&0xff) == 0xff) {
            C21DataModel.getInstance().setUridUserId("0");
            return;
        }
        C21Uric c21Uric = new C21Uric();
        int year = 2000 + ((bytes[7]&0xff) >> 4 | (bytes[8]&0xe0) >> 1);
        int month = bytes[7]&0x0f;
        int date = bytes[8]&0x1f;
        int hour = bytes[9]&0xff;
        int min = bytes[10]&0xff;
        int second = bytes[11]&0xff;
        Log.d(year + "-" + month + "-" + date + " " + hour + ":" + min + ":" + second);
        c21Uric.setYear(year);
        c21Uric.setMonth(month);
        c21Uric.setDay(date);
        c21Uric.setHour(hour);
        c21Uric.setMin(min);
        c21Uric.setSecond(second);

        c21Uric.setTimeStamp(DateUtil.getTime(year,month,date,hour,min,second));
        int Uric = (bytes[12]&0xff) << 8 | (bytes[13]&0xff);
        c21Uric.setUricValue(Uric);
        C21DataModel.getInstance().setC21Uric(c21Uric);
        C21DataModel.getInstance().setMeasurementStatus(ByteUtils.getBinaryStrFromByte(bytes[14])+ByteUtils.getBinaryStrFromByte(bytes[15]));
        C21DataModel.getInstance().setUridUserId(((bytes[3]&0xff) << 24|(bytes[4]&0xff)<< 16|(bytes[5]&0xff)<< 8|(bytes[6]&0xff)) + "");
    }

    /**
     * Parses an 18-byte cholesterol record with the same layout as the uric-acid record: sentinel
     * user id, packed date, undivided value in bytes 12 to 13 and status in bytes 14 to 15.
     */
    private void saveCholesterolValue(byte[] bytes) {
        if ((bytes[3]&0xff) == 0xff&&(bytes[4]&0xff) == 0xff&&(bytes[5]&0xff) == 0xff&&(bytes[6]&0xff) == 0xff) {
            C21DataModel.getInstance().setCholUserId("0");
            return;
        }
        C21Cholesterol c21Chol = new C21Cholesterol();
        int year = 2000 + ((bytes[7]&0xff) >> 4 | (bytes[8]&0xe0) >> 1);
        int month = bytes[7]&0x0f;
        int date = bytes[8]&0x1f;
        int hour = bytes[9];
        int min = bytes[10];
        int second = bytes[11];
        Log.d(year + "-" + month + "-" + date + " " + hour + ":" + min + ":" + second);
        c21Chol.setYear(year);
        c21Chol.setMonth(month);
        c21Chol.setDay(date);
        c21Chol.setHour(hour);
        c21Chol.setMin(min);
        c21Chol.setSecond(second);

        c21Chol.setTimeStamp(DateUtil.getTime(year,month,date,hour,min,second));
        int Cholesterol = (bytes[12]&0xff) << 8 | (bytes[13]&0xff);
        c21Chol.setCholesterolValue(Cholesterol);
        C21DataModel.getInstance().setC21Cholesterol(c21Chol);
        C21DataModel.getInstance().setMeasurementStatus(ByteUtils.getBinaryStrFromByte(bytes[14])+ByteUtils.getBinaryStrFromByte(bytes[15]));
        C21DataModel.getInstance().setCholUserId(((bytes[3]&0xff) << 24|(bytes[4]&0xff)<< 16|(bytes[5]&0xff)<< 8|(bytes[6]&0xff)) + "");
    }

    /**
     * Writes whatever value the caller already set on the characteristic. Unlike the private
     * overload, it does not fall back to the default adapter.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }


    private BluetoothGattCharacteristic getCharacteristic(UUID Service_UUID, UUID Characteristic_UUID) {
        return mBluetoothGatt.getService(Service_UUID).getCharacteristic(Characteristic_UUID);
    }

    /**
     * Clears both timeout messages after disconnecting, so neither can fire a late failure report
     * for the cancelled action.
     */
    @Override
    public void cancel() {
        super.cancel();
        disconnect();
        actionCompleted();
        mHandler.removeMessages(ACTION_TIME_OUT);
        mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
    }

    /**
     * Resets the retry state and the live-measurement fields of the shared model before a connect.
     * Stored readings, serial and version values are not cleared.
     */
    private void doClear() {
        haveReConnect = false;
        reconnect133 = 0;
        mAction.setReConnectTime(0);
        C21DataModel.getInstance().isEndMeasure = false;
        C21DataModel.getInstance().setErrorCode("");
        C21DataModel.getInstance().setBloodStatus("");
        C21DataModel.getInstance().setStripType("");
        C21DataModel.getInstance().setHaveRealProgress(false);
        C21DataModel.getInstance().setIsStartMeasure("0");
        C21DataModel.getInstance().setSpeedOfProgress(0);
    }

    /**
     * Measurement on this device starts and ends through notification frames, so there is nothing
     * to stop here.
     */
    @Override
    public void stopMeasure() {
    }
}
