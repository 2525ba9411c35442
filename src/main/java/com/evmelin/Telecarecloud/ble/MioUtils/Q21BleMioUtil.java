package com.evmelin.Telecarecloud.ble.MioUtils;

import android.app.Activity;
import android.content.Context;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.ble.observer.IActionObServer;
import com.evmelin.Telecarecloud.ble.observer.ICommandObServer;
import com.evmelin.Telecarecloud.ble.observer.IConnectObServer;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.utils.ByteUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Bluetooth side of the Q21 (ECG) recorder: scan, connect, the commands of the measuring
 * and transfer screens (sent through BleUtil and the Presenter), and the recorder's reports
 * handed to the interfaces the screens registered in Q21MioUtil. Q21MioUtil extends this class,
 * so the screens call all of it as Q21MioUtil.xxx.
 */
public class Q21BleMioUtil extends MioBaseUtil {
    private static final String TAG = "Q21BleMioUtil";
    public static final String Q21_DEVICE_NAME = "Qiang Qiang Bao Q21";
    private static final String Q21_DEVICE_TYPE = String.valueOf(BleUtil.DEVICE_TYPE_Q21);
    /** The device type kept in the device list (MioBaseUtil.getDeviceType: "6" ECG). */
    private static final String Q21_DEVICE_LIST_TYPE = "6";

    private static Context context;
    private static DeviceInfoInterface deviceInfoInterface;
    private static boolean observersAdded = false;

    public static List<String> getAllSupportDevice() {
        return new ArrayList<String>(Arrays.asList(Q21_DEVICE_NAME));
    }

    public static void registerDeviceInfoInterface(DeviceInfoInterface infoInterface) {
        deviceInfoInterface = infoInterface;
    }

    private static Context context() {
        return context != null ? context : HC1Application.getInstance().getApplicationContext();
    }

    private static String getMac() {
        return Q21DataModel.getInstance().getMacAddress();
    }

    /**
     * Scans for the Q21 recorders named; the registered DeviceInfoInterface hears of none, one or
     * several found.
     */
    public static void sycnElectorCard(String uid, Context c, List<String> names) {
        sycnElectorCard(uid, c, null, names);
    }

    /**
     * As above, but only the recorder at that address counts (none when the address is empty).
     */
    public static void sycnElectorCard(String uid, Context c, final String mac, List<String> names) {
        if (c != null) {
            context = c.getApplicationContext();
        }
        addObservers();
        startSync();
        final int syncType = 8;
        BloodPressureMioUtil.scanMio(names, syncType, new BloodPressureMioUtil.ScanResult() {
            @Override
            public void onResult(List<BluetoothDeviceInfo> found) {
                if (!StringUtil.isEmpty(mac)) {
                    List<BluetoothDeviceInfo> same = new ArrayList<BluetoothDeviceInfo>();
                    for (BluetoothDeviceInfo info : found) {
                        if (mac.equalsIgnoreCase(info.getDevice().getAddress())) {
                            same.add(info);
                        }
                    }
                    found = same;
                }
                BloodPressureMioUtil.deliver(deviceInfoInterface, found, syncType);
            }
        });
    }

    /**
     * Connects to the recorder picked, reads the user it measures for and sets its clock; "1"
     * comes to status when the recorder is ready, "0" when it could not be connected.
     */
    public static void dealMutilDeviceListClick(FoundDevice foundDevice, DeviceSyncStatusInterface status, String syncType) {
        addObservers();
        isCancelSync = false;
        device = foundDevice;
        syncStatus = status;
        Q21DataModel.getInstance().setMacAddress(foundDevice.mac);
        BleUtil.connectQ21(context(), foundDevice.mac);
    }

    /**
     * Switches on the raw data stream ahead of a measurement; its answer calls
     * enableRawDataInterface.enableRawData(), which starts the measurement.
     */
    public static void startMeasureQ21EnableRawData() {
        addObservers();
        BleUtil.q21EnableRawData(context(), getMac(), true);
    }

    /**
     * Switches on the raw data stream to show the trace of a measurement already running.
     */
    public static void enableRawData() {
        addObservers();
        BleUtil.q21EnableRawData(context(), getMac(), false);
    }

