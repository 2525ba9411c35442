/*
 * Runs a BLE scan for devices whose name contains a fixed marker string and keeps one entry per
 * address in the shared FoundMutilBS02Activity.deviceList. When the scan ends, the main-looper
 * handler acts on the count: with none it reports NO_FOUND_DEVICE, with one it syncs that device
 * on a background thread, and with several it opens a chooser activity. Progress text and status
 * codes go to whichever single callback of each kind is registered. sycnBS02 must run first
 * because it stores the Context the handler needs. cancel and close stop the scan and the
 * presenter's current action, and isCancel then mutes later failure messages.
 */
package com.evmelin.Telecarecloud.ble.utils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.ScanDeviceFilter;
import com.evmelin.Telecarecloud.model.BS02Data;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.ui.activity.FoundMutilBS02Activity;
import com.evmelin.Telecarecloud.ui.activity.NewSimpleMainActivity;
import com.evmelin.Telecarecloud.ui.activity.diary.AddDiaryActivity;
import com.evmelin.Telecarecloud.utils.BleUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

public class BS02Util {
	private static final String TAG = BS02Util.class.getSimpleName();
	/**
	 * Codes 300 to 306 and 201 serve both as handler message codes and as status values. The
	 * handler acts on SYNC_BS02_SET_TEXT, SYNC_BS02_TIMEOUT and SYNC_BS02_FAIL, plus the scan-end
	 * code from BleDeviceScanUtils.
	 */
	public static final int SYNC_BS02_START_SCAN = 300;
	public static final int SYNC_BS02_CONNECT_SUCCESS = 301;
	public static final int SYNC_BS02_FAIL = 302;
	public static final int SYNC_BS02_CANCEL = 303;
	
	public static final int NO_FOUND_DEVICE = 201;
	public static final int SYNC_BS02_TIMEOUT = 304;
	public static final int SYNC_BS02_SUCCESS = 305;
	public static final int SYNC_BS02_SET_TEXT = 306;
	public static final int SCAN_TIME = 6000;
	public static final int MULTIPLE_CHOOSE = 3007;
	/**
	 * 1000 * 60 * 2 = 120000 ms, i.e. two minutes.
	 */
	public static final int SYNC_BS02_TIME_OUT = 1000 * 60 * 2;

	public static boolean isSyncing = false;
	/**
	 * Set by cancel and reset by sycnBS02. While it is true, SYNC_BS02_FAIL is ignored and the
	 * empty-scan path does not call cancel a second time.
	 */
	public static boolean isCancel = false;

	/**
	 * Stored by sycnBS02 and used by the handler for strings, toasts, the GPS check and the
	 * chooser launch, so sycnBS02 must run before any message is handled.
	 */
	private static Context context;
	public static BS02Interface implBS02;
	public static BS02StatusInterface implBS02Status;
	
	// handle gotten ble-device
	private static Handler myHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so the UI work here is allowed even though handleMessage(int)
		// can post from any thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BleDeviceScanUtils.SCAN_DEVICE_OVER:
				showStatus(BleDeviceScanUtils.SCAN_DEVICE_OVER);
				// The GPS check is skipped once close has set the cancel flag. It receives
				// BleDeviceScanUtils.allDeviceList, which this class's own scan filter does not
				// add to.
				if (!AddDiaryActivity.isCancleScan) {
					BleUtils.dealBleScanNotOpenGps(context,
							BleDeviceScanUtils.allDeviceList);
				}
				// The result depends on how many unique matches were collected: none ends the
				// sync, one is synced directly, and several go to a chooser screen.
				if (FoundMutilBS02Activity.deviceList.size() == 0) {
					Log.e(TAG, "-----scan fail-----");
					
					// Skipped when the user already cancelled, so cancel is not run a second time.
					if (!isCancel)
						cancel();
					
					showStatus(NO_FOUND_DEVICE);
					return;
				} else if (FoundMutilBS02Activity.deviceList.size() == 1) {
					syncBS02Device(FoundMutilBS02Activity.deviceList.get(0).getDevice().getAddress());
				} else {
					// Requires context to be an Activity. The chooser's result comes back to it
					// under request code MULTIPLE_CHOOSE.
					Intent intent = new Intent(context,
							FoundMutilBS02Activity.class);
					((Activity) context).startActivityForResult(intent,
							MULTIPLE_CHOOSE);
				}
				break;
			case SYNC_BS02_SET_TEXT:
				showMsg(msg.getData().get("data").toString());
				break;
			case SYNC_BS02_TIMEOUT:
				Utils.showToast(context, context.getString(R.string.bs02_sync_timeout));
				cancel();
				showStatus(SYNC_BS02_TIMEOUT);
				break;
			case SYNC_BS02_FAIL:
				// A failure that arrives after a cancel is dropped, so no failure toast follows
				// the cancel.
				if (isCancel) 
					return;
				isCancel = false;
				Utils.showToast(context, context.getString(R.string.bs02_sync_fail));
				showStatus(SYNC_BS02_FAIL);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * BleUtil.syncBS02 runs on a new thread, and the MAC is written into the shared BS02Data only
	 * after that call returns.
	 */
	public static void syncBS02Device(final String address) {
		Log.e(TAG, "-----scan success  , start connect-----");

		new Thread(new Runnable() {
			public void run() {
				BleUtil.syncBS02(context, address);
				BS02Data.getInstance().getData().setMac(address);
			}
		}).start();
	}

