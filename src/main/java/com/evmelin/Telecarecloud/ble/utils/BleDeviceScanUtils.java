/*
 * Scans for blood-pressure monitors matching either of two fixed device names, and starts a sync
 * with the first match found. There are three entry points. sycnBloodPressure and
 * sycnSimpleBloodPressure show a cancellable search dialog, fill BPDeviceSelectActivity.deviceList
 * with unique matches, and report scan end to a handler the caller supplies.
 * sycnBackgroudBloodPressure uses this class's own main-looper handler instead, stops the scan at
 * the first match and then calls BleUtil.syncBP for it. Every scan records each advertisement in
 * allDeviceList, which the scan-end handling passes to the GPS check. The connection and action
 * observers are re-created on each background sync. They hide the progress bar and close bpDialog
 * when the device disconnects or an action ends, and a success also notifies the registered
 * IActionSuccess.
 */
package com.evmelin.Telecarecloud.ble.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.ScanDeviceFilter;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.ble.observer.IActionObServer;
import com.evmelin.Telecarecloud.ble.observer.IConnectObServer;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.model.BloodPressureData;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.BpData;
import com.evmelin.Telecarecloud.ui.activity.NewSimpleMainActivity;
import com.evmelin.Telecarecloud.ui.activity.ble.BPDeviceSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.diary.AddDiaryActivity;
import com.evmelin.Telecarecloud.ui.activity.diary.MyDiaryActivity;
import com.evmelin.Telecarecloud.utils.BleUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.Where;

public class BleDeviceScanUtils {

	private static String TAG = BleDeviceScanUtils.class.getSimpleName();
	/**
	 * Private code used only to hide the progress bar and close bpDialog on the main looper.
	 */
	private static final int DISMISS_DIALOG = 1002;
	/**
	 * Public because BS02Util's handler also handles this code for its own scan end.
	 */
	public final static int SCAN_DEVICE_OVER = 1001;
	/**
	 * Unique-by-address matches of the background sync, in the order found. Its first element is
	 * the device that gets synced.
	 */
	private static List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	private static IActionObServer iActionObServer;
	private static IConnectObServer iConnectObServer;
	private static ProgressBar ivSyncDevice;
	public static IActionSuccess iActionSuccess;
	private static Dialog bpDialog;

	private static Context context;
	/**
	 * Every advertisement seen by any of the three scans, with no duplicate check, handed to the
	 * GPS check at scan end.
	 */
	public static List<BluetoothDevice> allDeviceList = new ArrayList<BluetoothDevice>();

	private static Handler myHandler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCAN_DEVICE_OVER:
				// Skips the GPS check once a scan was marked cancelled by either class's cancel
				// routine.
				if (!AddDiaryActivity.isCancleScan) {
					BleUtils.dealBleScanNotOpenGps(context, allDeviceList);
				}
				LogUtils.logDebug("SCAN_DEVICE_OVER", "SCAN_DEVICE_OVER");
				// The rest of the scan-end handling is skipped whenever
				// ClickUtils.isFastDoubleClickBLE(1000) returns true.
				if (ClickUtils.isFastDoubleClickBLE(1000)) {
					return;
				} else {
					LogUtils.logDebug("SCAN_DEVICE_OVER1", "SCAN_DEVICE_OVER1");
					// With no match the background sync ends. An analytics event is sent, the
					// diary's background-sync marker is set to an empty string, and the progress
					// bar is hidden.
					if (deviceList.size() == 0) {
						GA.getInstance().onEvent("未找到血壓設備");

						MyDiaryActivity.isSyncBackground = "";
						showProgress(false);
					} else if (deviceList.size() == 1) {
						startSyncBloodGlucose();
					} else {
						startSyncBloodGlucose();
					}
				}
				break;
			// Posted by the sync observers when the device disconnects or an action succeeds or
			// fails.
			case DISMISS_DIALOG:
				showProgress(false);
				if (bpDialog != null) {
					if (bpDialog.isShowing())
						bpDialog.dismiss();
				}

