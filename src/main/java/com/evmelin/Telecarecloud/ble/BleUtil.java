package com.evmelin.Telecarecloud.ble;

import android.content.Context;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.EndMeasureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBatteryCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBloodPressureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadFwVersionCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadSerialNumberCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.StartMeasureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;
import com.evmelin.Telecarecloud.ble.device.IDevice;
import com.evmelin.Telecarecloud.ble.device.bledevice.BS02Device;
import com.evmelin.Telecarecloud.ble.device.bledevice.C21Device;
import com.evmelin.Telecarecloud.ble.device.bledevice.J21Device;
import com.evmelin.Telecarecloud.ble.device.bledevice.Q21Device;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimePost;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimeReturn;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds the BLE actions for the meters and queues them on the Presenter. A connect action makes
 * a new device for the address; the later actions for that address reuse the connected device.
 */
public class BleUtil {
    private static final String TAG = "BleUtil";

    /** Device types carried by the actions, as in Presenter's connect status. */
    public static final int DEVICE_TYPE_J21 = 13;
    public static final int DEVICE_TYPE_C21 = 14;
    public static final int DEVICE_TYPE_Q21 = 15;
    public static final int DEVICE_TYPE_BS02 = 16;

    private static final Map<String, IDevice> devices = new HashMap<String, IDevice>();

    public interface GetServerTime {
        public void getServerTime(String serverTime, String serverTimeZoneGMT);
    }

    private static BleAction newAction(Context context, String type, int deviceType, String mac) {
        return new BleAction(context, type, String.valueOf(deviceType), mac);
    }

    /**
     * The device last connected at that address, or null.
     */
    public static IDevice getConnectedDevice(String mac) {
        return getDevice(mac);
    }

    /**
     * Devices are kept by their address without colons: the C21 screens pass it on as
     * C21DataModel.getMac keeps it.
     */
    private static synchronized IDevice getDevice(String mac) {
        return mac == null ? null : devices.get(mac.replace(":", ""));
    }

    private static synchronized void putDevice(String mac, IDevice device) {
        IDevice old = devices.put(mac.replace(":", ""), device);
        if (old != null && old != device) {
            try {
                old.disconnect();
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Queues an action on the connected device of its address; without one nothing is queued.
     */
    private static boolean run(BleAction action) {
        IDevice device = getDevice(action.getMac());
        if (device == null) {
            Log.w(TAG, "no device for " + action.getMac() + ", " + action.getBleActionType() + " dropped");
            return false;
        }
        action.setCurDevice(device);
        Presenter.getInstance().addAction(action);
        return true;
    }

    /**
     * True while a meter of that type is connected.
     */
    public static boolean getCurrConnectDevice(int deviceType) {
        return ("true," + deviceType).equals(Presenter.getInstance().getConnectStatus());
    }

    public static boolean isScaningOrSyncing() {
        return BleBusiness.isScaning() || Presenter.getInstance().isSyncing();
    }

    /**
     * Fetches the server's time (milliseconds, as text) on a worker thread; the callback runs
     * there too, and only when the server answered.
     */
    public static void getSystemTime(final GetServerTime callback) {
        new Thread("getservertime") {
            @Override
            public void run() {
                GetservertimePost post = new GetservertimePost();
                post.setFrom("app");
                GetservertimeReturn ret = HttpUtils.getservertime(post);
                if (ret != null && !StringUtil.isEmpty(ret.getTime()) && callback != null) {
                    callback.getServerTime(ret.getTime(), TimeZone.getDefault().getID());
                }
            }
        }.start();
    }

    // ---------------------------------------------------------------- J21 blood pressure

    /**
     * Connects to the J21 meter: ends a measurement left running, then reads its battery.
     */
    public static void connectJ21(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_CONNECT_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new EndMeasureCommand(action));
        action.addCommand(new ReadBatteryCommand(action));
        J21Device device = new J21Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    public static void j21ReadSerialNumber(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_SN_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new ReadSerialNumberCommand(action));
        run(action);
    }

    public static void j21ReadFwVersion(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_FW_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new ReadFwVersionCommand(action));
        run(action);
    }

    public static void j21ReadBattery(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_BATTERY_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new ReadBatteryCommand(action));
        run(action);
    }