	public static void sycnBS02(Context context) {
		BS02Util.context = context;
		isCancel = false;
		showMsg(context.getString(R.string.bs02_syncing));
		FoundMutilBS02Activity.deviceList.clear();
		
		Log.e(TAG, "-----start scan-----");
		BluetoothDeviceInfo info = new BluetoothDeviceInfo();
		// Keeps only named devices whose name contains the marker, one entry per address, and
		// stores each match's RSSI alongside it.
		ScanDeviceFilter filter = new ScanDeviceFilter() {

			@Override
			public void scannedDevice(BluetoothDevice device, int rssi,
					byte[] scanRecord) {
				// Locking on the class makes the duplicate check and the add a single step, so two
				// callbacks for the same address cannot both add it.
				synchronized (BS02Util.class) {
					if (device.getName() != null
							&& device.getName().contains("ChiliXQ")
							&& !isContain(FoundMutilBS02Activity.deviceList,
									device)) {
						Log.d("device.getName() : " + device.getName());
						Log.d("device.address : " + device.getAddress());
						BluetoothDeviceInfo info = new BluetoothDeviceInfo();
						info.setDevice(device);
						info.setRssi(rssi);
						FoundMutilBS02Activity.deviceList.add(info);
					} else
						Log.d("device.getName() : " + "recoeded");

				}
			}

			@Override
			public void scanEnd() {
				// Passes scan completion to the main-looper handler, which decides between no
				// device, one device and the chooser.
				myHandler.sendEmptyMessage(BleDeviceScanUtils.SCAN_DEVICE_OVER);
			}

		};
		BleBusiness.scanDevices(filter, SCAN_TIME);

	}

	/**
	 * Linear search by address string, so a device seen again with a different RSSI is not added
	 * twice.
	 */
	private static boolean isContain(List<BluetoothDeviceInfo> list,
			BluetoothDevice device) {
		for (BluetoothDeviceInfo info : list) {
			if (info.getDevice().getAddress().equals(device.getAddress()))
				return true;
		}
		return false;
	}
	
	public static void handleMessage(int type){
		myHandler.sendEmptyMessage(type);		
	}
	
	/**
	 * Delay is in milliseconds. Posting SYNC_BS02_TIMEOUT with SYNC_BS02_TIME_OUT fires it after
	 * 120000 ms unless cancel removes it first.
	 */
	public static void handleMessageDelayed(int type, int delayMills){
		myHandler.sendEmptyMessageDelayed(type, delayMills);		
	}

	public static void setDialogText(String text) {
		showMsg(text);
	}

	public static void removeMessage(int what) {
		myHandler.removeMessages(what);
	}

	/**
	 * Removing the pending timeout first prevents a later timeout toast. Setting isCancel before
	 * close means failure messages raised by the cancelled action are ignored.
	 */
	public static void cancel() {
		
		removeMessage(SYNC_BS02_TIMEOUT);
		
		isCancel = true;

		close();
	}

	/**
	 * The scan branch runs only while a scan is active. It sets the cancel flags read at scan end
	 * and empties the found-device list.
	 */
	public static void close() {
		if (BleBusiness.isScaning()) {
			Log.e(TAG, "cancel scan ble");
			AddDiaryActivity.isCancleScan = true;
			NewSimpleMainActivity.isCancleScan = true;
			FoundMutilBS02Activity.deviceList.clear();
			BleBusiness.stopScanDevices();
		}
		// Any exception from getting or cancelling the presenter's current action is swallowed, so
		// it never reaches the caller.
		try{
			Log.e(TAG, "cancel Presenter sync");
			Presenter.getInstance().getCurAction().cancelAction();
		}catch(Exception e){
			
		}
	}

	/**
	 * Only one message listener is held, and registering replaces the previous one; showMsg does
	 * nothing while none is set.
	 */
	public static void RegisterMsgCallBack(BS02Interface msgCallBack) {
		implBS02 = msgCallBack;
	}

	public static void showMsg(String msg) {
		if (implBS02 != null) {
			implBS02.notify(msg);
		}
	}
	
	/**
	 * Only one status listener is held, and registering replaces it; showStatus does nothing while
	 * none is set.
	 */
	public static void RegisterStatusCallBack(BS02StatusInterface statusCallBack) {
		implBS02Status = statusCallBack;
	}

	public static void showStatus(int status) {
		if (implBS02Status != null) {
			implBS02Status.notify(status);
		}
	}

	public static void unRegisterMsgCallBack() {
		if (implBS02 != null) {
			implBS02 = null;
		}
	}

	public static void unRegisterStatusCallBack() {
		if (implBS02Status != null) {
			implBS02Status = null;
		}
	}

	public interface BS02StatusInterface {
		public void notify(int status);
	}

	public interface BS02Interface {
		public void notify(String msg);
	}

}
