/*
 * Finds a C21 meter with the same scan and delivery code as the J21 helper, then connects to the
 * meter picked and forwards what it sends. The observers are registered once. They pass each C21
 * command result, with the current action's MAC, to C21MioUtil.dealCommandReceive and report a
 * failed connect as "0" to the inherited syncStatus. They also relay link changes to C21MioUtil's
 * connect listener. The MAC of the last meter picked is kept here, and C21DataModel's deviceMac is
 * used while there is none.
 */
package com.evmelin.Telecarecloud.ble.MioUtils;

import android.app.Dialog;
import android.content.Context;

import com.evmelin.Telecarecloud.HC1Application;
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
import com.evmelin.Telecarecloud.model.C21DataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the C21 meter (glucose, cholesterol, uric acid) and syncs with it; the meter's reports go
 * to C21MioUtil, which runs the sync steps and tells the screens.
 */
public class GlucoseMioUtil extends MioBaseUtil {
    public static final String C21_DEVICE_NAME = "Cing Cing Bao C21";
    /**
     * Compared with BleAction.getDeviceType() in isC21, so the observers skip events from other
     * meters.
     */
    private static final String C21_DEVICE_TYPE = String.valueOf(BleUtil.DEVICE_TYPE_C21);

    private static Context context;
    private static DeviceInfoInterface deviceInfoInterface;
    private static boolean observersAdded = false;
    /**
     * Set only in dealMutilDeviceListClick; until then getMac uses C21DataModel's deviceMac.
     */
    private static String mac;

    public static List<String> getC21SupportDevice() {
        return new ArrayList<String>(Arrays.asList(C21_DEVICE_NAME));
    }

    public static void registerDeviceInfoInterface(DeviceInfoInterface infoInterface) {
        deviceInfoInterface = infoInterface;
    }

    private static Context context() {
        return context != null ? context : HC1Application.getInstance().getApplicationContext();
    }

    /**
     * Scans for the C21 meter; type is the kind of reading wanted (1 glucose, 2 uric acid, 3
     * cholesterol). The registered DeviceInfoInterface hears of none, one or several found.
     */
    public static Dialog sycnBloodGlucose(String uid, Context c, List<String> names, String type) {
        if (c != null) {
            context = c.getApplicationContext();
        }
        addObservers();
        startSync();
        // Parsing, scanning and delivery are shared with BloodPressureMioUtil, so here too a type
        // that does not parse becomes 0.
        final int syncType = BloodPressureMioUtil.parseType(type);
        BloodPressureMioUtil.scanMio(names, syncType, new BloodPressureMioUtil.ScanResult() {
            @Override
            public void onResult(List<BluetoothDeviceInfo> found) {
                BloodPressureMioUtil.deliver(deviceInfoInterface, found, syncType);
            }
        });
        // Returns null, unlike the blood pressure scan, which hands back the dialog it was given.
        return null;
    }

    /**
     * Syncs with the C21 meter picked: connect, battery, time, user, stored readings; "1" comes to
     * status when the meter is ready, "0" when it failed.
     */
    public static void dealMutilDeviceListClick(FoundDevice foundDevice, DeviceSyncStatusInterface status) {
        // The observers must be registered before the connect so that its outcome is caught.
        addObservers();
        // Clears a cancel left from an earlier sync.
        isCancelSync = false;
        device = foundDevice;
        syncStatus = status;
        mac = foundDevice.mac;
        BleUtil.connectC21(context(), foundDevice.mac);
        // The lookup runs right after the connect request is issued, not after the connect
        // succeeds.
        C21MioUtil.c21Device = BleUtil.getConnectedDevice(foundDevice.mac);
    }

    private static boolean isC21(BleAction action) {
        return action != null && C21_DEVICE_TYPE.equals(action.getDeviceType());
    }

    private static synchronized void addObservers() {
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        CommandCompleteSender.getInstance().registerObserver(new ICommandObServer() {
            @Override
            public void notify(String result) {
                // The current action supplies both the device type check and the MAC passed on.
                BleAction action = Presenter.getInstance().getCurAction();
                if (!isC21(action)) {
                    return;
                }
                C21MioUtil.dealCommandReceive(context(), result, action.getMac());
            }
        });
        ActionCompleteSender.getInstance().registerObserver(new IActionObServer() {
            // Successful actions are not handled here; the sync steps follow the command results
            // that C21MioUtil receives.
            @Override
            public void notifyActionSuccess(BleAction action) {
            }

            @Override
            public void notifyActionFail(BleAction action, String msg, ICommand command) {
                // Only a failed connect is reported here. Unlike the J21 helper, syncStatus is not
                // cleared, so the same callback can get later outcomes too.
                if (isC21(action) && "ACTION_CONNECT_C21_DEVICE".equals(action.getBleActionType())) {
                    DeviceSyncStatusInterface s = syncStatus;
                    if (s != null) {
                        s.syncStatus("0");
                    }
                }
            }
        });
        ConnectStateSender.getInstance().registerObserver(new IConnectObServer() {
            @Override
            public void notifyConnect(BleAction action) {
                // Link changes go only to C21MioUtil's single connect listener, and only when one
                // is set.
                if (isC21(action) && C21MioUtil.c21ConnectInterface != null) {
                    C21MioUtil.c21ConnectInterface.connectStatus(true);
                }
            }

            @Override
            public void notifyDisConnect(BleAction action) {
                if (isC21(action) && C21MioUtil.c21ConnectInterface != null) {
                    C21MioUtil.c21ConnectInterface.connectStatus(false);
                }
            }
        });
    }

    public static String getMac() {
        return mac != null ? mac : C21DataModel.getInstance().deviceMac;
    }
}