    /**
     * Starts a measurement of measureTime seconds (type 0 static in 30 s blocks, 1 moving in
     * minutes) with the tool given, for the user given; enableRawDataInterface.startMeasureSuccess()
     * comes when the recorder took it.
     */
    public static void startMeasureQ21(int measureTime, int measureType, int measureTool, String measureUserId) {
        addObservers();
        int uid = 0;
        try {
            uid = Integer.parseInt(measureUserId);
        } catch (Exception e) {
            Log.e(TAG, "measure uid " + measureUserId);
        }
        Q21DataModel model = Q21DataModel.getInstance();
        model.measureUid = measureUserId;
        model.curUserId = uid;
        model.measureTool = measureTool;
        model.curMeas = 0;
        model.totalMeas = measureType == 0 ? Math.max(1, measureTime / 30) : Math.max(1, measureTime / 60);
        BleUtil.q21StartMeasure(context(), getMac(), measureTime, measureType, measureTool, uid);
    }

    /**
     * Stops the measurement; q21MeasureInterface.stopMeasure() comes when the recorder stopped.
     */
    public static void endMeasure() {
        addObservers();
        BleUtil.q21EndMeasure(context(), getMac());
    }

    /**
     * Opens the recorder's Wi-Fi access point; wifiApInterface hears whether it opened.
     */
    public static void openAPModeDynamic() {
        addObservers();
        BleUtil.q21OpenAPMode(context(), getMac(), true);
    }

