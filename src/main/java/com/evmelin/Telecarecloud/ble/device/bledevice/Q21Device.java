/*
 * Runs one BLE ECG recorder through a GATT session. It checks the expected services, turns on
 * indication for the write characteristic and then notification for the raw-data characteristic,
 * and next either reads a version characteristic or writes the action's commands. Each
 * notification goes through dealNotifyData, which branches on packet length, header bytes and the
 * current action and command types. It updates the Q21DataModel singleton and sends string events
 * through CommandCompleteSender. Raw sample packets pass through a filter chain into display data,
 * and their bytes are added as text to a shared cache that timed ticks cut into blocks. Result
 * packets then write those blocks through Q21StaticFileUtil and save database rows on a background
 * handler thread.
 */
package com.evmelin.Telecarecloud.ble.device.bledevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.q21.BaselineShift;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.command.Mio.Q21.EmptyCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.Q21.StartWifiConnectCommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.BleCallbackSender;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.ECGOutLineDao;
import com.evmelin.Telecarecloud.ftp.FTPClientUtils;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicRecordsInfoUtils;
import com.evmelin.Telecarecloud.mio3.Q21.ui.DynamicMeasureActivity;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryList;
import com.evmelin.Telecarecloud.utils.ByteUtils;
import com.evmelin.Telecarecloud.utils.ConvertUtil;
import com.evmelin.Telecarecloud.utils.FilterFromTZ;
import com.evmelin.Telecarecloud.utils.KalmanFilter;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.Q21StaticFileUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Fields and helpers used here but declared elsewhere come from Device: mAction, mBluetoothGatt,
 * mBluetoothAdapter, connect, disconnect, actionCompleted and the notify/indicate setters. This
 * class adds the GATT callbacks and the packet handling for the action held in mAction.
 */
