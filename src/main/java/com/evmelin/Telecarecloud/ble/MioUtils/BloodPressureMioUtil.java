/*
 * Finds a J21 blood pressure meter with a timed Bluetooth scan, syncs with the meter chosen and
 * passes the meter's live reports to the measuring screens. sycnBloodPressure scans and hands the
 * list found to the registered DeviceInfoInterface. syncJ21 then connects, and the action observer
 * chains the serial and firmware reads before it reports the outcome once to the inherited
 * syncStatus callback. The three observers are registered once with the shared senders, and each
 * ignores any action whose device type is not J21. Screens get cuff pressure, results, errors,
 * battery and link changes through the CurrPressureInterface list, which is copied before each
 * broadcast.
 */
package com.evmelin.Telecarecloud.ble.MioUtils;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.MioBleUtils;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.ScanDeviceFilter;
import com.evmelin.Telecarecloud.ble.bleInterface.CurrPressureInterface;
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
import com.evmelin.Telecarecloud.mio3.J21.MeasureJ21Activity;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.model.J21MeasureInfo;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the J21 blood pressure meter for the measuring screens: scans for it, syncs with the
 * one picked (connect, battery), starts and stops measurements and hands the meter's reports
 * (cuff pressure, result, errors, battery, link) to the registered screens.
 */
public class BloodPressureMioUtil extends MioBaseUtil {
    private static final String TAG = "BloodPressureMioUtil";
    public static final String J21_DEVICE_NAME = "Jian Jian Bao J21";
    /**
     * Kept as a string because isJ21 compares it with BleAction.getDeviceType(), which drops
     * events from other meters that share the same senders.
     */
    private static final String J21_DEVICE_TYPE = String.valueOf(BleUtil.DEVICE_TYPE_J21);

    /**
     * Only an application context is stored, so the static field does not hold an Activity; while
     * it is null, context() falls back to the application instance.
     */
    private static Context context;
    private static DeviceInfoInterface deviceInfoInterface;
    /**
     * Changed and copied only under the class lock; the observers never iterate this list
     * directly.
     */
    private static final List<CurrPressureInterface> currPressureInterfaces = new ArrayList<CurrPressureInterface>();
    /**
     * Set once by addObservers and never reset here, so the observers stay registered for the life
     * of the process.
     */
    private static boolean observersAdded = false;

    /**
     * Returns a new mutable list on each call, so a caller that adds names does not change what
     * the next caller gets.
     */
    public static List<String> getJ21SupportDevice() {
        return new ArrayList<String>(Arrays.asList(J21_DEVICE_NAME));
    }

    public static void register(Context c) {
        context = c.getApplicationContext();
        addObservers();
    }

    /**
     * Clears only the scan listener; the observers and the pressure listeners stay registered.
     */
    public static void unRegister(Context c) {
        deviceInfoInterface = null;
    }

    public static void registerDeviceInfoInterface(DeviceInfoInterface infoInterface) {
        deviceInfoInterface = infoInterface;
    }

    public static synchronized void registerCurrPressureInterface(CurrPressureInterface pressureInterface) {
        // Null and duplicate listeners are ignored, so registering the same listener twice does
        // not double every report.
        if (pressureInterface != null && !currPressureInterfaces.contains(pressureInterface)) {
            currPressureInterfaces.add(pressureInterface);
        }
    }

    public static synchronized void removeCurrPressureInterface(CurrPressureInterface pressureInterface) {
        currPressureInterfaces.remove(pressureInterface);
    }

    /**
     * Observers iterate this snapshot, so a listener that removes itself during a callback does
     * not break the loop with a ConcurrentModificationException.
     */
    private static synchronized List<CurrPressureInterface> pressureInterfaces() {
        return new ArrayList<CurrPressureInterface>(currPressureInterfaces);
    }

    private static Context context() {
        return context != null ? context : HC1Application.getInstance().getApplicationContext();
    }