    /**
     * Starts a measurement; the meter streams the cuff pressure and then sends the result.
     */
    public static void j21StartMeasure(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_START_MEASURE_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new StartMeasureCommand(action));
        run(action);
    }

    /**
     * Connects to a blood pressure meter and reads the records it holds.
     */
    public static void syncBP(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_CONNECT_FONEA_DEVICE", DEVICE_TYPE_J21, mac);
        action.addCommand(new EndMeasureCommand(action));
        action.addCommand(new ReadBloodPressureCommand(action));
        J21Device device = new J21Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    // ---------------------------------------------------------------- BS02 scale

    public static void syncBS02(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_SYNC_BS02_DEVICE", DEVICE_TYPE_BS02, mac);
        BS02Device device = new BS02Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    // ---------------------------------------------------------------- C21 glucose / cholesterol / uric acid

    /** Command codes of the C21 meter (frames as in MioCommand). */
    public static final int C21_SET_USER_ID = 0x10;
    public static final int C21_READ_BATTERY = 0x11;
    public static final int C21_SET_DATE_TIME = 0x12;
    public static final int C21_READ_SERIAL_NUMBER = 0x13;
    public static final int C21_READ_BGM_FW = 0x14;
    public static final int C21_READ_BGM_DATA = 0x15;
    public static final int C21_CHANGE_MODE = 0x16;
    public static final int C21_OPEN_USER_MODE = 0x17;

    /**
     * Connects to the C21 meter; after the hardware version it reads the battery.
     */
    public static void connectC21(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_CONNECT_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_BATTERY_COMMAND", C21_READ_BATTERY));
        C21Device device = new C21Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    public static void c21ReadBattery(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_GET_BATTERY_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_BATTERY_COMMAND", C21_READ_BATTERY));
        run(action);
    }

    public static void c21ReadLiquidBattery(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_GET_LIQUID_BATTERY", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_BATTERY_COMMAND", C21_READ_BATTERY));
        run(action);
    }

    /**
     * Sets the meter's clock to the server time (milliseconds, as text): year since 2000,
     * month, day, hour, minute, second.
     */
    public static void c21SetTime(Context context, String mac, String serverTime) {
        long time;
        try {
            time = Long.parseLong(serverTime);
        } catch (NumberFormatException e) {
            time = System.currentTimeMillis();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        BleAction action = newAction(context, "ACTION_SET_DATA_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "SET_DATE_TIME_COMMAND", C21_SET_DATE_TIME,
                (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)));
        run(action);
    }

    /**
     * Binds the meter to the signed-in user: its readings carry the user's id (4 bytes, high
     * byte first).
     */
    public static void c21SetUserId(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_SET_USER_ID_C21_DEVICE", DEVICE_TYPE_C21, mac);
        int uid = 0;
        try {
            uid = Integer.parseInt(User.getInstance().getUid());
        } catch (NumberFormatException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        action.addCommand(new MioCommand(action, "SET_USER_ID", C21_SET_USER_ID, userId(uid)));
        run(action);
    }

    private static byte[] userId(int uid) {
        return new byte[]{(byte) (uid >> 24), (byte) (uid >> 16), (byte) (uid >> 8), (byte) uid};
    }

    /**
     * Sets the user the next smart measurement is kept for.
     */
    public static void setMeasureUID(Context context, String mac, int uid) {
        BleAction action = newAction(context, "ACTION_SET_MEASURE_UID", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "SET_USER_ID", C21_SET_USER_ID, userId(uid)));
        run(action);
    }

    public static void readSerialNumber(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_SN_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_SERIAL_NUMBER_COMMAND", C21_READ_SERIAL_NUMBER));
        run(action);
    }

    public static void readBGMFW(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_FW_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_BGM_FW_COMMEND", C21_READ_BGM_FW));
        run(action);
    }

    /**
     * Reads the glucose, uric acid and cholesterol records the meter holds.
     */
    public static void c21ReadBGMData(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_BGM_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "READ_BGM_DATA_COMMAND", C21_READ_BGM_DATA));
        run(action);
    }

    /**
     * Switches the meter's measuring mode (0 blood glucose, 1 uric acid, 2 cholesterol).
     */
    public static void startC21ChangeMode(Context context, String mac, int mode) {
        BleAction action = newAction(context, "ACTION_CHANGE_MODE_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "CHANGE_MODE_COMMAND", C21_CHANGE_MODE, (byte) mode));
        run(action);
    }

    public static void openUserMode(Context context, String mac, int mode) {
        BleAction action = newAction(context, "ACTION_OPEN_USER_MODE_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "OPEN_USER_MODE_COMMAND", C21_OPEN_USER_MODE, (byte) mode));
        run(action);
    }

    /**
     * Waits for the meter's measurement (started on the meter itself) and its progress.
     */
    public static void c21StartMeasure(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_START_MEASURE_C21_DEVICE", DEVICE_TYPE_C21, mac);
        action.addCommand(new MioCommand(action, "START_MEASURE_COMMAND", 0));
        run(action);
    }

    // ---------------------------------------------------------------- Q21 ECG recorder

    /** Command codes of the Q21 recorder (frames as in MioCommand). */
    public static final int Q21_READ_BATTERY = 0x11;
    public static final int Q21_SET_DATE_TIME = 0x12;
    public static final int Q21_READ_SERIAL_NUMBER = 0x13;
    public static final int Q21_START_MEASURE = 0x31;
    public static final int Q21_END_MEASURE = 0x32;
    public static final int Q21_ENABLE_RAW_DATA = 0x35;
    public static final int Q21_OPEN_AP_MODE = 0x36;
    public static final int Q21_CLOSE_AP_MODE = 0x37;
    public static final int Q21_STOP_WIFI_CONNECT = 0x38;
    public static final int Q21_READ_USER_ID = 0x3A;
    public static final int Q21_CHECK_METER_STATE = 0x50;

    /**
     * Connects to the Q21 recorder; after the hardware version it reads the user id the
     * recorder measures for.
     */
    public static void connectQ21(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_CONNECT_Q21_DEVICE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "READ_USER_ID_COMMAND", Q21_READ_USER_ID));
        Q21Device device = new Q21Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    /**
     * Reads the recorder's serial number (the name of its Wi-Fi access point).
     */
    public static void q21ReadSerialNumber(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_READ_SN_Q21_DEVICE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "READ_SERIAL_NUMBER_COMMAND", Q21_READ_SERIAL_NUMBER));
        run(action);
    }

    /**
     * Sets the recorder's clock (year since 2000, month, day, hour, minute, second).
     */
    public static void q21SetTime(Context context, String mac, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        BleAction action = newAction(context, "ACTION_SET_TIME_Q21_DEVICE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "SET_DATE_TIME_COMMAND", Q21_SET_DATE_TIME,
                (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)));
        run(action);
    }

    /**
     * Asks whether a measurement or a Wi-Fi transfer runs on the recorder; alone (a line check of
     * a measuring screen) the answer of the lead line / electrodes ends it.
     */
    public static void q21CheckMeterState(Context context, String mac, boolean alone) {
        BleAction action = newAction(context, alone ? "ACTION_CHECK_Q21_LINE" : "ACTION_CHECK_METER_STATE",
                DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "CHECK_METER_STATE_COMMAND", Q21_CHECK_METER_STATE));
        run(action);
    }

    public static void q21ReadBattery(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_GET_BATTERY", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "READ_BATTERY_COMMAND", Q21_READ_BATTERY));
        run(action);
    }

    /**
     * Switches on the recorder's raw data stream before a measurement (startMeasure true), or for
     * showing the trace of a measurement already running.
     */
    public static void q21EnableRawData(Context context, String mac, boolean startMeasure) {
        BleAction action = newAction(context, startMeasure ? "ACTION_START_MEASURE_PRD_Q21_DEVICE"
                : "ACTION_GET_CONNECT_DATA", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "ENABLE_RAW_DATA_COMMAND", Q21_ENABLE_RAW_DATA, (byte) 1));
        run(action);
    }

    /**
     * Starts a measurement: length in seconds (2 bytes, low first), type (0 static, 1 moving),
     * tool (0 electrode patches, 1 lead line) and the user id (4 bytes, high first).
     */
    public static void q21StartMeasure(Context context, String mac, int measureTime, int measureType,
                                       int measureTool, int uid) {
        BleAction action = newAction(context, "ACTION_START_MEASURE_PRD_Q21_DEVICE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "START_MEASURE_COMMAND", Q21_START_MEASURE,
                (byte) measureTime, (byte) (measureTime >> 8), (byte) measureType, (byte) measureTool,
                (byte) (uid >> 24), (byte) (uid >> 16), (byte) (uid >> 8), (byte) uid));
        run(action);
    }

    /**
     * Stops the raw data stream, then the measurement.
     */
    public static void q21EndMeasure(Context context, String mac) {
        BleAction action = newAction(context, "STOP_MEAUSRE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "ENABLE_RAW_DATA_COMMAND", Q21_ENABLE_RAW_DATA, (byte) 0));
        action.addCommand(new MioCommand(action, "END_MEASURE_Q21_COMMAND", Q21_END_MEASURE));
        run(action);
    }

    /**
     * Opens the recorder's Wi-Fi access point for the file transfer.
     */
    public static void q21OpenAPMode(Context context, String mac, boolean dynamic) {
        BleAction action = newAction(context, dynamic ? "ACTION_OPEN_AP_DYNAMIC" : "ACTION_OPEN_AP_MODE",
                DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "OPEN_AP_MODE_COMMAND", Q21_OPEN_AP_MODE, (byte) 1));
        run(action);
    }

    /**
     * Connects to the recorder again (its link drops while the access point is open) and closes
     * the access point.
     */
    public static void q21CloseAPMode(Context context, String mac) {
        BleAction action = newAction(context, "ACTION_CLOSE_AP_MODE", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "CLOSE_AP_MODE_COMMAND", Q21_CLOSE_AP_MODE));
        Q21Device device = new Q21Device(action, mac);
        action.setCurDevice(device);
        putDevice(mac, device);
        Presenter.getInstance().addAction(action);
    }

    /**
     * Makes the recorder leave the Wi-Fi network it joined for the transfer.
     */
    public static void q21CloseSSIDMode(Context context, String mac) {
        BleAction action = newAction(context, "CLOSE_SSID_ACTION", DEVICE_TYPE_Q21, mac);
        action.addCommand(new MioCommand(action, "STOP_WIFI_CONNECT_COMMAND", Q21_STOP_WIFI_CONNECT));
        run(action);
    }
}