public class Q21Device extends Device {
    /**
     * onServicesDiscovered looks up each of these six UUIDs, and the first one that can't be found
     * stops the setup there. The battery service is only checked for presence; none of its
     * characteristics is used.
     */
    private static final UUID UUID_DEVICE_INFO_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CUSTOM_READ_WRITE_SERVICE = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("00001216-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_RAW_DATA_CHARACTERISTIC = UUID.fromString("00001215-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_READ_HWVERSION_CHARACTERISTIC = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");

    /**
     * Address used to connect and reconnect, and written into stored blocks and database rows.
     * doAction replaces it with the action's address for the connect-type actions.
     */
    private String mMacAddress;

    /**
     * Every command goes out through this characteristic in writeCharacteristic. Its indication is
     * the first descriptor written during setup.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Notification on it is turned on once the write characteristic's descriptor write completes.
     * cancel turns it off again.
     */
    private BluetoothGattCharacteristic mRawDataCharacteristic;
    /**
     * Read during ACTION_CONNECT_Q21_DEVICE; saveHWVersion stores its whole value as text.
     */
    private BluetoothGattCharacteristic mReadHWVersionCharacteristic;

    /**
     * Assigned only by FTPDownLoad.
     */
    private FTPClientUtils mFTPcu;
    private ArrayList<String> mFilenameWithPath;
    private ArrayList<String> mFilename;

    /**
     * Handler message id for the 8-second command timeout. It shares mHandler with
     * MESSAGE_CONNECT_TIMEOUT and the block-save ids 101 and 102, so its value has to stay
     * different from theirs.
     */
    private static final int ACTION_TIME_OUT = 3;

    /**
     * Background thread whose looper runs mHandler. Timeouts, block-save ticks and the database
     * saves posted by saveResultToDB run on it one after another, off the thread that delivers
     * GATT callbacks.
     */
    private HandlerThread mHandlerThread;
    private BluetoothManager mBluetoothManager;
    private Handler mHandler;
    private int commandType;

    /**
     * Running text of raw sample bytes with the two header bytes removed. dealRawData appends to
     * it and each block-save tick empties it. Being static, it is shared by every Q21Device
     * instance.
     */
    private static String blockRawCache = "";
    /**
     * Snapshot taken at the last block-save tick. The block result branches of dealNotifyData pass
     * it to showStaticData or showMovingData as the block's raw data.
     */
    private static  String blockRawCacheTimeCut = "";

    /**
     * Number of 30-second blocks written in the current measurement, reset to zero at measurement
     * start. A static result advances it by one; a dynamic result advances it by two, once inside
     * showMovingData and once by its caller. Block and end times multiply it by 30000 ms.
     */
    private static int blockNum  = 0;
    /**
     * Reset to zero at measurement start together with blockNum.
     */
    public static int fileNum = 0;
    /**
     * The filter state is static, so it carries from one sample to the next and across Q21Device
     * instances. The constructor and ACTION_START_MEASURE_PRD_Q21_DEVICE replace these objects to
     * restart the chain.
     */
    static FilterFromTZ mFTTZ;
    static BaselineShift mBaselineShift, mMoveMean;
    static KalmanFilter mKalmanFilter;

    public static int getBlockNum() {
        return blockNum;
    }

    /**
     * Builds the background handler and the filter objects before any GATT traffic, so dealRawData
     * has filter state even if the production measure action never runs.
     */
    public Q21Device(BleAction action, String MacAddress) {
        super(action);
        SharedPreferencesUtil.saveBoolean("isFirstSyncBodyFatDevice", false);
        commandType = 1;
        // Empties the shared ECG display list so a new device object starts without samples from
        // an earlier session.
        Q21DataModel.getInstance().getECGDatas().clear();
        mMacAddress = MacAddress;
        // The thread is started before getLooper is called below, because getLooper returns null
        // for a HandlerThread that isn't running.
        mHandlerThread = new HandlerThread("message");
        mHandlerThread.start();
        mBluetoothManager = (BluetoothManager) HC1Application.getInstance().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBaselineShift = new BaselineShift(250,180);
        mFTTZ = new FilterFromTZ();
        mMoveMean = new BaselineShift(250,4);
        mKalmanFilter = new KalmanFilter();
        // Runs on mHandlerThread and handles three kinds of message: the connect timeout, the
        // 8-second action timeout and the periodic block-save ticks.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // This timeout is posted before each connect and removed once the raw-data
                    // notification is enabled or a status 133 disconnect arrives, so firing means
                    // setup never finished. The action is ended, disconnect errors are logged
                    // rather than thrown, and observers get a failure followed by a disconnect.
                    case MESSAGE_CONNECT_TIMEOUT://connect timeout
                        LogUtils.logDebug("CONNECT_TIMEOUT");
                        LogUtils.logDebug("连接失败");
                        action.setHaveReStartBT(false);
                        actionCompleted();
                        try {
                            disconnect();
                        } catch (Exception e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        sendConnectTimeOut();
                        ActionCompleteSender.getInstance().notifyActionFail(mAction, "\u540c\u6b65\u8840\u58d3\u8a08\u5931\u6557", action.getCurCommand());
                        ConnectStateSender.getInstance().notifyDisConnect(mAction);
                        break;
                    // Armed for 8 seconds when commands start. actionSuccess, raw-data packets and
                    // some result branches remove it; if it fires, observers get a failure and the
                    // link is dropped.
                    case ACTION_TIME_OUT:
                        LogUtils.logDebug("ACTION_TIME_OUT");
                        ActionCompleteSender.getInstance().notifyActionFail(mAction, "同步血壓計失敗", action.getCurCommand());
                        disconnect();
                        actionCompleted();
                        break;
                    case STATIC_MEAUSRE_BLOCK_SAVE: {
                        try {
                            Log.d("STATIC_MEAUSRE_BLOCK_SAVE:" + blockNum + "-"
                                    + Q21DataModel.getInstance().totalMeas);
                            // Takes the accumulated raw text as this block's data and empties the
                            // cache. The lock is the same object that the synchronized dealRawData
                            // holds, so no sample can be appended between the copy and the clear.
                            // Replacing the whole string with nothing leaves an empty string.
                            synchronized (Q21Device.this) {
                                blockRawCacheTimeCut = blockRawCache;
                                blockRawCache = blockRawCache.replace(blockRawCacheTimeCut, "");
                            }

                            // Reschedules itself every 30 seconds while blocks remain. For
                            // example, with totalMeas 10 a tick seen at blockNum 9 queues another;
                            // once the tenth result raises blockNum to 10 the chain stops.
                            if (blockNum < Q21DataModel.getInstance().totalMeas) {
                                // Removing first keeps a single tick pending even if the
                                // measurement-start branch already queued one.
                                mHandler.removeMessages(STATIC_MEAUSRE_BLOCK_SAVE);
                                mHandler.sendEmptyMessageDelayed(STATIC_MEAUSRE_BLOCK_SAVE, 30000);
                            }
                        } catch (Exception e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        break;
                    }
                    // Same cut as the static tick, but every 60 seconds, matching one dynamic
                    // result per two 30-second blocks.
                    case DYNAMIC_MEAUSRE_BLOCK_SAVE:
                        try {
                            Log.d("DYNAMIC_MEAUSRE_BLOCK_SAVE:" + blockNum + "-"
                                    + Q21DataModel.getInstance().totalMeas);
                            synchronized (Q21Device.this) {
                                blockRawCacheTimeCut = blockRawCache;
                                blockRawCache = blockRawCache.replace(blockRawCacheTimeCut, "");
                            }

                            if (blockNum < Q21DataModel.getInstance().totalMeas) {
                                mHandler.removeMessages(DYNAMIC_MEAUSRE_BLOCK_SAVE);
                                mHandler.sendEmptyMessageDelayed(DYNAMIC_MEAUSRE_BLOCK_SAVE, 60000);
                            }
                        } catch (Exception e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LogUtils.logDebug("FLOW", "onServicesDiscovered:" + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattService deviceInfoService = gatt.getService(UUID_DEVICE_INFO_SERVICE);
            if (deviceInfoService == null) {
                LogUtils.logDebug("deviceInfoService == null");
                return;
            }

            BluetoothGattService batteryService = gatt.getService(UUID_BATTERY_SERVICE);
            if (batteryService == null) {
                LogUtils.logDebug("batteryService == null");
                return;
            }

            BluetoothGattService customReadWriteService = gatt.getService(UUID_CUSTOM_READ_WRITE_SERVICE);
            if (customReadWriteService == null) {
                LogUtils.logDebug("customReadWriteService == null");
                return;
            }

            mWriteCharacteristic = customReadWriteService.getCharacteristic(UUID_WRITE_CHARACTERISTIC);
            if (mWriteCharacteristic == null) {
                LogUtils.logDebug("mWriteCharacteristic == null");
                return;
            }

            mRawDataCharacteristic = customReadWriteService.getCharacteristic(UUID_RAW_DATA_CHARACTERISTIC);
            if (mRawDataCharacteristic == null) {
                LogUtils.logDebug("mRawDataCharacteristic == null");
                return;
            }

            mReadHWVersionCharacteristic = deviceInfoService.getCharacteristic(UUID_READ_HWVERSION_CHARACTERISTIC);
            if (mReadHWVersionCharacteristic == null) {
                LogUtils.logDebug("mReadHWVersionCharacteristic == null");
                return;
            }

            // Starts the two-step enable chain. Indication on the write characteristic comes
            // first, and notification on the raw-data characteristic is started from
            // onDescriptorWrite, because Android GATT accepts one outstanding descriptor write at
            // a time.
            setCharacteristicIndicate(mWriteCharacteristic);
        }
    }

    /**
     * When true, the next completion of the raw-data descriptor write is absorbed and the flag is
     * cleared. No connect notice or command is sent in that case.
     */
    private Boolean mIsStopNotify = false;

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogUtils.logDebug("FLOW", "onDescriptorWrite " + descriptor.getCharacteristic().getUuid());

        if (descriptor.getCharacteristic().getUuid().equals(UUID_WRITE_CHARACTERISTIC)) {
            setCharacteristicNotify(mRawDataCharacteristic);

        } else if (descriptor.getCharacteristic().getUuid().equals(UUID_RAW_DATA_CHARACTERISTIC)) {
            if (mIsStopNotify) {
                mIsStopNotify = false;
                LogUtils.logDebug("UUID_RAW_DATA_CHARACTERISTIC, mIsStopNotify = true");
            } else {
                // With both descriptors written the link counts as connected: observers are told,
                // and the connect timeout is swapped for the 8-second action timeout.
                ConnectStateSender.getInstance().notifyConnect(mAction);
                mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000);

                // The plain connect action reads the version characteristic first, and
                // onCharacteristicRead then starts the commands. Other actions start the commands
                // straight away.
                if (mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE")) {
                    readHWVersion();
                } else {
                    startSendCommand();
                }
            }
        }

    }

    /**
     * Counts reconnect attempts after status 133 disconnects within one action; doAction resets it
     * to zero.
     */
    private int reconnect133 = 0;

    /**
     * Only disconnects are acted on here. Status 133 gets up to two reconnects, and any other
     * non-zero status reports a disconnect and stops block saving. Status 0 adds nothing here, and
     * the superclass is called at the end in every case.
     */
    @Override
    protected void onConnectionStateChange(BluetoothGatt gatt, int status,
            int newState) {
        LogUtils.logDebug("FLOW", "onConnectionStateChange  "+newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.e("BLE", "bt  connect");
        } else {
            Log.e("BLE", "bt disconnect status : " + status);
            if (status == 133) {
                // Drops the pending connect timeout so it can't fire during the retry;
                // connectDevice posts a new one with its own delay.
                mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);

                // Trace: the first 133 finds 0, sets it to 1 and retries with a 6-second timeout.
                // The second finds 1, sets it to 2 and retries with 4 seconds. The third finds 2
                // and fails the action with a disconnect notice.
                if (reconnect133 == 2) {
                    LogUtils.logDebug("\u8fde\u63a5\u5931\u8d25");
                    actionCompleted();
                    sendConnectTimeOut();
                    try {
                        disconnect();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    ActionCompleteSender.getInstance().notifyActionFail(mAction, "同步q21失敗", mAction.getCurCommand());
                    ConnectStateSender.getInstance().notifyDisConnect(mAction);
                } else if (reconnect133 == 1) {
                    reconnect133++;
                    mAction.addReConnectTime();
                    disconnect();
                    LogUtils.logDebug("reConnectDevice");
                    connectDevice(mMacAddress, CONNECT_TIMEOUT_4SEC);
                } else {
                    reconnect133++;
                    mAction.addReConnectTime();
                    disconnect();
                    LogUtils.logDebug("reConnectDevice");
                    connectDevice(mMacAddress, CONNECT_TIMEOUT_6SEC);
                }
            } else if (status != 0) {
                // Also stops the block-save ticks so no further blocks are cut once the link is
                // gone; errors from the removal are ignored.
                ConnectStateSender.getInstance().notifyDisConnect(mAction);
                try {
                    mHandler.removeMessages(STATIC_MEAUSRE_BLOCK_SAVE);
                    mHandler.removeMessages(DYNAMIC_MEAUSRE_BLOCK_SAVE);
                } catch(Exception e) {

                }
            }


        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    private void sendConnectTimeOut() {
    }

    private void connectDevice(String deviceAddress, int delayTime) {
        // Sending the connect timeout before connect guarantees the action ends
        // even when no callback arrives.
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, delayTime);
        Log.e("morgan", "send connectTime command");
        // Fills in the default adapter if none is set yet, before connecting.
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        connect(deviceAddress);
    }


    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        LogUtils.logDebug("FLOW", "onCharacteristicWrite");

        if (status == BluetoothGatt.GATT_SUCCESS) {
            mBluetoothGatt = gatt;
        }

        BleCallbackSender.getInstance().notifyOnCharacteristicWrite(mAction);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);

        showWriteCharacteristic(characteristic.getValue());
        dealNotifyData(characteristic);
    }

    /**
     * Joins two arrays. If one side is null or empty, the other array itself is returned without
     * copying; if both are, bt2 is returned as is, and it may be null. Example: {1,2} and {3} give
     * a new array {1,2,3}.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        if((bt1 == null || bt1.length == 0) && (bt2 == null || bt2.length == 0)){
                return bt2;
            }
            if ((bt1 == null || bt1.length == 0) && bt2 != null && bt2.length != 0) {
                return bt2;
            }
            if ((bt2 == null || bt2.length == 0) && bt1 != null && bt1.length != 0) {
                return bt1;
            }
            byte[] bt3 = new byte[bt1.length + bt2.length];
            System.arraycopy(bt1, 0, bt3, 0, bt1.length);
            System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
            return bt3;
    	}

    /**
     * Sorts one notification by testing branches in order, and the first match wins, so a packet
     * that fits an earlier test never reaches a later one. The tests use packet length, header
     * bytes 0 to 2 and the current action and command types. Any exception, such as reading past
     * the end of a short packet, is caught at the end, logged, and the packet dropped.
     */
    private void dealNotifyData(BluetoothGattCharacteristic characteristic) {
        try {
            // Packets under three bytes are ignored, since many branches read byte 2.
            if (characteristic != null && characteristic.getValue().length >= 3) {
                // A 14-byte packet with byte 2 equal to 166 and byte 6 equal to 1 is reported as a
                // shutdown, whatever action is running.
                if (characteristic.getValue().length == 14 && (characteristic.getValue()[2] & 0xFF) == 166 && (characteristic.getValue()[6] & 0xFF) == 1) {
                    CommandCompleteSender.getInstance().notifyAllObservers(
                            "SHUT_DOWN_COMMAND");
                } else if (characteristic.getValue().length == 11 && characteristic.getValue()[2] == (byte)0x22) {//e4 e5報警
                    // Lower-case hex of byte 3 without padding, so 0xE4 gives "e4" and 0x0A gives
                    // "a".
                    String errorCodePrefix = "" + Integer.toHexString(characteristic.getValue()[3] & 0xff);

                    // Only e4 and e5 are kept in errorCodeforW9; every code goes to setErrorCode
                    // and dealErrorInfo.
                    if ("e4".equals(errorCodePrefix) || "e5".equals(errorCodePrefix)) {
                        Q21DataModel.getInstance().errorCodeforW9 = errorCodePrefix;
                    }
                    Q21DataModel.getInstance().setErrorCode(errorCodePrefix);
                    dealErrorInfo(characteristic);
                    // A meter check completes on every third error packet: with checkMeterNum at 1
                    // or 2 nothing happens, and at 3 the check finishes. The event name depends on
                    // whether the check runs alone as ACTION_CHECK_Q21_LINE.
                    if (mAction.getCurCommand().getCommandType().equals("CHECK_METER_STATE_COMMAND")) {
                        checkMeterNum++;
                        
                        if (checkMeterNum % 3 == 0) {
                            if (mAction.getBleActionType().equals("ACTION_CHECK_Q21_LINE")) {
                                CommandCompleteSender.getInstance().notifyAllObservers(
                                        "CHECK_METER_STATE_COMMAND_ALONE");
                            } else {
                                CommandCompleteSender.getInstance().notifyAllObservers(
                                        "CHECK_METER_STATE_COMMAND");
                            }
                            // Swapping in an EmptyCommand stops later packets from matching this
                            // command's branches again.
                            mAction.setCurCommand(new EmptyCommand(mAction));
                            actionSuccess();
                        }
                    } else {
                        // Outside a meter check, an error packet ends the action: the timeout is
                        // cancelled and the action completed, but no success is reported.
                        mHandler.removeMessages(ACTION_TIME_OUT);
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                        "COMMEND_FONEA_ERROR_CODE");
                        actionCompleted();
                    }

                } else if (mAction.getCurCommand().getCommandType().equals("END_MEASURE_Q21_COMMAND")) {
                    mAction.setCurCommand(new EmptyCommand(mAction));
                    CommandCompleteSender.getInstance().notifyAllObservers(
                            "END_MEASURE_Q21_COMMAND");
                    actionSuccess();
                } else if(mAction.getCurCommand().getCommandType().equals("READ_USER_ID_COMMAND")) {
                    // Big-endian 32-bit id from bytes 3 to 6; for example 00 00 01 02 gives 258. A
                    // zero id leaves curUserId and measureUid as they were.
                    int userID = (characteristic.getValue()[3] & 0xFF)<< 24 |
                            (characteristic.getValue()[4] & 0xFF) << 16 |
                            (characteristic.getValue()[5] & 0xFF) << 8 |
                            (characteristic.getValue()[6] & 0xFF) & 0xFF;
                    if (userID != 0){
                        Q21DataModel.getInstance().curUserId = userID;
                        Q21DataModel.getInstance().measureUid = userID + "";
                    }
                    // Runs after the id fields are updated, so anything it reads from the model
                    // sees the new id.
                    Q21StaticFileUtil.initQ21RawDataPath();
                    CommandCompleteSender.getInstance().notifyAllObservers(
                            "READ_USER_ID_COMMAND");
                    actionSuccess();
                }else if(mAction.getCurCommand().getCommandType().equals("CLOSE_AP_MODE_COMMAND")) {
                    actionSuccess();
                    disconnect();
                    CommandCompleteSender.getInstance().notifyAllObservers("CLOSE_AP_MODE_SUCCESS");
}
                else {
                    
                    // An 11-byte packet with byte 2 equal to 0x55 ends a measurement. The end time
                    // comes from the block count, not from the packet: start T with blockNum 4
                    // gives T + 120000 ms.
                    if ((characteristic.getValue()[2] & 0xFF) == (byte)0x55 &&
                            characteristic.getValue().length == 11) {
                        byte[] data = characteristic.getValue();
                        Log.d("量测结束");

                        Log.d("end measure time : " + getTimeStemp(data));
                        Q21DataModel.getInstance().setIsStartMeasureFlag(0);
                        //計算結束時間
                        Q21DataModel.getInstance().setEndMeasureTime(Q21DataModel.getInstance().getStartMeasureTime() + (getBlockNum()) * (30 * 1000));
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "COMMAND_END_STATIC_MEASURE");
                    } else if ((characteristic.getValue()[0] & 0xFF) == 0xA5 &&
                            (characteristic.getValue()[2] & 0xFF) == (byte)0x31){
                        blockNum = 0;
                        checkMeterNum = 0;
                        writeStaticRawDataCount = 0;
                        clearBlockCache();
                        blockRawCache = "";
                        fileNum = 0;
                        blockCurTime = 0;
                        //start measure time
                        long time = getTimeStemp(characteristic.getValue());
                        Q21DataModel.getInstance().setStartMeasureTime(time);
                        Q21DataModel.getInstance().setIsStartMeasureFlag(1);
                        Q21DataModel.getInstance().mFilenameAddDiary.clear();
                        if((characteristic.getValue()[8] & 0xFF) == 0){//Static
                            //初始化檔名
                            Q21StaticFileUtil.initRawDataFileName(
                                    Q21DataModel.getInstance().getStartMeasureTime(),0);
                            // Clears both kinds of tick before queuing the first 30-second static
                            // tick, so a tick left over from an earlier measurement can't cut this
                            // one's data.
                            mHandler.removeMessages(STATIC_MEAUSRE_BLOCK_SAVE);
                            mHandler.removeMessages(DYNAMIC_MEAUSRE_BLOCK_SAVE);
                            mHandler.sendEmptyMessageDelayed(STATIC_MEAUSRE_BLOCK_SAVE,
                                    30000);
                        } else {//Dymatic
                            //初始化檔名
                            Q21StaticFileUtil.initRawDataFileName(
                                    Q21DataModel.getInstance().getStartMeasureTime(),1);
                            // Dynamic mode clears earlier moving results and records one info row
                            // whose end is totalMeas minutes after the start; for example,
                            // totalMeas 24 gives start + 1440000 ms.
                            Q21DataModel.getInstance().mMoveingResult.clear();
                            Log.d("asdkla;gjlsdhg:"+Q21DataModel.getInstance().curUserId+
                                    time+"  "+mMacAddress+(time+Q21DataModel.getInstance().totalMeas*60*1000)+"0");
                            DynamicRecordsInfoUtils.saveOneInfoToDB(Q21DataModel.getInstance().measureUid, time, mMacAddress, time + Q21DataModel.getInstance().totalMeas*60*1000, 0);


                            //存資料
                            mHandler.removeMessages(STATIC_MEAUSRE_BLOCK_SAVE);
                            // Dynamic data is cut every 60 seconds, one cut per result packet that
                            // covers two 30-second blocks.
                            mHandler.removeMessages(DYNAMIC_MEAUSRE_BLOCK_SAVE);
                            mHandler.sendEmptyMessageDelayed(DYNAMIC_MEAUSRE_BLOCK_SAVE,
                                    60000 );
                        }
                        Q21DataModel.getInstance().clearCurRawDataNum();

                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "COMMAND_START_MEASURE_SUCCESS");
                    } else if ((characteristic.getValue()[0] & 0xFF) == 0xA5 &&
                            (characteristic.getValue()[1] & 0xFF) == 0x0E &&
                            (characteristic.getValue()[2]) == 0x38){
                        Log.d("动态量测结果");
                        mMeasureMode = 1;
                        Q21DataModel.getInstance().curMeas++;
                        Q21DataModel.getInstance().mMoveingResult.add(characteristic.getValue());
                        //存資料
                        showMovingData(characteristic.getValue(), blockRawCacheTimeCut, disComfortCache, disComfortCacheTwo, activityMarkCache, electrodeExceptionCache);
                        // With the increment inside showMovingData, blockNum grows by two per
                        // dynamic result, so after the first result the end time is start + 60000
                        // ms.
                        blockNum++;
                        //計算結束時間
                        Q21DataModel.getInstance().setEndMeasureTime(Q21DataModel.getInstance().getStartMeasureTime() + (getBlockNum()) * (30 * 1000));
                        // Wipes the marks collected for this 60-second span so they don't carry
                        // into the next one.
                        clearBlockCache();
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "COMMEND_RECEIVE_MOVEING_RESULT");
                    } else if ((characteristic.getValue()[0] & 0xFF) == 0xAA &&
                            (characteristic.getValue()[1] & 0xFF) == 0x00) {
                        mHandler.removeMessages(ACTION_TIME_OUT);
                        dealRawDataReceive(characteristic);
                    } else if ((characteristic.getValue()[2] & 0xFF) == (byte) 0x30) {//ECG result
                        mMeasureMode = 0;
                        Q21DataModel.getInstance().setmECGResult(characteristic.getValue());

                        if ((characteristic.getValue()[3] & 0xFF) == 0x31){
                            Log.d("(characteristic.getValue()[3] & 0xFF) == 49 : " + showByteArrayInHex(characteristic.getValue()));
                            Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 1);
                        } else if ((characteristic.getValue()[3] & 0xFF) == 0x32){
                            Log.d("(characteristic.getValue()[3] & 0xFF) == 50 : " + showByteArrayInHex(characteristic.getValue()));
                            Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 2);
                        } else if ((characteristic.getValue()[3] & 0xFF) == 0x33){
                            Log.d("(characteristic.getValue()[3] & 0xFF) == 51 : " + showByteArrayInHex(characteristic.getValue()));
                            Q21DataModel.getInstance().curMeas++;
                            Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 3);
                            //存資料
                            showStaticData(characteristic.getValue(), blockRawCacheTimeCut, disComfortCache, activityMarkCache, electrodeExceptionCache);
                            blockNum++;
                            //計算結束時間
                            Q21DataModel.getInstance().setEndMeasureTime(Q21DataModel.getInstance().getStartMeasureTime() + (getBlockNum()) * (30 * 1000));
                            clearBlockCache();
                        }
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                        "COMMEND_RECEIVE_ECG_RESULT");
                    } else if (characteristic.getValue().length == 6 &&
                            (characteristic.getValue()[0] & 0xFF) != 0xAA
                            && mAction.getBleActionType().equals("STOP_MEAUSRE")
                            && mAction.getCurCommand().getCommandType().equals("ENABLE_RAW_DATA_COMMAND")) {
                        writeCharacteristic(mAction.nextCommand(),
                                mWriteCharacteristic);
                    } else if ((characteristic.getValue()[0] & 0xFF) != 0xAA
                            && mAction.getBleActionType().equals("STOP_MEAUSRE")
                            && mAction.getCurCommand().getCommandType().equals("END_MEASURE_Q21_COMMAND")) {
                        mAction.setCurCommand(new EmptyCommand(mAction));
                        actionSuccess();
                    }else if (!mAction.getCurCommand().getCommandType().equals("STOP_WIFI_CONNECT_COMMAND")
                            && (characteristic.getValue()[2] & 0xFF) == 49) {//end measure
                        saveEndMeasureInfo(characteristic.getValue());
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                        "COMMEND_END_MEASURE");
                    } else if ((characteristic.getValue()[2] & 0xFF) == (byte)0x22) {
                        // A 0x22 packet that isn't 11 bytes long carries a flag in byte 3. 225 and
                        // 226 set a measure flag and stamp an electrode-exception slot, and 227 to
                        // 229 set a storage message. 225 also ends a static measurement.
                        int flag = characteristic.getValue()[3] & 0xFF;
                        if (flag == 225 || flag == 226) {
                            Q21DataModel.getInstance().setStaticMeasureFlagInfo(getWriteErrorMessage(characteristic.getValue()[3] & 0xFF));
                            // A blockCurTime of 0 means no block time has been worked out yet, so
                            // the static file time is used as the base. Otherwise blockCurTime +
                            // 30000 is the start of the block now being collected, because
                            // getBlockTime stores the start of the block just written.
                            saveElectorExceptionData(characteristic.getValue(), blockCurTime == 0 ? Q21StaticFileUtil.getStaticFileTimeLong() : blockCurTime + 30000);
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMEND_STATIC_MEASURE_FLAG");
                        } else if (flag == 227 || flag == 228 || flag == 229) {
                            Q21DataModel.getInstance().setStorageMessage(getMeterStorageMessage(characteristic.getValue()[3] & 0xFF));
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMEND_STATIC_STORAGE_FLAG");
                        }
                        if (flag == 225){
                            byte[] data = characteristic.getValue();
                            Log.d("静态量测结束");
                            Q21DataModel.getInstance().setIsStartMeasureFlag(0);
                            Log.d("end measure time : " + getTimeStemp(data));
                            //計算結束時間
                            Q21DataModel.getInstance().setEndMeasureTime(Q21DataModel.getInstance().getStartMeasureTime() + (getBlockNum()) * (30 * 1000));
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMAND_END_STATIC_MEASURE_OUT_LINE");
                        }
                    } else if ((characteristic.getValue()[2] & 0xFF) == (byte)0x29) {
                        Q21DataModel.getInstance().setStaticMeasureFlagInfo(getIllMarkMessage(characteristic.getValue()));
                        if (mMeasureMode == 0) {
                            saveDisComFortData(characteristic.getValue(), blockCurTime == 0 ? Q21DataModel.getInstance().getStartMeasureTime() : blockCurTime + 30000);
                        } else {
                            saveDisComFortData(characteristic.getValue(),  blockCurTime == 0 ? Q21DataModel.getInstance().getStartMeasureTime() : blockCurTime + 30000);
                        }
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "COMMEND_STATIC_MEASURE_FLAG_UNCOMFORT");
                    } else if ((characteristic.getValue()[2] & 0xFF) == (byte)0x33) {
                        // 0x33 packets are ignored
                    }else if(mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE_FTP") && mAction.getCurCommand().getCommandType().equals("READ_SERIAL_NUMBER_COMMAND")){
                    	mHandler.removeMessages(ACTION_TIME_OUT);
                        if ((characteristic.getValue()[3] & 0x0F) == 1){
                            Q21DataModel.getInstance().setSnInfo("");
                            byte[] temp = new byte[14];

                            for (int i = 0; i < 14; i++) {
                                temp[i] = characteristic.getValue()[i+3];
                            }
                            try {
                                String str = new String(temp,"UTF-8");
                                Q21DataModel.getInstance().setSnInfo(str);
                            } catch (UnsupportedEncodingException e) {
                                Log.e("exception", Log.getStackTraceString(e));
                            }
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "READ_SERIAL_NUMBER_FTP_COMMAND");
                            actionSuccess();
                        } 
                    }else if(!mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE_FTP") && mAction.getCurCommand().getCommandType().equals("READ_SERIAL_NUMBER_COMMAND")){
                        if ((characteristic.getValue()[3] & 0x0F) == 1){
                            Q21DataModel.getInstance().setSnInfo("");
                            byte[] temp = new byte[14];

                            for (int i = 0; i < 14; i++) {
                                temp[i] = characteristic.getValue()[i+3];
                            }
                            try {
                                String str = new String(temp,"UTF-8");
                                Q21DataModel.getInstance().setSnInfo(str);
                            } catch (UnsupportedEncodingException e) {
                                Log.e("exception", Log.getStackTraceString(e));
                            }
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "READ_SERIAL_NUMBER_COMMAND");
                            actionSuccess();
                        } else if ((characteristic.getValue()[3] & 0x0F) == (characteristic.getValue()[3] & 0xFF) >> 4){
                            // Year, month and day are each 16-bit big-endian values from bytes
                            // 4-5, 6-7 and 8-9, printed in decimal.
                            String year = "" + ((characteristic.getValue()[4] & 0xFF) << 8 |
                                    (characteristic.getValue()[5] & 0xFF));
                            String mounth = "" + ((characteristic.getValue()[6] & 0xFF) << 8 |
                                    (characteristic.getValue()[7] & 0xFF));
                            String day = "" + ((characteristic.getValue()[8] & 0xFF) << 8 |
                                    characteristic.getValue()[9] & 0xFF);
                            byte[] temp = new byte[4];

                            for (int i = 0; i < 4; i++) {
                                temp[i] = characteristic.getValue()[i+10];
                            }
                            try {
                                String str = new String(temp,"UTF-8");
                                Q21DataModel.getInstance().setSnInfo(Q21DataModel.getInstance().getSnInfo() + "\n" + year + "/" + mounth + "/" + day + "\n流水码:" + str);
                                CommandCompleteSender.getInstance().notifyAllObservers(
                                        "COMMAND_READ_SN");
                            } catch (UnsupportedEncodingException e) {
                                Log.e("exception", Log.getStackTraceString(e));
                            }
                            writeCharacteristic(mAction.nextCommand(),
                                    mWriteCharacteristic);
                        }
                    } else if (mAction.getCurCommand().getCommandType().equals("CHECK_METER_STATE_COMMAND")){
                        saveMeterCheckData(characteristic.getValue());
                    }else if (mAction.getCurCommand().getCommandType().equals("START_MEASURE_CHECK_COMMAND")){
                        saveMeterCheckData(characteristic.getValue());
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "ACTION_START_MEASURE_CHECK");
                    }else if (mAction.getCurCommand().getCommandType().equals("READ_DEVICE_VERSION_COMMAND")){
                        dealFWVersion(characteristic);
                        CommandCompleteSender.getInstance().notifyAllObservers("READ_DEVICE_VERSION_COMMAND");
                        actionSuccess();
                    }else if (mAction.getBleActionType().equals("ACTION_GET_BATTERY") && mAction.getCurCommand().getCommandType().equals("READ_BATTERY_COMMAND")
                            && (characteristic.getValue()[2] & 0xFF) == 166 && characteristic.getValue().length == 7) {
                        Q21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3] + "");
                        Q21DataModel.getInstance().setIsCharging(characteristic.getValue()[4] == 2 ? 1 : characteristic.getValue()[4]);
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "NOTIFY_BATTERY_COMMAND");
                        actionSuccess();
                    } else if (mAction.getBleActionType().equals("CLOSE_SSID_ACTION")) {
                        actionCompleted();
                        disconnect();
                    } else if (!mAction.getBleActionType().equals("ACTION_GET_BATTERY") && mAction.getCurCommand().getCommandType().equals("READ_BATTERY_COMMAND")
                            && (characteristic.getValue()[2] & 0xFF) == 166 && characteristic.getValue().length == 7) {
                        Q21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3] + "");
                        Q21DataModel.getInstance().setIsCharging(characteristic.getValue()[4] == 2 ? 1 : characteristic.getValue()[4]);
                        LogUtils.logDebug("morgan", "电量值：" + characteristic.getValue()[3]);
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "READ_BATTERY_COMMAND");
                        actionSuccess();
                    } else if ((characteristic.getValue()[0] & 0xFF) == 0xA5 &&
                            (characteristic.getValue()[2] & 0xFF) == 166  && characteristic.getValue().length == 7) {
                        Q21DataModel.getInstance().setBatteryLevel(characteristic.getValue()[3] + "");
                        Q21DataModel.getInstance().setIsCharging(characteristic.getValue()[4] == 2 ? 1 : characteristic.getValue()[4]);
                        CommandCompleteSender.getInstance().notifyAllObservers(
                                "NOTIFY_BATTERY_COMMAND");
                    }else if (mAction.getCurCommand().getCommandType().equals("SET_DATE_TIME_COMMAND") && (characteristic.getValue()[2] & 0xFF) == 166 ) {
                        Q21DataModel.getInstance().setSetDateTimeSuccess(characteristic.getValue()[3] + "");
                        mAction.setCurCommand(new EmptyCommand(mAction));
                        actionSuccess();
                    } else if ((characteristic.getValue()[0] & 0xFF) == 0xA5
                            && (characteristic.getValue()[2] & 0xFF) == 56){
                        // ignored
                    } else if (mAction.getBleActionType().equals("ACTION_START_MEASURE_PRD_Q21_DEVICE")){
                        if (mAction.getCurCommand().getCommandType().equals("ENABLE_RAW_DATA_COMMAND")) {
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "ENABLE_RAW_DATA_COMMAND");
                            actionSuccess();
                        } else if ((characteristic.getValue()[2] & 0xFF) == (byte) 0x30) {//ECG result
                            mMeasureMode = 0;
                            Q21DataModel.getInstance().setmECGResult(characteristic.getValue());
                            if ((characteristic.getValue()[3] & 0xFF) == 0x31){
                                Log.d("(characteristic.getValue()[3] & 0xFF) == 49 : " + showByteArrayInHex(characteristic.getValue()));
                                Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 1);
                            } else if ((characteristic.getValue()[3] & 0xFF) == 0x32){
                                Log.d("(characteristic.getValue()[3] & 0xFF) == 50 : " + showByteArrayInHex(characteristic.getValue()));
                                Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 2);
                            } else if ((characteristic.getValue()[3] & 0xFF) == 0x33){
                                Log.d("(characteristic.getValue()[3] & 0xFF) == 51 : " + showByteArrayInHex(characteristic.getValue()));
                                Q21DataModel.getInstance().curMeas++;
                                Q21DataModel.getInstance().setStaticResult(characteristic.getValue(), 3);
                                //存資料
                                showStaticData(characteristic.getValue(), blockRawCacheTimeCut, disComfortCache, activityMarkCache, electrodeExceptionCache);
                                clearBlockCache();
                            }
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMEND_RECEIVE_ECG_RESULT");
                        } else if ((characteristic.getValue()[0] & 0xFF) == 0xAA) {
                            //handle raw data
                            dealRawDataReceive(characteristic);
                        } else if ((characteristic.getValue()[2] & 0xFF) == 166) {//start measure
                            // Starts a measurement from this reply. Counters reset, the start time
                            // comes from the packed date in bytes 3 to 7, and byte 3 is passed to
                            // setIsStartMeasure.
                            blockNum = 0;
                            checkMeterNum = 0;
                            writeStaticRawDataCount = 0;
                            fileNum = 0;
                            Q21DataModel.getInstance().setStartMeasureTime(getTimeStemp(characteristic.getValue()));
                            clearBlockCache();
                            Q21DataModel.getInstance().setIsStartMeasure(characteristic.getValue()[3]);
                            mAction.setCurCommand(new EmptyCommand(mAction));
                            actionSuccess();
                        }
                    }else if(mAction.getBleActionType().equals("ACTION_SET_WIFI_Q21_DEVICE")){
                        // Byte 2 equal to 52 is the Wi-Fi reply; byte 3 equal to 1 reports failure
                        // and 0 reports success.
                        if ((characteristic.getValue()[3] & 0xFF) == 1 && (characteristic.getValue()[2] & 0xFF) == 52){
                            Log.d("wifi 设置失败");
                            Q21DataModel.getInstance().setSetWifi(characteristic.getValue()[3] + "");
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMEND_SET_WIFI");
                        } else if ((characteristic.getValue()[3] & 0xFF) == 0 && (characteristic.getValue()[2] & 0xFF) == 52) {
                            Log.d("wifi 设置成功");
                            // On success the password is saved under a key made of the user id and
                            // the SSID, and the SSID under the user id joined with
                            // lastSyncQ21Wifi.
                            SharedPreferencesUtil.saveString(Q21DataModel.getInstance().measureUid + Q21DataModel.getInstance().getWifiSsid(), Q21DataModel.getInstance().getWifiPwd());
                            SharedPreferencesUtil.saveString(Q21DataModel.getInstance().measureUid + "lastSyncQ21Wifi", Q21DataModel.getInstance().getWifiSsid());

                            Q21DataModel.getInstance().setSetWifi(characteristic.getValue()[3] + "");
                            CommandCompleteSender.getInstance().notifyAllObservers(
                                    "COMMEND_SET_WIFI");
                            // Bytes 4 to 7 are joined with dots into an IPv4 text, each masked
                            // with 0xFF so values above 127 print as 128 to 255 rather than as
                            // negative numbers.
                            String ip = (characteristic.getValue()[4] & 0xFF) + "." + (characteristic.getValue()[5] & 0xFF) + "." + (characteristic.getValue()[6] & 0xFF) + "." + (characteristic.getValue()[7] & 0xFF);
                            Q21DataModel.getInstance().setfTPIp(ip);
                        }
                    } else if ("ACTION_GET_CONNECT_DATA".equals(mAction.getBleActionType()) && (characteristic.getValue()[2] & 0xFF) == 54){
                        CommandCompleteSender.getInstance().notifyAllObservers("ACTION_OPEN_AP_MODE");
                        actionSuccess();
                    }else if ("ACTION_OPEN_AP_MODE".equals(mAction.getBleActionType()) && (characteristic.getValue()[2] & 0xFF) == 54){
                        // Byte 3 is stored as the open-AP result; the action is marked successful
                        // before the event goes out.
                        Q21DataModel.getInstance().setOpenAPresult(characteristic.getValue()[3]);
                        LogUtils.logDebug("Open AP mode result == " + characteristic.getValue()[3]);
                        actionSuccess();
                        CommandCompleteSender.getInstance().notifyAllObservers("ACTION_OPEN_AP_MODE");
                    } else if ("ACTION_OPEN_AP_DYNAMIC".equals(mAction.getBleActionType()) && (characteristic.getValue()[2] & 0xFF) == 54){
                        Q21DataModel.getInstance().setOpenAPresult(characteristic.getValue()[3]);
                        LogUtils.logDebug("Open AP mode result == " + characteristic.getValue()[3]);
                        actionSuccess();
                        CommandCompleteSender.getInstance().notifyAllObservers("ACTION_OPEN_AP_MODE_DYNAMIC");
                    } else if ("ACTION_CLOSE_AP_MODE".equals(mAction.getBleActionType())){
                        Q21DataModel.getInstance().setCloseAPresult(characteristic.getValue()[3]);
                        actionSuccess();
                    } else if (mAction.getBleActionType().equals("ACTION_GET_CONNECT_DATA") && mAction.getCurCommand().getCommandType().equals("ENABLE_RAW_DATA_COMMAND")){
                        //clean ecg list and filter data
                        Q21DataModel.getInstance().clearECGDatasRaw();
                        Q21DataModel.getInstance().clearECGDatas1000();
                        Q21DataModel.getInstance().clearECGDatasShift();
                        Q21DataModel.getInstance().clearECGDatasKaiser();
                        Q21DataModel.getInstance().clearECGDatas7();

                        actionSuccess();
                    } else if (mAction.getBleActionType().equals("ACTION_DISABLE_RAWDATA") && mAction.getCurCommand().getCommandType().equals("DISABLE_RAW_DATA_COMMAND")){
                        Q21DataModel.getInstance().setRawDataStatus(characteristic.getValue()[3] + "");
                        mBaselineShift.Reset();//reset wander
                        writeCharacteristic(mAction.nextCommand(),
                                mWriteCharacteristic);
                    } else if (mAction.getBleActionType().equals("ACTION_STOP_WIFI_CONNECT")
                            && mAction.getCurCommand().getCommandType().equals("STOP_WIFI_CONNECT_COMMAND")) {
                        Q21DataModel.getInstance().setStopWifiConnect(characteristic.getValue()[3] + "");
                        mAction.setCurCommand(new EmptyCommand(mAction));
                        actionSuccess();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Maps lead errors to model flags. e1 clears the lead-line flag and e7 clears the electrode
     * flag. e2 sets lead-line and clears electrode, and e8 sets electrode and clears lead-line. e2
     * is ignored while measuring or counting down with measureTool 1, and e8 likewise with
     * measureTool 0; other codes change nothing.
     */
    private void dealErrorInfo(BluetoothGattCharacteristic characteristic) {
        String nowErrorCode = "" + Integer.toHexString(characteristic.getValue()[3] & 0xff);

        if ("e2".equals(nowErrorCode)) {
            if ((Q21DataModel.getInstance().getIsStartMeasureFlag() == 1 && Q21DataModel.getInstance().measureTool == 1)
                    || (Q21DataModel.getInstance().isStartCountDown && Q21DataModel.getInstance().measureTool == 1)) {
                return;
            } else {
                Q21DataModel.getInstance().setLeadLineStatus(1);
                Q21DataModel.getInstance().setElectrodeStatus(0);
            }
        } else if ("e1".equals(nowErrorCode)) {
            Q21DataModel.getInstance().setLeadLineStatus(0);
        } else if ("e7".equals(nowErrorCode)) {
            Q21DataModel.getInstance().setElectrodeStatus(0);
        } else if ("e8".equals(nowErrorCode)) {
            if (((Q21DataModel.getInstance().getIsStartMeasureFlag() == 1 && Q21DataModel.getInstance().measureTool == 0)
                    || (Q21DataModel.getInstance().isStartCountDown && Q21DataModel.getInstance().measureTool == 0))) {
                return;
            } else {
                Q21DataModel.getInstance().setElectrodeStatus(1);
                Q21DataModel.getInstance().setLeadLineStatus(0);
            }
        }
    }

    /**
     * Counts error packets during a meter check; measurement start, clearData and the production
     * measure action reset it.
     */
    private int checkMeterNum = 0;

    /**
     * 0 after a static result and 1 after a dynamic one; saveResultToDB uses it to choose how to
     * fill a block row.
     */
    private int mMeasureMode;
    /**
     * Queues the packet and then polls one straight away, keeping arrival order through the
     * synchronized dealRawData.
     */
    private void dealRawDataReceive(BluetoothGattCharacteristic characteristic) {//0xAA
        rawDataQueue.offer(characteristic);
        dealRawData();
    }

    int curRawNumchu9 = 0;

    static Queue<BluetoothGattCharacteristic> rawDataQueue = new LinkedList<>();
    /**
     * Skips the two header bytes and decodes the rest as 2-byte samples; an odd count drops the
     * last byte, so a 21-byte packet leaves 19 bytes, 18 decoded, giving 9 samples. Each sample
     * passes through low-pass, high-pass, baseline-wander, Kalman and 4-point mean stages. The
     * filtered results feed the display model, while the unfiltered bytes go to blockRawCache.
     */
    private synchronized void dealRawData() {
        BluetoothGattCharacteristic characteristic = rawDataQueue.poll();
        try {
            List<Float> floats = new ArrayList<>();
            int start2Index = 2;
            int panchu1 = 2;
            int newLength = characteristic.getValue().length - start2Index;
            if ((newLength % panchu1) == 1) {
                newLength--;
            }
            byte[] dataInside = getSubArray(characteristic.getValue(), start2Index, newLength);

            floats.clear();

            for (int i = 0; i < dataInside.length; i+=2) {
                // The order of stages matters because each keeps state from earlier samples;
                // changing it changes all later output.
                float y = (float)ConvertUtil.adValueConvert(ConvertUtil.convert2ByteRaw2Int(getSubArray(dataInside, i, 2)));
                float x1 = mFTTZ.lowpass250_40_50(y);
                float x = mFTTZ.highPass_order_505(x1);
                float wanderBaselineShift = mBaselineShift.Push(x);//BS_Wander
                float kalmanFilter = mKalmanFilter.Push(wanderBaselineShift);
                float moveMoveMean1000 = mMoveMean.PushGian1o4(kalmanFilter);//MA4
                floats.add(moveMoveMean1000);
            }

            // All bytes after the header are appended, including an odd trailing byte, so the
            // block text can hold more than the decoded samples.
            byte[] b = new byte[characteristic.getValue().length - 2];
            System.arraycopy(characteristic.getValue(), 2, b, 0,
                    characteristic.getValue().length - 2);
            blockRawCache = blockRawCache + ByteUtils.getWriteCharacteristic(
                    b);

            Q21DataModel.getInstance().appendECGDatas(floats);

            Q21DataModel.getInstance().setRawData(characteristic.getValue());
            Q21DataModel.getInstance().setCurRawDataAll(floats);
            // A packet with fewer than four bytes gives no samples, so get(-1) throws here after
            // the raw text has already been appended. The catch below logs it and no event is
            // sent.
            Q21DataModel.getInstance().setCurRawData(floats.get(floats.size() - 1));

            CommandCompleteSender.getInstance().notifyAllObservers(
                    "COMMEND_RECEIVE_RAW_DATA");

        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

    }

    /**
     * Decodes the packed date. Year is (high nibble of byte 3 | top three bits of byte 4 shifted
     * right by one) + 2000, month is the low nibble of byte 3 and day the low five bits of byte 4.
     * Hour, minute and second come from bytes 5 to 7 as signed bytes. Example: 0x85 0x2F gives (8
     * | 16) + 2000 = 2024, month 5, day 15.
     */
    private String getIllMarkMessage(byte[] data) {
        StringBuilder str = new StringBuilder("不適標記\n");
        str.append(((data[3] & 0xFF) >> 4 | (data[4] & 0xE0) >> 1) + 2000).append("/").append(data[3] & 0x0F).append("/").append(data[4] & 0x1F)
                .append(" ").append(data[5]).append(":").append(data[6]).append(":").append(data[7]);

        return str.toString();
    }

    /**
     * Same packed-date layout as getIllMarkMessage, under a different heading line.
     */
    private String getActiveMarkMessage(byte[] data) {
        StringBuilder str = new StringBuilder("運動標記\n");
        str.append(((data[3] & 0xFF) >> 4 | (data[4] & 0xE0) >> 1) + 2000).append("/").append(data[3] & 0x0F).append("/").append(data[4] & 0x1F)
                .append(" ").append(data[5]).append(":").append(data[6]).append(":").append(data[7]);

        return str.toString();
    }

    /**
     * A status packet (byte 2 equal to 80) sets the measuring flag to 0 when byte 3 is 1 and to 1
     * otherwise. It sets the Wi-Fi transport flag to 0 when byte 4 is 1 and to 1 otherwise. A 0x22
     * packet stores a readable check message for byte 3.
     */
    private void saveMeterCheckData(byte[] data) {
        if ((data[2] & 0xFF) == 80) {
            if ((data[3] & 0xFF) == 1) {
                Q21DataModel.getInstance().setIsStartMeasureFlag(0);
            } else {
                Q21DataModel.getInstance().setIsStartMeasureFlag(1);
            }

            if ((data[4] & 0xFF) == 1) {
                Q21DataModel.getInstance().isStartWifiTransport = 0;
            } else {
                Q21DataModel.getInstance().isStartWifiTransport = 1;
            }
        } else if ((data[2] & 0xFF) == (byte)0x22) {
            Q21DataModel.getInstance().setCheckMeterStates(getWriteErrorMessage(data[3] & 0xFF));
        }
    }

    /**
     * Points the shared FTP client at the given host on port 21 with an empty user name and
     * password, then asks it to check that it can connect.
     */
    private void FTPDownLoad(String ip) {
        Log.d("ip : " + ip);

        mFTPcu = FTPClientUtils.getInstance();
        mFTPcu.setConnectionParameters(ip, 21, "", "");
        mFTPcu.checkFTPConnectable(mAction.getContext());
    }

    /**
     * Uses the packed-date layout of getTimeStemp and stores the result without seconds. With the
     * example date bytes, hour 10 and minute 30, the text is 2024/5/15 10:30.
     */
    private void saveEndMeasureInfo(byte[] data) {
        int year = ((data[3] & 0xFF) >> 4 | (data[4] & 0xE0) >> 1) + 2000;
        int month = data[3] & 0x0F;
        int day = data[4] & 0x1F;
        byte hour = data[5];
        byte min = data[6];
        byte sec = data[7];
        Q21DataModel.getInstance().setIsEndMeasure(year + "/" + month + "/" + day + " " + hour + ":" + min);
    }

    /**
     * Observers hear of success first, then the action is marked complete, and last the action
     * timeout is removed so it can't also report a failure.
     */
    private void actionSuccess() {
        ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
        actionCompleted();

        mHandler.removeMessages(ACTION_TIME_OUT);
    }
    
    /**
     * Reads the firmware version string from the notification.
     * @param characteristic
     */
    private void dealFWVersion(
            BluetoothGattCharacteristic characteristic) {
        // Takes 9 bytes from index 3. A packet shorter than 12 bytes throws here, outside this
        // method's try; dealNotifyData's catch absorbs it, and the version event and success are
        // then not sent.
        byte[] temp = new byte[9];
        for (int i = 0; i < 9; i ++){
            temp[i] = characteristic.getValue()[i + 3];
        }
        try {
            String str = new String(temp,"UTF-8");
            Q21DataModel.getInstance().setDeviceVersion(str);
        } catch(Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

    }

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        byte[] data = characteristic.getValue();

        if (mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE")) {
            saveHWVersion(data);
            CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_READ_HWVERSION");
            startSendCommand();
        }
    }

    @Override
    public void doAction() {
        reconnect133 = 0;
        // Clears any timeout left by a previous action so it can't fail this one.
        mHandler.removeMessages(ACTION_TIME_OUT);
        if (mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE") ||
                mAction.getBleActionType().equals("ACTION_CONNECT_Q21_DEVICE_FTP")
                || mAction.getBleActionType().equals("ACTION_CLOSE_AP_MODE")) {
            Q21StaticFileUtil.initQ21RawDataPath();
            clearData();

            mMacAddress = mAction.getMac();
            Q21DataModel.getInstance().setMacAddress(mMacAddress);

            mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);

            connect(mMacAddress);
        } else if(mAction.getBleActionType().equals("ACTION_START_MEASURE_Q21_DEVICE")){
            setCharacteristicNotify(mRawDataCharacteristic);
            LogUtils.logDebug("ACTION_START_MEASURE_Q21_DEVICE");
        }else if (mAction.getBleActionType().equals("ACTION_SET_WIFI_Q21_DEVICE")) {
            // Writes the commands one after another with one-second sleeps on the calling thread
            // instead of waiting for write callbacks, and finishes with the Wi-Fi connect command.
            // The caller is blocked for about one second per command, plus one more.
            while (mAction.nextCommand() != null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e){
                    Log.e("exception", Log.getStackTraceString(e));
                }
                writeCharacteristic(mAction.getCurCommand(),
                        mWriteCharacteristic);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("exception", Log.getStackTraceString(e));
            }

            mAction.setCurCommand(new StartWifiConnectCommand(mAction));
            writeCharacteristic(mAction.getCurCommand(),
                    mWriteCharacteristic);
        } else {
            // The production measure action restarts every filter and counter so that samples from
            // an earlier run don't leak into its output.
            if (mAction.getBleActionType().equals("ACTION_START_MEASURE_PRD_Q21_DEVICE")) {
                mBaselineShift = new BaselineShift(250,180);
                mFTTZ = new FilterFromTZ();
                mMoveMean = new BaselineShift(250,4);
                mKalmanFilter = new KalmanFilter();
                blockNum = 0;
                checkMeterNum = 0;
                writeStaticRawDataCount = 0;
            }
            mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000);
            startSendCommand();
        }
    }

    /**
     * Same as the two-argument version, using the default CONNECT_TIMEOUT delay.
     */
    private void connectDevice(String deviceAddress) {
        mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
        Log.e("morgan", "send connectTime command");
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        connect(deviceAddress);
    }

    /**
     * Writes the action's next command. Later commands are sent from notification branches that
     * call nextCommand themselves.
     */
    private void startSendCommand() {
        writeCharacteristic(mAction.nextCommand(),
                mWriteCharacteristic);
    }

    /**
     * Drops the write with a warning when the adapter, GATT handle or characteristic is missing,
     * for example before services have been discovered. The result of a write that goes out
     * arrives later in onCharacteristicWrite.
     */
    private void writeCharacteristic(ICommand command, BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
            Log.w("BLE", "BluetoothAdapter not initialized 111");
            return;
        }

        Log.w("BLE", "writeCharacteristic");

        characteristic.setValue(command.getData());
        showWriteCharacteristic(command);

        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private void readHWVersion() {
        readCharacteristic(mReadHWVersionCharacteristic);
    }

    private void saveHWVersion(byte[] data) {
        try {
            String str = new String(data,"UTF-8");
            Q21DataModel.getInstance().setHWVersion(str);
        } catch(UnsupportedEncodingException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Unlike writeCharacteristic, this doesn't fetch a missing adapter, so a null adapter skips
     * the read.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w("BLE", "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Copies length bytes from start. Indexes past the end of data are logged and left as zero, so
     * data of length 5 with start 4 and length 2 gives {data[4], 0}. A negative length throws when
     * the array is created.
     */
    public static byte[] getSubArray(byte[] data, int start, int length) {
        byte[] returnData = new byte[length];
        for (int i = start; i < (start + length); i++) {
            try {
                returnData[i-start] = data[i];
            } catch (Exception e){
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return returnData;
    }

    /**
     * Formats each byte as 0x plus two lower-case hex digits and a space, so 10 gives "0x0a ". The
     * text is logged and returned.
     */
    private String showByteArrayInHex(byte[] data) {
        String hexString = "";
        for(int i = 0 ; i < data.length; i ++) {
            String tmp = Integer.toHexString(data[i] & 0xFF);
            hexString += tmp.length() == 1 ? "0x0" + tmp + " " : "0x" + tmp + " ";
        }
        Log.e("morgan", "writeCharacteristic value = " + hexString + " length = " + data.length);
        return hexString;
    }

    @Override
    public void cancel() {
        super.cancel();
        try {
            disableCharacteristicNotify(mRawDataCharacteristic);
        } catch (Exception e){
        }
        try {
            actionCompleted();
            disconnect();
            mHandler.removeMessages(ACTION_TIME_OUT);
            mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
        } catch (Exception e){
        }
        try {
            Log.d("mHandler.removeMessages" + "DYNAMIC_MEAUSRE_BLOCK_SAVE");
            mHandler.removeMessages(STATIC_MEAUSRE_BLOCK_SAVE);
            mHandler.removeMessages(DYNAMIC_MEAUSRE_BLOCK_SAVE);
        } catch (Exception e){
        }
    }

    //static file
    private void showStaticData(byte[] result, String rawData, boolean[] disComfortData, boolean[] activeMarkData, boolean[] elecAbnormalData) {
        Log.d("blockRawCache length about: " + rawData.length());

        // trim the block to 30000 hex chars, or pad it by repeating points when slightly short
        if (rawData.length() > 30000) {//get left data to cache
            blockRawCache = rawData.substring(30000, rawData.length()) + blockRawCache;
            rawData = rawData.substring(0, 30000);
        } else if (rawData.length() > 30000 - 600 && rawData.length() < 30000){
            // Number of 4-character samples to insert. A remainder isn't filled, so 29602
            // characters gives 99 inserts and ends at 29998.
            int lessPoint = (30000 - rawData.length()) / 4;
            Log.d("lessPoint length : " + lessPoint);
            for (int i = 0; i < lessPoint; i++) {
                Log.d("add Point sit: " + (rawData.length() / (lessPoint + 1) * (i + 1)));
                // The position (current length / (lessPoint + 1)) * (i + 1) is worked out again
                // from the growing text on each pass, and the 4 characters there are inserted
                // again right after themselves.
                rawData = rawData.substring(0, rawData.length()/(lessPoint + 1) * (i + 1)) +
                        rawData.substring(rawData.length()/(lessPoint + 1) * (i + 1),
                                rawData.length()/(lessPoint + 1) * (i + 1) + 4) +
                        rawData.substring(rawData.length()/(lessPoint + 1) * (i + 1), rawData.length());
            }
        }
        Log.d("blockRawCache length after: " + rawData.length());

        //get result data
        String uncomfortData = ConvertUtil.getBooleanToString(disComfortData);
        String activemarkData = ConvertUtil.getBooleanToString(activeMarkData);
        String elecExceptData = ConvertUtil.getBooleanToString(elecAbnormalData);
        String time = getBlockTime();

        // shouldNewFile is called once per block, so block files roll over on its 21-call cycle.
        String blockFileData = Q21StaticFileUtil.getQ21StaticBlock(rawData, Q21DataModel.getInstance().getAllStaticResult(), shouldNewFile(), uncomfortData, activemarkData, elecExceptData, time, mMacAddress);
        // blockNum is still this block's index here; the caller increments it afterwards.
        saveResultToDB(mMeasureMode, result, blockFileData, blockNum);

        Log.d("static result : " + blockFileData);
    }

    /**
     * Builds two 30-second blocks from one 60-second dynamic result, with the same trim and pad
     * rules as showStaticData but at 60000 characters. The two halves share the activity and
     * electrode marks, but each has its own discomfort array. blockNum goes up by one between
     * them, so the second half gets the next block time and index.
     */
    private void showMovingData(byte[] result, String rawData, boolean[] disComfortData1, boolean[] disComfortData2, boolean[] activeMarkData, boolean[] elecAbnormalData) {
        Log.d("blockRawCache length about d: " + rawData.length());

        // trim the block to 60000 hex chars, or pad it by repeating points when slightly short
        if (rawData.length() > 60000) {//get left data to cache
            blockRawCache = rawData.substring(60000, rawData.length()) + blockRawCache;
            rawData = rawData.substring(0, 60000);
        } else if (rawData.length() > 60000 - 600 && rawData.length() < 60000) {//adding data
            int lessPoint = (60000 - rawData.length()) / 4;
            Log.d("lessPoint length : " + lessPoint);
            for (int i = 0; i < lessPoint; i++) {
                Log.d("add Point sit: " + (rawData.length() / (lessPoint + 1) * (i + 1)));
                rawData = rawData.substring(0, rawData.length()/(lessPoint + 1) * (i + 1)) +
                        rawData.substring(rawData.length()/(lessPoint + 1) * (i + 1),
                                rawData.length()/(lessPoint + 1) * (i + 1) + 4) +
                        rawData.substring(rawData.length()/(lessPoint + 1) * (i + 1), rawData.length());
            }
        }

        Log.d("blockRawCache length after: " + rawData.length());

        String uncomfortData1 = ConvertUtil.getBooleanToString(disComfortData1);
        String uncomfortData2 = ConvertUtil.getBooleanToString(disComfortData2);
        String activemarkData = ConvertUtil.getBooleanToString(activeMarkData);
        String elecExceptData = ConvertUtil.getBooleanToString(elecAbnormalData);
        String time1 = getBlockTime();

        // the moving block is split into two 30-second blocks
        String rawDataPart1 = rawData.substring(0, rawData.length()/2);
        String num1 = Q21StaticFileUtil.getQ21MovingBlockFirstBlock(rawDataPart1,
                getAllMovingResult(), shouldNewFile(), uncomfortData1, activemarkData,
                elecExceptData, time1, mMacAddress);
        // When the measure screen's connectType is 1, no database row is saved, but the block text
        // is still built.
        if (DynamicMeasureActivity.connectType != 1) {
            saveResultToDB(mMeasureMode, result, num1, blockNum);
        }
        Log.d("moving result1 : " + num1);
        blockNum ++;
        String time2 = getBlockTime();

        String rawDataPart2 = rawData.substring(rawData.length()/2, rawData.length());
        String num2 = Q21StaticFileUtil.getQ21MovingBlock(rawDataPart2, getAllMovingResult(),
                shouldNewFile(), uncomfortData2, activemarkData, elecExceptData, time2,
                mMacAddress);

        if (DynamicMeasureActivity.connectType != 1) {
            saveResultToDB(mMeasureMode, result, num2, blockNum);
        }
        Log.d("moving result2 : " + num2);
    }

    /**
     * Returns the text form of bytes 3 to 10 of the latest dynamic result. An empty list makes
     * get(-1) throw.
     */
    public String getAllMovingResult() {//moving result
        byte[] bytes = new byte[8];
        int moveCurIndex = Q21DataModel.getInstance().mMoveingResult.size()-1;
        for (int i = 3; i < 11; i++) {
            bytes[i-3] = Q21DataModel.getInstance().mMoveingResult.get(moveCurIndex)[i];
        }
        return ByteUtils.getWriteCharacteristic(bytes);
    }

    /**
     * Start time plus 30 seconds per block: start T with blockNum 3 gives T + 90000 ms.
     */
    private long getBlockTimeLong(int blockNum) {
        return Q21DataModel.getInstance().getStartMeasureTime() + blockNum * (30 * 1000);
    }

    /**
     * Also stores the block's start in blockCurTime, which the mark handlers use as their base.
     * The returned text is year minus 2000, month, day, hour, minute and second, each passed
     * through algorismToHEXString.
     */
    private String getBlockTime() {
        blockCurTime = Q21DataModel.getInstance().getStartMeasureTime() + blockNum * (30 * 1000);
        Log.d("0x33 saveActivityMarkData : blockCurTime11 " + blockCurTime);
        Calendar data = Calendar.getInstance();
        data.setTimeInMillis(blockCurTime);
        int year = data.get(Calendar.YEAR) - 2000;
        int month = data.get(Calendar.MONTH) + 1;
        int day = data.get(Calendar.DAY_OF_MONTH);
        int hour = data.get(Calendar.HOUR_OF_DAY);
        int min = data.get(Calendar.MINUTE);
        int sec = data.get(Calendar.SECOND);

        return ConvertUtil.algorismToHEXString(year) + ConvertUtil.algorismToHEXString(month) + ConvertUtil.algorismToHEXString(day) +
                ConvertUtil.algorismToHEXString(hour) + ConvertUtil.algorismToHEXString(min) + ConvertUtil.algorismToHEXString(sec);
    }

    /**
     * Counter behind shouldNewFile; reset to 0 at every measurement start.
     */
    private int writeStaticRawDataCount = 0;
    /**
     * Returns true once every 21 calls. Starting from 0, calls 1 to 20 return false, and the 20th
     * sets the counter to -1. Call 21 returns true and sets it back to 0, and the cycle repeats.
     */
    private boolean shouldNewFile() {
        Log.d("morgan  shouldnew file:" + writeStaticRawDataCount);
        if (writeStaticRawDataCount == -1) {
            Log.d("shouldNewFiletrue" + writeStaticRawDataCount);
            writeStaticRawDataCount++;
            return true;
        }

        writeStaticRawDataCount++;
        if (writeStaticRawDataCount == 20) {
            Log.d("shouldNewFilefalse" + writeStaticRawDataCount);
            writeStaticRawDataCount = -1;
            return false;
        } else {
            Log.d("shouldNewFilefalse" + writeStaticRawDataCount);
            return false;
        }
    }

    /**
     * Start of the block most recently written, set by getBlockTime; measurement start sets it
     * back to 0.
     */
    private long blockCurTime;
    /**
     * Marks a 2-second activity slot of the block. The slot index is the packet time minus the
     * block start, halved and in whole seconds, so a difference of 9000 ms gives slot 4; a zero
     * difference marks nothing. The parameter hides the field of the same name, and the log reads
     * the field through this.
     */
    private void saveActivityMarkData(byte[] data, long blockCurTime) {
        long time = getTimeStemp(data);
        long differ = time - blockCurTime;
        Log.d("point : 0x33 saveActivityMarkData startTime : " +  Utils.getDateFormat28(blockCurTime));
        Log.d("point : 0x33 saveActivityMarkData EndTime : " + Utils.getDateFormat28(time));
        Log.d("point : 0x33 saveActivityMarkData block : " + this.blockCurTime);
        Log.d("point : 0x33 saveActivityMarkData differ : " + (differ / 2) / 1000);
        if (differ / 2 <= 15 * 1000 && differ != 0) {
            activityMarkCache[((int)differ / 2) / 1000] = true;
        }
    }

    /**
     * Stamps the electrode slot from the current wall-clock time rather than a packet time. The
     * slot is the difference halved, in seconds, minus one, and at least 0, so 9000 ms gives slot
     * 3. A difference that is zero or less, or above 30001 ms, marks nothing.
     */
    private void saveElectorExceptionData(byte[] data, long blockCurTime) {
        long time = System.currentTimeMillis();//now time
        long differ = time - blockCurTime;
        if (differ/2 <= 15 * 1000 && differ > 0) {
            electrodeExceptionCache[Math.max(((int)differ / 2) / 1000 - 1, 0)] = true;
        }
    }

    /**
     * Handler ids for the 30-second static and the 60-second dynamic block-save ticks.
     */
    private static final int STATIC_MEAUSRE_BLOCK_SAVE = 101, DYNAMIC_MEAUSRE_BLOCK_SAVE = 102;
    /**
     * Fifteen 2-second slots span one 30-second block; disComfortCacheTwo holds the second half of
     * a 60-second dynamic span.
     */
    private boolean[] disComfortCache = new boolean[15];
    private boolean[] disComfortCacheTwo = new boolean[15];
    private boolean[] activityMarkCache = new boolean[15];
    private boolean[] electrodeExceptionCache = new boolean[15];
    /**
     * Places a discomfort mark by whole seconds after the block start. 0-29 s go to slot s/2 of
     * the first array and 30-59 s to slot (s-30)/2 of the second; anything else, negative or
     * later, goes to the last slot of the second array. Examples: 47000 ms is 47 s and slot 8 of
     * the second array, and -5000 ms lands in slot 14. The class lock keeps writers from
     * overlapping.
     */
    private void saveDisComFortData(byte[] data, long blockCurTime) {
        synchronized (Q21Device.class) {
            long time = getTimeStemp(data);
            long differ = time - blockCurTime;
            Log.d("point : 0x29 saveDisComFortData startTime : " + blockCurTime + "-" + Utils.getDateFormat28(blockCurTime));
            Log.d("point : 0x29 saveDisComFortData EndTime : " + time + "-" + Utils.getDateFormat28(time));
            Log.d("point : 0x29 saveDisComFortData block : " + this.blockCurTime);
            Log.d("point : 0x29 saveDisComFortData sec : " + differ / 1000);
            if (differ / 1000 < 30 && differ / 1000 >= 0) {
                Log.d("point : 0-30");
                disComfortCache[(int) differ / 1000 / 2] = true;
            } else if (differ / 1000 >= 30 && differ / 1000 < 60) {
                Log.d("point : 30-60");
                disComfortCacheTwo[(int) (differ / 1000 - 30) / 2] = true;
            } else {
                Log.d("point : 0-60 else");
                disComfortCacheTwo[14] = true;
            }
        }
    }

    /**
     * Turns the packed date in bytes 3 to 7 into epoch milliseconds in local time, dropping
     * sub-second parts; packets under 8 bytes give 0. Calendar months start at zero, hence month -
     * 1, and Calendar.set rolls out-of-range fields over into the next unit.
     */
    private long getTimeStemp(byte[] data) {
        if (data.length < 8) {
            return 0l;
        }

        int year = ((data[3] & 0xFF) >> 4 | (data[4] & 0xE0) >> 1) + 2000;
        int month = data[3] & 0x0F;
        int day = data[4] & 0x1F;
        byte hour = data[5];
        byte min = data[6];
        byte sec = data[7];
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, (month - 1), day, hour, min, sec);
        long time = calendar.getTimeInMillis() / 1000 * 1000;
        Log.d("point : time" + time);
        return time;
    }

    /**
     * Same packed layout read one byte later, from bytes 4 to 8, with the same sub-second
     * truncation; packets under 8 bytes give 0.
     */
    private long getTimeStempByte4to8(byte[] data) {
        if (data.length < 8) {
            return 0;
        }

        int year = ((data[4] & 0xFF) >> 4 | (data[5] & 0xE0) >> 1) + 2000;
        int month = data[4] & 0x0F;
        int day = data[5] & 0x1F;
        byte hour = data[6];
        byte min = data[7];
        byte sec = data[8];//4~8

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, min, sec);
        long time = calendar.getTimeInMillis() / 1000 * 1000;
        return time;
    }

    /**
     * Returns a new 15-slot array with slots 3, 7, 11 and 13 set.
     */
    private boolean[] gettestactivitymarkCache() {
        boolean[] disComfortCache = new boolean[15];
        disComfortCache[3] = true;
        disComfortCache[7] = true;
        disComfortCache[11] = true;
        disComfortCache[13] = true;
        return disComfortCache;
    }

    /**
     * Returns a new 15-slot array with slots 1, 2, 10 and 14 set.
     */
    private boolean[] gettestdisComfortCache() {
        boolean[] disComfortCache = new boolean[15];
        disComfortCache[1] = true;
        disComfortCache[2] = true;
        disComfortCache[10] = true;
        disComfortCache[14] = true;
        return disComfortCache;
    }

    /**
     * Returns a new 15-slot array with slots 4, 5, 9 and 10 set.
     */
    private boolean[] gettestelectrodeExceptionCache() {
        boolean[] disComfortCache = new boolean[15];
        disComfortCache[4] = true;
        disComfortCache[5] = true;
        disComfortCache[9] = true;
        disComfortCache[10] = true;
        return disComfortCache;
    }

    /**
     * Resets the four mark arrays in place after a block is written and at measurement start, so
     * each mark belongs to a single block.
     */
    private void clearBlockCache() {
        //clean Cache
        for (int i = 0; i < disComfortCache.length; i++) {
            disComfortCache[i] = false;
        }
        for (int i = 0; i < disComfortCacheTwo.length; i++) {
            disComfortCacheTwo[i] = false;
        }
        for (int i = 0; i < activityMarkCache.length; i++) {
            activityMarkCache[i] = false;
        }
        for (int i = 0; i < electrodeExceptionCache.length; i++) {
            electrodeExceptionCache[i] = false;
        }
    }

    /**
     * Walks the input two bytes at a time and adds a zero after each pair, so {a,b,c,d} becomes
     * {a,b,0,c,d,0}. An odd length makes rawData[i+1] throw.
     */
    private byte[] getAddZreoRawData(byte[] rawData) {//AddZreo
        List<Byte> rawList = new ArrayList<>();
        byte[] addZero = new byte[1];
        int encodeNum = 3;
        addZero[0] = 0;
        for (int i = 0; i < rawData.length; i+=encodeNum - 1) {
            rawList.add(rawData[i]);
            rawList.add(rawData[i+1]);
            rawList.add(addZero[0]);
        }

        byte[] returnRaw = new byte[rawList.size()];
        for (int i = 0; i < rawList.size(); i++) {
            returnRaw[i] = rawList.get(i);
        }

        return returnRaw;
    }

    /**
     * Resets counters and the lead and electrode state for a new connection; doAction calls it
     * before connecting.
     */
    private void clearData() {
        blockNum = 0;
        checkMeterNum = 0;
        writeStaticRawDataCount = 0;
        Q21DataModel.getInstance().errorCodeforW9 = "";
        Q21DataModel.getInstance().setErrorCode("");
        Q21DataModel.getInstance().setLeadLineStatus(0);
        Q21DataModel.getInstance().setElectrodeStatus(0);
    }

    /**
     * Posts the work to mHandler so parsing and the database save run on the handler thread. The
     * block text is parsed back into a model, and its first diary item supplies the result fields.
     * The final parameters fix values such as the block index, which the static counters may
     * change before the task runs.
     */
    private void saveResultToDB(final int mMeasureMode, final byte[] data, final String blockFileData, final int blockNumCache) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Q21RawDataModel q21RawDataModel = Q21MioUtil.getQ21DeviceDiaryDataFromServerNotMv(blockFileData);
                ECGDiaryItem item = ((ECGDiaryList) Q21MioUtil.getQ21DeviceOutLineBlock(q21RawDataModel)
                        .getEcgDatas().get(0)).getEcgList().get(0);

                ECGOutLineDao deviceOutlineDao = new ECGOutLineDao();
                deviceOutlineDao.uid = Q21DataModel.getInstance().measureUid;
                // blockIndex starts at one: block 0 is stored as 1.
                deviceOutlineDao.blockIndex = blockNumCache + 1;
                if (mMeasureMode == 0) {//static
                    // The average heart rate is the little-endian short in hex characters 20 to 23
                    // of the combined static result, so "4B00" gives 75.
                    byte[] liangcedata = ByteUtils.hexToByte(Q21DataModel.getInstance().getAllStaticResult().substring(20, 24));
                    deviceOutlineDao.averageHeart = ConvertUtil.convert2Bytes2Short(liangcedata, ByteOrder.LITTLE_ENDIAN);
                    deviceOutlineDao.maxHeart = 0;
                    deviceOutlineDao.thisMeasureTime = Q21DataModel.getInstance().totalMeas;
                    short isYichang = item.getStaticResult().get(19);
                    // A static block counts as analysable when isIllness9 is false and result
                    // element 5 is above 0. The message text then sets the abnormal flag, with one
                    // fixed literal meaning 0. Otherwise a fixed message and zero heart values are
                    // stored.
                    if (!Q21MioUtil.isIllness9(item.getStaticResult()) && item.getStaticResult().get(5) >0) {
                        deviceOutlineDao.mesureMentRes = Q21MioUtil.getStaticDiaryExceptionInfo(
                                isYichang, ConvertUtil.convert2Bytes2Short(liangcedata, ByteOrder.LITTLE_ENDIAN));
                                if ("波形未見異常".equals(deviceOutlineDao.mesureMentRes)) {
                            deviceOutlineDao.resultIsAbnormal = 0;
                        } else {
                            deviceOutlineDao.resultIsAbnormal = 1;
                        }
                    } else {
                        deviceOutlineDao.mesureMentRes = "雜訊過多或訊號太弱，無法分析";
                        deviceOutlineDao.averageHeart = 0;
                        deviceOutlineDao.maxHeart = 0;
                        deviceOutlineDao.resultIsAbnormal = 0;
                    }
                } else {//moving
                    // Moving rows read the average heart rate from bytes 7-8 and the maximum from
                    // bytes 3-4 of the result packet, both little-endian, and thisMeasureTime is
                    // twice totalMeas. A zero average stores the fixed unanalysable message;
                    // otherwise moving result element 3 at 91 or more marks the row abnormal.
                    byte[] averageHeart = Q21Device.getSubArray(data, 7, 2);
                    deviceOutlineDao.averageHeart = ConvertUtil.convert2Bytes2Short(averageHeart, ByteOrder.LITTLE_ENDIAN);
                    deviceOutlineDao.maxHeart = ConvertUtil.convert2Bytes2Short(Q21Device.getSubArray(data, 3, 2), ByteOrder.LITTLE_ENDIAN);
                    deviceOutlineDao.thisMeasureTime = Q21DataModel.getInstance().totalMeas * 2;
                    if (deviceOutlineDao.averageHeart == 0) {
                        deviceOutlineDao.mesureMentRes = "雜訊過多或訊號太弱，無法分析";
                        deviceOutlineDao.resultIsAbnormal = 0;
                    } else {
                        int susicious = item.getMoveingResult().get(3);
                        if (susicious >= 91) {
                            deviceOutlineDao.mesureMentRes = "疑似心律異常";
                            deviceOutlineDao.resultIsAbnormal = 1;
                        } else {
                            deviceOutlineDao.mesureMentRes = "心律未見異常";
                            deviceOutlineDao.resultIsAbnormal = 0;
                        }
                    }
                }
                deviceOutlineDao.macAddress = mMacAddress;
                deviceOutlineDao.mesureMentFileName = Q21StaticFileUtil.getFileName();
                deviceOutlineDao.mesureMentStartTime = Q21DataModel.getInstance().getStartMeasureTime();
                deviceOutlineDao.mStartTime = Utils.getDateFormat28(deviceOutlineDao.mesureMentStartTime);

                // The block start comes from the fixed index, not from the live blockNum: index 2
                // with start T gives T + 60000 ms.
                deviceOutlineDao.blockStartTime = getBlockTimeLong(blockNumCache);
                
                deviceOutlineDao.mesureMentType = mMeasureMode;
                deviceOutlineDao.mesureTool = Q21DataModel.getInstance().measureTool;
                // Counts the discomfort marks from the first uncomfortable-mark entry of the
                // parsed block.
                deviceOutlineDao.unComfortableCount = Q21MioUtil.getUncomfortableNum(q21RawDataModel.getUncomfortableMark().get(0));
                deviceOutlineDao.uploadStatus = 0;
                DaoHelper.getInstance().save(deviceOutlineDao);
            }
        });
    }
}