				break;
			}
		};
	};

	/**
	 * Shows the search dialog, then runs a 5000 ms scan for the two monitor names, adding matches
	 * to BPDeviceSelectActivity.deviceList once per address. scanEnd posts SCAN_DEVICE_OVER to the
	 * handler passed in, which shadows this class's own handler, so the caller decides what
	 * happens next.
	 */
	public static Dialog sycnBloodPressure(Dialog bpDialog, final Context context,
			final Handler myHandler) {
		final Dialog PBBUserWeightDialog = DialogUtils
				.showBloodPressureDialogForSeach(context,
						context.getString(R.string.bp_scan_device1),
						context.getString(R.string.bp_scan_device2),
						context.getString(R.string.bp_scan_device3),
						new MyDialogClickInterface() {

							@Override
							public void onClick() {
								// The dialog's cancel button stops the scan and any running sync
								// through cancel.
								Utils.showToast(context, "取消同步");
								cancel();
							}

						});
		if (PBBUserWeightDialog != null) {
			if (!PBBUserWeightDialog.isShowing()) {
				PBBUserWeightDialog.show();
			}
		}
		// Both lists are cleared before scanning so results from an earlier scan are not reused.
		BPDeviceSelectActivity.deviceList.clear();
		allDeviceList.clear();
		List<String> array = new ArrayList<String>();
		// The names go to BleBusiness.scanDevicesFilter, and the callback checks the same names
		// again before adding a device.
		array.add("HL858DC BLE");
		array.add("ED_BP01");
		ScanDeviceFilter filter = new ScanDeviceFilter() {
			@Override
			public void scannedDevice(final BluetoothDevice device,
					int Rssi, byte[] scanRecord) {
				// Recorded before the name check, so allDeviceList can hold the same device
				// several times.
				allDeviceList.add(device);
				if (device.getName() != null
						&& (device.getName().equals("HL858DC BLE") || device
								.getName().equals("ED_BP01"))
						&& !isContain(BPDeviceSelectActivity.deviceList,
								device)) {
					Log.d("device.getName() : " + device.getName());
					Log.d("device.address : " + device.getAddress());
					BluetoothDeviceInfo info = new BluetoothDeviceInfo();
					info.setDevice(device);
					info.setRssi(Rssi);
					BPDeviceSelectActivity.deviceList.add(info);

				}
			}

			@Override
			public void scanEnd() {
				myHandler.sendEmptyMessage(SCAN_DEVICE_OVER);
			}

		};
		BleBusiness.scanDevicesFilter(filter, 5000, array);
		return PBBUserWeightDialog;
	}

	/**
	 * Compares addresses over wrapped entries; isContainDevice does the same over raw devices.
	 */
	private static boolean isContain(List<BluetoothDeviceInfo> list,
			BluetoothDevice device) {
		for (BluetoothDeviceInfo info : list) {
			if (info.getDevice().getAddress().equals(device.getAddress()))
				return true;
		}
		return false;
	}

	private static boolean isContainDevice(List<BluetoothDevice> list,
			BluetoothDevice device) {
		for (BluetoothDevice info : list) {
			if (info.getAddress().equals(device.getAddress()))
				return true;
		}
		return false;
	}

	/**
	 * Background sync without a dialog: shows the progress bar, registers observers, clears both
	 * lists, then runs a 5000 ms scan whose end goes to this class's handler.
	 */
	public static Dialog sycnBackgroudBloodPressure(Context context,
			ProgressBar ivSyncDevice) {
		// Stored before showProgress(true) so the bar shows at once. While it is null, every
		// progress call has no effect.
		BleDeviceScanUtils.ivSyncDevice = ivSyncDevice;
		showProgress(true);

		// Needed by the scan-end handler for the GPS check and by BleUtil.syncBP.
		BleDeviceScanUtils.context = context;
		registerSyncObserver();
		deviceList.clear();
		allDeviceList.clear();

		List<String> array = new ArrayList<String>();
		array.add("HL858DC BLE");
		array.add("ED_BP01");
		ScanDeviceFilter filter = new ScanDeviceFilter() {
			@Override
			public void scannedDevice(final BluetoothDevice device,
					int Rssi, byte[] scanRecord) {

				allDeviceList.add(device);
				if (device.getName() != null
						&& (device.getName().equals("HL858DC BLE") || device
								.getName().equals("ED_BP01"))
						&& !isContainDevice(deviceList, device)) {
					deviceList.add(device);
					Log.d("device.getName() : " + device.getName());
					Log.d("device.address : " + device.getAddress());
					// The scan stops at the first new match. The sync itself starts only from the
					// SCAN_DEVICE_OVER handling.
					BleBusiness.stopScanDevices();

				}
			}

			@Override
			public void scanEnd() {
				myHandler.sendEmptyMessage(SCAN_DEVICE_OVER);
			}

		};
		BleBusiness.scanDevicesFilter(filter, 5000, array);
		// Returns the static bpDialog, which this method neither creates nor shows.
		return bpDialog;
	}

	/**
	 * Same steps as sycnBloodPressure: the same dialog, names, list and 5000 ms scan, with scan
	 * end reported to the caller's handler.
	 */
	public static Dialog sycnSimpleBloodPressure(Dialog bpDialog,
			final Context context, final Handler myHandler) {
		final Dialog PBBUserWeightDialog = DialogUtils
				.showBloodPressureDialogForSeach(context,
						context.getString(R.string.bp_scan_device1),
						context.getString(R.string.bp_scan_device2),
						context.getString(R.string.bp_scan_device3),
						new MyDialogClickInterface() {

							@Override
							public void onClick() {
								Utils.showToast(context, "取消同步");
								cancel();
							}

						});
		if (PBBUserWeightDialog != null) {
			if (!PBBUserWeightDialog.isShowing()) {
				PBBUserWeightDialog.show();
			}
		}
		BPDeviceSelectActivity.deviceList.clear();
		allDeviceList.clear();
		List<String> array = new ArrayList<String>();
		array.add("HL858DC BLE");
		array.add("ED_BP01");
		ScanDeviceFilter filter = new ScanDeviceFilter() {
			@Override
			public void scannedDevice(final BluetoothDevice device,
					int Rssi, byte[] scanRecord) {
				allDeviceList.add(device);
				if (device.getName() != null
						&& (device.getName().equals("HL858DC BLE") || device
								.getName().equals("ED_BP01"))
						&& !isContain(BPDeviceSelectActivity.deviceList,
								device)) {
					Log.d("device.getName() : " + device.getName());
					Log.d("device.address : " + device.getAddress());
					BluetoothDeviceInfo info = new BluetoothDeviceInfo();
					info.setDevice(device);
					info.setRssi(Rssi);
					BPDeviceSelectActivity.deviceList.add(info);

				}
			}

			@Override
			public void scanEnd() {
				myHandler.sendEmptyMessage(SCAN_DEVICE_OVER);
			}

		};
		BleBusiness.scanDevicesFilter(filter, 5000, array);
		return PBBUserWeightDialog;
	}

	/**
	 * Does nothing while no progress bar is stored. Hiding uses GONE, so the bar takes no layout
	 * space.
	 */
	private static void showProgress(boolean isVisible) {
		if (ivSyncDevice != null) {
			if (isVisible)
				ivSyncDevice.setVisibility(View.VISIBLE);
			else
				ivSyncDevice.setVisibility(View.GONE);
		}
	}

	/**
	 * Syncs the monitor at deviceList.get(0). It is reached only from handler branches where
	 * deviceList has at least one entry.
	 */
	private static void startSyncBloodGlucose() {
		BleUtil.syncBP(context, deviceList.get(0).getAddress());
	}

	private static void registerSyncObserver() {
		// The previous observers are removed before new ones are created, so repeated background
		// syncs don't leave several observers posting DISMISS_DIALOG.
		if (iConnectObServer != null && iActionObServer != null) {
			ConnectStateSender.getInstance().removeObserver(iConnectObServer);
			ActionCompleteSender.getInstance().removeObserver(iActionObServer);
		}
		// A disconnect hides the progress bar and closes the dialog; a connect only logs.
		iConnectObServer = new IConnectObServer() {

			@Override
			public void notifyDisConnect(BleAction action) {
				LogUtils.logDebug(TAG, "notifyDisConnect");

				myHandler.sendEmptyMessage(DISMISS_DIALOG);
			}

			@Override
			public void notifyConnect(BleAction action) {
				LogUtils.logDebug(TAG, "notifyConnect");
			}
		};

		iActionObServer = new IActionObServer() {

			@Override
			public void notifyActionSuccess(BleAction action) {
				LogUtils.logDebug(TAG, "notifyActionSuccess");

				// The dialog and progress bar are cleared first, then the listener is told of the
				// success.
				myHandler.sendEmptyMessage(DISMISS_DIALOG);
				// iActionSuccess is called only while one is registered.
				if (iActionSuccess != null) {
					iActionSuccess.actionSuccess();
				}
			}

			@Override
			public void notifyActionFail(BleAction action, String msg,
					ICommand command) {
				LogUtils.logDebug(TAG, "notifyActionFail");

				myHandler.sendEmptyMessage(DISMISS_DIALOG);
			}
		};

		ConnectStateSender.getInstance().registerObserver(iConnectObServer);
		ActionCompleteSender.getInstance().registerObserver(iActionObServer);
	}

	public interface IActionSuccess {
		public void actionSuccess();
	}

	public static void registerActionSuccess(IActionSuccess iActionSuccess) {
		BleDeviceScanUtils.iActionSuccess = iActionSuccess;
	}

	public static void unRegisterActionSuccess(IActionSuccess iActionSuccess) {
		// Clears the listener only when the caller passes the one currently registered, so a
		// caller cannot remove someone else's listener.
		if (BleDeviceScanUtils.iActionSuccess != null) {
			if (BleDeviceScanUtils.iActionSuccess
					.equals(iActionSuccess)) {
				BleDeviceScanUtils.iActionSuccess = null;
			}
		}
	}

	/**
	 * Returns true when no bpUser is set. Otherwise it counts BpData rows for that bpuser and the
	 * current uid; more than one row, or current data flagged as already stored, gives true. For
	 * example, one row and no flag gives false, and so does a null query result.
	 */
	public static boolean isNotFirstSyncOrExistDB() {
		if(BloodPressureData.getInstance().getBpData().getBpUser() == null){
			return true;
		}
		Where w = new Where();
		w.put("bpuser", BloodPressureData.getInstance().getBpData()
				.getBpUser());
		w.put("uid", User.getInstance().getUid());
		List list = DaoHelper.getInstance()
				.queryByWhere(BpData.class, w);
		if (list != null) {
			return list.size() > 1
					|| BloodPressureData.getInstance().getBpData()
							.isExistDataBase();
		} else {
			return false;
		}
	}
	
	/**
	 * Stops the scan only if one is active, setting the cancel flags read at scan end and emptying
	 * the chooser list. The current action is cancelled only while the presenter reports a sync in
	 * progress.
	 */
	private static void cancel(){
		if (BleBusiness.isScaning()) {
			AddDiaryActivity.isCancleScan = true;
			NewSimpleMainActivity.isCancleScan = true;

			BPDeviceSelectActivity.deviceList.clear();
			BleBusiness.stopScanDevices();
		}
		if(Presenter.getInstance().isSyncing()){
			Presenter.getInstance().getCurAction().cancelAction();			
		}
	}

}