    /**
     * Connects again and closes the access point; wifiApInterface.closeApSuccess() when done.
     */
    public static void closeAPMode(Activity activity, String mac) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        addObservers();
        BleUtil.q21CloseAPMode(context(), mac);
    }

    /**
     * Makes the recorder leave the Wi-Fi network of the transfer.
     */
    public static void closeSSIDMode(Activity activity, String mac) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        addObservers();
        BleUtil.q21CloseSSIDMode(context(), mac);
    }

    /**
     * Reads the battery; batteryInterface and q21MeasureInterface hear the level.
     */
    public static void readQ21BatteryDelay() {
        addObservers();
        BleUtil.q21ReadBattery(context(), getMac());
    }

    /**
     * Asks for the lead line / electrode state; leadLineInterface hears when it is known.
     */
    public static void checkQ21LineStatus() {
        addObservers();
        BleUtil.q21CheckMeterState(context(), getMac(), true);
    }

    private static boolean isQ21(BleAction action) {
        return action != null && Q21_DEVICE_TYPE.equals(action.getDeviceType());
    }

    private static void reportSync(String status) {
        DeviceSyncStatusInterface s = syncStatus;
        syncStatus = null;
        if (s != null) {
            s.syncStatus(status);
        }
    }

    /**
     * The average heart rate of the last static result (bytes 10 and 11, low byte first); 0 when
     * there is none.
     */
    private static long getStaticHeartRate() {
        try {
            byte[] rate = ByteUtils.hexToByte(Q21DataModel.getInstance().getAllStaticResult().substring(20, 24));
            return (rate[0] & 0xFF) | (rate[1] & 0xFF) << 8;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A report of the recorder (CommandCompleteSender) to the screens' interfaces.
     */
    static void dealCommandReceive(String command, BleAction action) {
        Q21DataModel model = Q21DataModel.getInstance();
        if ("READ_USER_ID_COMMAND".equals(command)) {
            if ("ACTION_CONNECT_Q21_DEVICE".equals(action.getBleActionType())) {
                saveDeviceInfoToDb(User.getInstance().getUid(), action.getMac().replace(":", ""),
                        model.getSnInfo(), model.getHWVersion(), model.getDeviceVersion(), Q21_DEVICE_LIST_TYPE);
                // The serial number (the name of the recorder's access point) is read next, then the
                // clock is set (both queued behind this action); the clock's answer ends the sync.
                BleUtil.q21ReadSerialNumber(context(), action.getMac());
                BleUtil.q21SetTime(context(), action.getMac(), System.currentTimeMillis());
            }
        } else if ("COMMEND_RECEIVE_RAW_DATA".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.rawDataReceive(model.getCurRawDataAll());
            }
        } else if ("READ_BATTERY_COMMAND".equals(command) || "NOTIFY_BATTERY_COMMAND".equals(command)) {
            if (Q21MioUtil.batteryInterface != null) {
                Q21MioUtil.batteryInterface.battery(model.getBatteryLevel());
                Q21MioUtil.batteryInterface.isCharge(model.getIsCharging());
            }
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.battery(model.getBatteryLevel(), model.getIsCharging());
            }
        } else if ("COMMEND_FONEA_ERROR_CODE".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.ErrorString(model.getErrorCode());
            }
            if (Q21MioUtil.leadLineInterface != null) {
                Q21MioUtil.leadLineInterface.leadLineConnect();
            }
        } else if ("CHECK_METER_STATE_COMMAND".equals(command) || "CHECK_METER_STATE_COMMAND_ALONE".equals(command)) {
            if (Q21MioUtil.leadLineInterface != null) {
                Q21MioUtil.leadLineInterface.leadLineConnect();
            }
        } else if ("ENABLE_RAW_DATA_COMMAND".equals(command)) {
            if (Q21MioUtil.enableRawDataInterface != null) {
                Q21MioUtil.enableRawDataInterface.enableRawData();
            }
        } else if ("COMMEND_STATIC_MEASURE_FLAG".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.staticMeasureFlag(1);
            }
        } else if ("COMMEND_STATIC_MEASURE_FLAG_UNCOMFORT".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.staticMeasureFlag(2);
            }
        } else if ("COMMEND_STATIC_STORAGE_FLAG".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.staticMeasureFlag(3);
            }
        } else if ("COMMAND_END_STATIC_MEASURE".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                long heartRate = getStaticHeartRate();
                Q21MioUtil.q21MeasureInterface.endStaticMeasure(model.getStartMeasureTime(), heartRate > 0 ? 1 : 2);
            }
        } else if ("COMMAND_END_STATIC_MEASURE_OUT_LINE".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.endStaticMeasure(model.getStartMeasureTime(), 2);
            }
        } else if ("END_MEASURE_Q21_COMMAND".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.stopMeasure();
            }
        } else if ("COMMEND_RECEIVE_MOVEING_RESULT".equals(command)) {
            if (Q21MioUtil.movingMeasureInterface != null && !model.mMoveingResult.isEmpty()) {
                Q21MioUtil.movingMeasureInterface.gotMeasureResult(model.mMoveingResult.get(model.mMoveingResult.size() - 1));
            }
        } else if ("ACTION_OPEN_AP_MODE".equals(command) || "ACTION_OPEN_AP_MODE_DYNAMIC".equals(command)) {
            if (Q21MioUtil.wifiApInterface != null) {
                if (model.getOpenAPresult() == 0) {
                    Q21MioUtil.wifiApInterface.openApSuccess();
                } else {
                    Q21MioUtil.wifiApInterface.openApFail();
                }
            }
        } else if ("CLOSE_AP_MODE_SUCCESS".equals(command)) {
            if (Q21MioUtil.wifiApInterface != null) {
                Q21MioUtil.wifiApInterface.closeApSuccess();
            }
        } else if ("COMMEND_SET_WIFI".equals(command)) {
            if (Q21MioUtil.q21MeasureInterface != null) {
                Q21MioUtil.q21MeasureInterface.wifiSetStatus("0".equals(model.getSetWifi()));
            }
        }
    }

    private static synchronized void addObservers() {
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        CommandCompleteSender.getInstance().registerObserver(new ICommandObServer() {
            @Override
            public void notify(String result) {
                BleAction action = Presenter.getInstance().getCurAction();
                if (!isQ21(action)) {
                    return;
                }
                try {
                    dealCommandReceive(result, action);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        });
        ActionCompleteSender.getInstance().registerObserver(new IActionObServer() {
            @Override
            public void notifyActionSuccess(BleAction action) {
                if (isQ21(action) && "ACTION_SET_TIME_Q21_DEVICE".equals(action.getBleActionType())) {
                    reportSync("1");
                }
                // The start measure answer sets an empty command before the action ends; the
                // raw data switch of the same action type reports through its own command.
                if (isQ21(action) && "ACTION_START_MEASURE_PRD_Q21_DEVICE".equals(action.getBleActionType())
                        && action.getCurCommand() != null
                        && "EMPTY_COMMAND".equals(action.getCurCommand().getCommandType())) {
                    if (Q21MioUtil.enableRawDataInterface != null) {
                        Q21MioUtil.enableRawDataInterface.startMeasureSuccess();
                    }
                }
            }

            @Override
            public void notifyActionFail(BleAction action, String msg, ICommand command) {
                if (isQ21(action) && ("ACTION_CONNECT_Q21_DEVICE".equals(action.getBleActionType())
                        || "ACTION_SET_TIME_Q21_DEVICE".equals(action.getBleActionType()))) {
                    reportSync("0");
                }
            }
        });
        ConnectStateSender.getInstance().registerObserver(new IConnectObServer() {
            @Override
            public void notifyConnect(BleAction action) {
                if (isQ21(action) && Q21MioUtil.q21MeasureInterface != null) {
                    Q21MioUtil.q21MeasureInterface.connect(true);
                }
            }

            @Override
            public void notifyDisConnect(BleAction action) {
                if (isQ21(action) && Q21MioUtil.q21MeasureInterface != null) {
                    Q21MioUtil.q21MeasureInterface.connect(false);
                }
            }
        });
    }
}