    /**
     * Scans for the meters named for MIO_DEVICE_SCAN_TIME; the registered DeviceInfoInterface hears
     * of none, the one or the several found. The dialog given is handed back.
     */
    public static Dialog sycnBloodPressure(Dialog dialog, Context c, List<String> names, String type) {
        // A null context keeps the one stored earlier.
        if (c != null) {
            context = c.getApplicationContext();
        }
        addObservers();
        startSync();
        final int syncType = parseType(type);
        scanMio(names, syncType, new ScanResult() {
            @Override
            public void onResult(List<BluetoothDeviceInfo> found) {
                // deviceInfoInterface is read when the scan ends, not when it starts, so a
                // listener registered during the scan still gets the result.
                deliver(deviceInfoInterface, found, syncType);
            }
        });
        return dialog;
    }

    /**
     * Any parse failure, null included, gives 0: "2" gives 2, while "x" or null gives 0.
     */
    static int parseType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shared with GlucoseMioUtil so that both meters use the same scan, de-duplication and
     * delivery.
     */
    interface ScanResult {
        void onResult(List<BluetoothDeviceInfo> found);
    }

    /**
     * Scans for the names given and hands over the meters found (one entry per address), unless
     * the sync was cancelled meanwhile.
     */
    static void scanMio(List<String> names, final int syncType, final ScanResult result) {
        final List<BluetoothDeviceInfo> found = new ArrayList<BluetoothDeviceInfo>();
        BleBusiness.scanDevicesFilter(new ScanDeviceFilter() {
            @Override
            public void scannedDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Adding and copying both lock found, so a report arriving while scanEnd copies
                // the list cannot corrupt it.
                synchronized (found) {
                    // Linear check by MAC address: a meter that advertises repeatedly is kept
                    // once, with the RSSI from its first sighting.
                    for (BluetoothDeviceInfo info : found) {
                        if (info.getDevice().getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                    BluetoothDeviceInfo info = new BluetoothDeviceInfo();
                    info.setDevice(device);
                    info.setRssi(rssi);
                    found.add(info);
                }
            }

            @Override
            public void scanEnd() {
                // After a cancel the result is dropped, so the listener hears nothing of a scan
                // that was cancelled.
                if (isCancelSync) {
                    return;
                }
                List<BluetoothDeviceInfo> copy;
                synchronized (found) {
                    // The listener gets a copy, so any later additions cannot change the list it
                    // holds.
                    copy = new ArrayList<BluetoothDeviceInfo>(found);
                }
                result.onResult(copy);
            }
        }, MIO_DEVICE_SCAN_TIME, names);
    }

    /**
     * Chooses by count: 0 calls noDevice with an empty message; 1 stores the meter as the
     * inherited current device and calls oneDeviceInfo; 2 or more leave the choice to the listener
     * through moreDevice. With no listener the result is dropped.
     */
    static void deliver(DeviceInfoInterface infoInterface, List<BluetoothDeviceInfo> found, int syncType) {
        if (infoInterface == null) {
            return;
        }
        if (found.size() == 0) {
            infoInterface.noDevice("");
        } else if (found.size() == 1) {
            device = getFoundDevice(found.get(0), syncType);
            infoInterface.oneDeviceInfo(device, false);
        } else {
            infoInterface.moreDevice(found, syncType);
        }
    }

    /**
     * Syncs with the J21 meter found: connects, reads its battery, serial number and firmware;
     * "1" comes to status when that worked, "0" when the meter could not be connected.
     */
    public static void syncJ21(FoundDevice foundDevice, DeviceSyncStatusInterface status) {
        // The observers must be in place before the connect starts, or its result would reach
        // nobody here.
        addObservers();
        // Clears a cancel left from an earlier sync.
        isCancelSync = false;
        device = foundDevice;
        syncStatus = status;
        // startMeasure later reads the MAC from F1ADataModel, so it has to be stored here.
        F1ADataModel.getInstance().setMacAddress(foundDevice.mac);
        BleUtil.connectJ21(context(), foundDevice.mac);
    }

    /**
     * Starts a measurement on the meter synced with.
     */
    public static void startMeasure(Context c) {
        addObservers();
        // Reuses the device object set by the connect action when there is one; otherwise it looks
        // the device up by the MAC stored in syncJ21.
        if (MeasureJ21Activity.j21Device == null) {
            MeasureJ21Activity.j21Device = BleUtil.getConnectedDevice(F1ADataModel.getInstance().getMacAddress());
        }
        BleUtil.j21StartMeasure(c, F1ADataModel.getInstance().getMacAddress());
    }

    public static void stopMeasure() {
        // Uses the J21 device object when set, and falls back to the device held in MioBleUtils.
        if (MeasureJ21Activity.j21Device != null) {
            MeasureJ21Activity.j21Device.stopMeasure();
        } else {
            MioBleUtils.stopMeasure();
        }
    }

    /**
     * Stops the scan (when isCancelScan) and the running sync.
     */
    public static void cancel(boolean isCancelScan) {
        // Stopping is skipped when no scan is running.
        if (isCancelScan && BleBusiness.isScaning()) {
            BleBusiness.stopScanDevices();
        }
        MioBaseUtil.cancel(isCancelScan);
    }

    private static boolean isJ21(BleAction action) {
        return action != null && J21_DEVICE_TYPE.equals(action.getDeviceType());
    }

    private static void reportSync(String status) {
        // syncStatus is taken and cleared before the call, so the sync is reported once; a later
        // outcome, such as an error code after the firmware read, reaches nobody.
        DeviceSyncStatusInterface s = syncStatus;
        syncStatus = null;
        if (s != null) {
            s.syncStatus(status);
        }
    }

    /**
     * The title and text of an error code of the meter ("e1" .. "e5", "ee").
     */
    public static String[] getErrorInfo(String code) {
        // Unknown and null codes fall through to the ee text; the title gets the code in upper
        // case, so "e3" puts "E3" in the title.
        Context c = context();
        int title = R.string.j21_error_title;
        int text;
        if ("e1".equals(code)) {
            text = R.string.j21_error_e1;
        } else if ("e2".equals(code)) {
            text = R.string.j21_error_e2;
        } else if ("e3".equals(code)) {
            text = R.string.j21_error_e3;
        } else if ("e4".equals(code)) {
            text = R.string.j21_error_e4;
        } else if ("e5".equals(code)) {
            text = R.string.j21_error_e5;
        } else {
            text = R.string.j21_error_ee;
        }
        return new String[]{c.getString(title, code == null ? "" : code.toUpperCase()), c.getString(text)};
    }

    /**
     * Synchronized together with the flag, so the observers are registered only once even though
     * several entry points call this.
     */
    private static synchronized void addObservers() {
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        ActionCompleteSender.getInstance().registerObserver(actionObServer);
        ConnectStateSender.getInstance().registerObserver(connectObServer);
        CommandCompleteSender.getInstance().registerObserver(commandObServer);
    }

    private static final IActionObServer actionObServer = new IActionObServer() {
        @Override
        public void notifyActionSuccess(BleAction action) {
            // A successful connect stores the device and sends the battery level to the listeners;
            // while a sync is pending it also starts the serial and firmware reads. The firmware
            // read ends the sync with "1".
            if (!isJ21(action)) {
                return;
            }
            if ("ACTION_CONNECT_FONEA_DEVICE".equals(action.getBleActionType())) {
                MeasureJ21Activity.j21Device = action.getCurDevice();
                for (CurrPressureInterface i : pressureInterfaces()) {
                    i.betteryInfo(F1ADataModel.getInstance().getBatteryLevel(), F1ADataModel.getInstance().getCharging());
                }
                if (syncStatus != null) {
                    // A sync also reads the meter's serial number and firmware, which the device
                    // list keeps; the sync is reported once they are in.
                    BleUtil.j21ReadSerialNumber(context(), action.getMac());
                    BleUtil.j21ReadFwVersion(context(), action.getMac());
                }
            } else if ("ACTION_READ_FW_FONEA_DEVICE".equals(action.getBleActionType())) {
                reportSync("1");
            }
        }

        @Override
        public void notifyActionFail(BleAction action, String msg, ICommand command) {
            if (!isJ21(action)) {
                return;
            }
            Log.e(TAG, "action failed: " + action.getBleActionType() + " " + msg);
            // A failed connect ends the sync with "0"; any other failed action is only logged.
            if ("ACTION_CONNECT_FONEA_DEVICE".equals(action.getBleActionType())) {
                reportSync("0");
            } else if ("ACTION_READ_FW_FONEA_DEVICE".equals(action.getBleActionType())) {
                // Connected all the same: only the firmware is not known.
                reportSync("1");
            }
        }
    };

    private static final IConnectObServer connectObServer = new IConnectObServer() {
        @Override
        public void notifyConnect(BleAction action) {
            // Link changes go to every pressure listener; syncStatus is left alone, so a drop
            // during a sync shows only as a link change.
            if (!isJ21(action)) {
                return;
            }
            for (CurrPressureInterface i : pressureInterfaces()) {
                i.connectStatus(true);
            }
        }

        @Override
        public void notifyDisConnect(BleAction action) {
            if (!isJ21(action)) {
                return;
            }
            for (CurrPressureInterface i : pressureInterfaces()) {
                i.connectStatus(false);
            }
        }
    };

    private static final ICommandObServer commandObServer = new ICommandObServer() {
        @Override
        public void notify(String result) {
            // A command result carries only a name, so the device type is taken from the action
            // the Presenter is running now.
            if (!isJ21(Presenter.getInstance().getCurAction())) {
                return;
            }
            F1ADataModel model = F1ADataModel.getInstance();
            // Raw and processed cuff readings are handled the same way: each one sends a new
            // J21MeasureInfo that holds only the current pressure.
            if ("COMMEND_FONEA_CUR_PRESSURE_RAW_DATA".equals(result) || "COMMEND_FONEA_CUR_PRESSURE".equals(result)) {
                J21MeasureInfo info = new J21MeasureInfo();
                info.setCurrPressure(model.getCurPressureValue());
                for (CurrPressureInterface i : pressureInterfaces()) {
                    i.currPressure(info);
                }
            } else if ("COMMEND_FONEA_BLOOD_PRESSURE".equals(result)) {
                // The measurement is over: its action ends so that later ones can run.
                Presenter.getInstance().nextAction();
                // The listeners get a DeviceDiaryData that holds only the MAC; the readings
                // themselves stay in F1ADataModel.
                DeviceDiaryData data = new DeviceDiaryData();
                data.setMacAddress(model.getMacAddress());
                for (CurrPressureInterface i : pressureInterfaces()) {
                    i.bloodPressure(data);
                }
                // Reads the result aloud as systolic/diastolic, for example 120/80, only when a
                // speech helper is set and a result exists.
                if (j21Speck != null && model.getF1ABloodPressure() != null) {
                    j21Speck.speck(model.getF1ABloodPressure().getSystolicPressure() + "/"
                            + model.getF1ABloodPressure().getDiastolicPressure());
                }
            } else if ("COMMEND_FONEA_ERROR_CODE".equals(result)) {
                // Puts the code into its e-prefixed form: "3" becomes "e3" and "e3" stays as it
                // is; a null code becomes "enull", which getErrorInfo maps to the ee text.
                String code = "e" + model.getErrorCode();
                if (model.getErrorCode() != null && model.getErrorCode().startsWith("e")) {
                    code = model.getErrorCode();
                }
                String[] info = getErrorInfo(code);
                for (CurrPressureInterface i : pressureInterfaces()) {
                    i.errorinfo(code, info[1], info[0]);
                }
                // An error code ends a pending sync with "0"; when no sync is pending it does
                // nothing.
                reportSync("0");
            } else if ("COMMEND_READ_BATTERY".equals(result)) {
                for (CurrPressureInterface i : pressureInterfaces()) {
                    i.betteryInfo(model.getBatteryLevel(), model.getCharging());
                }
            }
        }
    };
}
